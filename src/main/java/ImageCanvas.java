import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public
final
class ImageCanvas extends Canvas {

    private int             width      = 0;
    private int             height     = 0;
    private Image image      = null;

    /**
     * Creates a canvas that shows the given image.
     * @param img the image to draw
     */
    ImageCanvas(Image img)
    {
        image = img;
    }

    /**
     * Clears to white and draws a black border. The image is then centred on the fixed point (80,
     * 71); that point does not follow the canvas size.
     */
    public final void paint(Graphics g)
    {
        this.width   = this.getWidth();
        this.height  = this.getHeight();

        g.setGrayScale(255);
        g.fillRect(0, 0, width - 1, height - 1);
        g.setGrayScale(0);
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawImage(image, 80, 71, Graphics.HCENTER | Graphics.VCENTER);
    }   //paint
} //end class
