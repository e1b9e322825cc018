import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public
final
class ImageCanvas extends Canvas {

    private int             width      = 0;
    private int             height     = 0;
    private Image i          = null;

    /**
     * Creates a canvas that shows the given image.
     * @param img the image to draw
     */
    ImageCanvas(Image img)
    {
        i = img;
    }

    /**
     * Clears to white and draws a black border. The image is then centred on the fixed point (80,
     * 71), since anchor 3 is HCENTER|VCENTER; that point does not follow the canvas size.
     */
    public final void paint(Graphics g)
    {
        this.width   = this.getWidth();
        this.height  = this.getHeight();

        g.setGrayScale(255);
        g.fillRect(0, 0, width - 1, height - 1);
        g.setGrayScale(0);
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawImage(i, 80, 71, 3);
    }   //paint
} //end class
