/*
 * Draws a concentration-over-time line chart on a MIDP canvas: a white background, black axes with
 * fixed tick labels, dotted MTC and MEC threshold lines, and a red polyline through the supplied
 * points. The constructor fixes pixel-per-unit scales from the canvas size once. setMargin and
 * setYStepScale adjust drawing afterwards, and paint reads all of this state on every repaint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ConcentrationPlot
  extends Canvas
{

  private int width;

  private int height;

  private int maxX;

  private int maxY;

  private int[] xData;

  private int[] yData;

  private int margin;

  private int stepX;

  private int mtc;

  private int mec;

  private int stepY;

  private int unitX;

  private int unitY;

  private static void logHeader(String msg)
  {
    System.out.println("*** " + msg + " ***");
  }

  /**
   * x and y are stored as references, not copied, and paint reads them in parallel; l and e are
   * the MTC and MEC levels in data units.
   */
  public ConcentrationPlot(int[] x, int[] y, int l, int e)
  {
    logHeader("Draw2D");

    xData = x;
    yData = y;

    maxX = 150;
    maxY = 150;
    margin = 0;  
    mtc = l;
    mec = e;

    // The units fit maxX and maxY to the canvas; a canvas smaller than that clamps them to 1.
    width = getWidth();
    height = getHeight();
    // With margin still 0, a 240 by 320 canvas gives unitX = 240 / 150 = 1 and unitY = 320 / 150 =
    // 2.
    unitX = (width - margin) / maxX;
    if (unitX == 0)
    {
      unitX = 1;
    }

    unitY = (height - margin) / maxY;
    if (unitY == 0)
    {
      unitY = 1;
    }
    stepX = unitX;
    stepY = unitY;
  }

  public final void setMargin(int s)
  {
    // unitX and unitY were already fixed in the constructor and do not change.
    margin = s;
  }

  /**
   * The step is a whole multiple of unitY: with unitY 2, setYStepScale(3) makes each data unit 6
   * pixels, and 0 flattens every point onto the x axis.
   */
  public final void setYStepScale(int o)
  {
    stepY = o * unitY;
  }

  public final void paint(Graphics g)
  {
    logHeader("paint");

    // Width and height are re-read for drawing, but the units set in the constructor are not
    // recomputed.
    width = getWidth();
    height = getHeight();

    System.out.print("Width:" + width);
    System.out.println("    height:" + height);

    g.setGrayScale(0xff);
    g.fillRect(0, 0, width, height);

    int counter = 0;
    int yAxisOffset = 0;

    g.setGrayScale(0x00);
    g.drawLine(margin , 0, margin, height - margin);
    g.drawLine(margin, height - margin, width, height - margin);
    g.drawString("0", (margin/4), height - (margin/4), Graphics.BOTTOM | Graphics.LEFT);

    // Tick labels sit value * stepY above the axis; with height 320 and stepY 2, the 100 label
    // lands at y = 120, and a larger stepY pushes the upper labels past the top edge.
    g.drawString("10", (margin/4), height - (10*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("20", (margin/4), height - (20*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("30", (margin/4), height - (30*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("40", (margin/4), height - (40*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("50", (margin/4), height - (50*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("60", (margin/4), height - (60*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("70", (margin/4), height - (70*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("80", (margin/4), height - (80*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("90", (margin/4), height - (90*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("100", (margin/4), height - (100*stepY) - margin, Graphics.BOTTOM | Graphics.LEFT);

    g.drawString("Conc. mg/L", margin+5, 15, Graphics.BOTTOM | Graphics.LEFT);

    // The labels 30 and 60 are placed at 54 and 108 steps, so each labelled hour spans 1.8 x data
    // units.
    g.drawString("30", (margin+stepX*54), height-margin/4, Graphics.BOTTOM | Graphics.HCENTER);
    g.drawString("60", (margin+stepX*108), height-margin/4, Graphics.BOTTOM | Graphics.HCENTER);

    g.drawString("Hour", width - 25, height - margin/4, Graphics.BOTTOM | Graphics.LEFT);

    g.setStrokeStyle(Graphics.DOTTED);

    // MTC line
    g.setColor(0x0000ff);
    g.drawLine(margin, height-(mtc*stepY) - margin , width,  height-(mtc*stepY) - margin );
    g.drawString("MTC(" + mtc + ")", width - 2*margin, height-(mtc*stepY) - 2*margin, Graphics.TOP | Graphics.LEFT);

    // MEC line
    g.setColor(0x009900);
    g.drawLine(margin, height-(mec*stepY) - margin , width,  height-(mec*stepY) - margin );
    g.drawString("MEC(" + mec + ")", width - 2*margin, height-(mec*stepY) - 2*margin, Graphics.TOP | Graphics.LEFT);

 
    g.setStrokeStyle(Graphics.SOLID);

    
    System.out.print("maxX:" + maxX);
    System.out.println("    maxY:" + maxY);

    System.out.print("stepX:" + stepX);
    System.out.println("    stepY:" + stepY);

    int x1;
    int y1;
    int x2;
    int y2;


    System.out.println("Length:" + xData.length);
    // Draws one segment per consecutive pair, so n points give n - 1 lines and fewer than two
    // points draw nothing; yData must be at least as long as xData.
    for (int i=0; i<xData.length-1; i++) 
    {

       System.out.println("Count:" + i);

       x1 = stepX * xData[i] + margin;
       System.out.print("X1:" +x1);

       // Screen y grows downward, so values are subtracted from the bottom: a y of 10 with stepY 6
       // and height 300 maps to 240.
       y1 = height - (stepY*yData[i]) - margin;
       System.out.print("   Y1:" +y1);

       x2 = stepX * xData[i+1]  +margin;
       System.out.print("    X2:" +x2);

       y2 = height - (stepY*yData[i+1]) - margin;
       System.out.print("  Y2:" +y2);


       System.out.println("    data(X,Y):(" + xData[i] + "," +yData[i] +")");

       g.setColor(0xff0000);
       g.drawLine(x1, y1, x2, y2);
    }

  }

}
