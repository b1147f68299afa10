package net.renlenix.swing.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import net.renlenix.swing.layout.percent.PercentLayout;

/**
 * 
 * This class extends the {@link JComponent} class in order to define new graph methods.
 */
public class Grapher extends JComponent
{
  /** alignment left. */
  public static final int LEFT = 0;
  
  /** alignment center. */
  public static final int CENTER = 1;
  
  /** alignment right. */
  public static final int RIGHT = 2;
  
  /** background color. */
  private Color background;
  
  /** foreground color. */
  private Color foreground;
  
  /** text alignment. */
  private int alignment;

  /**
   * Constructs a new graph.
   */
  public Grapher()
  {
    super();
    // Children are positioned with PercentLayout, so they use the same fractional coordinates as
    // the drawing helpers.
    setLayout(new PercentLayout());
  }

  /* (non-Javadoc)
   * @see java.awt.Component#paint(java.awt.Graphics)
   */
  @Override
  public void paint(Graphics gc)
  {
    // The order is: background first, then subclass drawing under the children, the children,
    // subclass drawing over them, and finally the border on top of everything.
    paintBackground(gc);
    paintBeforeChildren(gc);
    paintChildren(gc);
    paintAfterChildren(gc);
    paintBorder(gc);
  }

  /**
   * @return the background color.
   * @see JComponent#getBackground()
   */
  @Override
  public Color getBackground()
  {
    // The color is kept in this class's own field, so the inherited background property is never
    // set. The value is null until setBackground is called.
    return background;
  }

  /**
   * @param color the new background color.
   * @see JComponent#getBackground()
   */
  @Override
  public void setBackground(Color color)
  {
    background = color;
  }

  /**
   * @return the foreground color.
   * @see JComponent#getForeground()
   */
  @Override
  public Color getForeground()
  {
    // Like the background, the foreground is held only in this field and is null until set.
    return foreground;
  }

  /**
   * @param color the new foreground color.
   * @see JComponent#getForeground()
   */
  @Override
  public void setForeground(Color color)
  {
    foreground = color;
  }

  /**
   * Gets the stored alignment.
   * @return the alignment value. Can be {@link Grapher#LEFT}, {@link Grapher#CENTER} or {@link Grapher#RIGHT}.
   */
  public int getAlignment()
  {
    return alignment;
  }
  
  /**
   * Sets the stored alignment.
   * @param value alignment value. Can be {@link Grapher#LEFT}, {@link Grapher#CENTER} or {@link Grapher#RIGHT}.
   */
  public void setAlignment(int value)
  {
    // No range check is applied. drawText reads its own alignment argument, not this stored value.
    this.alignment = value;
  }
  
  /**
   * Place-holder method for drawing before children drawing.
   * 
   * @param g
   *   graphic context to use for drawing. 
   */
  protected void paintBeforeChildren(Graphics g)
  {
    // nothing by default.
  }
  
  /**
   * Place-holder method for drawing after children drawing.
   * 
   * @param g
   *   graphic context to use for drawing. 
   */
  protected void paintAfterChildren(Graphics g)
  {
    // nothing by default.
  }
  
  /**
   * Place-holder method for drawing the background.
   * 
   * @param g 
   *   graphic context to use for drawing. 
   */
  @SuppressWarnings("static-method")
  public void paintBackground(Graphics g)
  {
    // nothing by default.
  }
  
  /**
   * Returns the size of a string.
   * 
   * @param gc
   *   graphic context.
   * @param text
   *   string to analyze.
   * @return the size as a Point.
   */
  public static Point stringExtent(Graphics gc, String text) 
  {
      Font font = gc.getFont();
      AffineTransform affinetransform = new AffineTransform();     
      FontRenderContext frc = new FontRenderContext(affinetransform,true,true);     
      // The identity transform with antialiasing and fractional metrics measures in unscaled user
      // space, ignoring any transform set on gc. Bounds are computed twice and each result is
      // truncated.
      int textwidth = (int)(font.getStringBounds(text, frc).getWidth());
      int textheight = (int)(font.getStringBounds(text, frc).getHeight());
      return new Point(textwidth, textheight);
  }

  /**
   * Gets the size in pixels.
   * 
   * @param x
   *   size in percentage of component width.
   * @return the size in pixels.
   */
  protected int getWidth(double x)
  {
    // The argument is a fraction of the width rather than a 0–100 percentage, and the result is
    // truncated. For example, 0.25 on a 401 px wide component gives 100.
    return (int) (x * getWidth());
  }

  /**
   * Gets the size in pixels.
   * 
   * @param x
   *   size in percentage of component height.
   * @return the size in pixels.
   */
  protected int getHeight(double x)
  {
    return (int) (x * getHeight());
  }

  /**
   * Gets a point from percentage coordinates.
   * 
   * @param x
   *   x coordinate in percentage of component width.
   * @param y
   *   y coordinate in percentage of component height.
   * @return the point in coordinates.
   */
  protected Point getPosition(double x, double y)
  {
    int xPosition = (int) (x * getWidth());
    int yPosition = (int) (y * getHeight());
    return new Point(xPosition, yPosition);
  }

  /**
   * Gets a rectangle from percentage coordinates and size.
   * 
   * @param x
   *   x coordinate in percentage of component width.
   * @param y
   *   y coordinate in percentage of component height.
   * @param width
   *   width in percentage of component width.
   * @param height
   *   height in percentage of component height.
   * @return the rectangle.
   */
  protected Rectangle getRectangle(double x, double y, double width, double height)
  {
    // Each value is truncated separately, so position plus size can fall a pixel short of the
    // product of the summed fractions.
    int xPosition = (int) (x * getWidth());
    int yPosition = (int) (y * getHeight());
    int w = (int) (width * getWidth());
    int h = (int) (height * getHeight());
    return new Rectangle(xPosition, yPosition, w, h);
  }

  /**
   * Draws a rectangle.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   * @param lineWidth
   *  width of lines in pixels.
   */
  protected void drawRectangle(Graphics g, Color color, double x, double y, double width, double height, int lineWidth)
  {
    Graphics2D graphics = (Graphics2D) g;

    Rectangle rectangle = getRectangle(x, y, width, height);

    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(lineWidth));
    // A stroke is centered on its path, so the rectangle is shrunk by the line width to keep the
    // outer edge inside the frame. With x 10, width 100 and lineWidth 4, the path runs from 12 to
    // 108 and the stroke covers 10 to 110.
    graphics.drawRect(rectangle.x + (lineWidth / 2), rectangle.y + (lineWidth / 2), rectangle.width - lineWidth, rectangle.height - lineWidth);
  }

  /**
   * Fills a rectangle.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   */
  protected void fillRectangle(Graphics g, Color color, double x, double y, double width, double height)
  {
    Graphics2D graphics = (Graphics2D) g;

    Rectangle rectangle = getRectangle(x, y, width, height);

    graphics.setColor(color);
    graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
  }

  /**
   * Draws and fill a rectangle.
   * 
   * @param g
   *  graphic context.
   * @param backColor
   *  filling color.
   * @param lineColor
   *  border color.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   * @param lineWidth
   *  width of lines in pixels.
   */
  protected void fillRectangle(Graphics g, Color backColor, Color lineColor, double x, double y, double width, double height, int lineWidth)
  {
    // The fill is drawn first so the border is painted on top of it.
    fillRectangle(g, backColor, x, y, width, height);
    drawRectangle(g, lineColor, x, y, width, height, lineWidth);
  }

  /**
   * Draws a line from coordinates to coordinates.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param x1
   *  x coordinate in percentage of component width of line beginning.
   * @param y1
   *  y coordinate in percentage of component height of line beginning.
   * @param x2
   *  x coordinate in percentage of component width of line end.
   * @param y2
   *  y coordinate in percentage of component height of line end.
   * @param lineWidth
   *  width of lines in pixels.
   */
  protected void drawLine(Graphics g, Color color, double x1, double y1, double x2, double y2, int lineWidth)
  {
    Graphics2D graphics = (Graphics2D) g;

    Point position1 = getPosition(x1, y1);
    Point position2 = getPosition(x2, y2);

    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(lineWidth));
    graphics.drawLine(position1.x, position1.y, position2.x, position2.y);
  }

  /**
   * Draws an oval.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   * @param lineWidth
   *  width of lines in pixels.
   */
  protected void drawOval(Graphics g, Color color, double x, double y, double width, double height, int lineWidth)
  {
    Graphics2D graphics = (Graphics2D) g;

    Rectangle rectangle = getRectangle(x, y, width, height);

    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(lineWidth));
    // The oval is inset by half the line width, as for drawRectangle, so the stroke stays inside
    // the computed frame.
    graphics.drawOval(rectangle.x + (lineWidth / 2), rectangle.y + (lineWidth / 2), rectangle.width - lineWidth, rectangle.height - lineWidth);
  }

  /**
   * Fills an oval.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   */
  protected void fillOval(Graphics g, Color color, double x, double y, double width, double height)
  {
    Graphics2D graphics = (Graphics2D) g;

    Rectangle rectangle = getRectangle(x, y, width, height);

    graphics.setColor(color);
    graphics.fillOval(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
  }

  /**
   * Draws and fill an oval.
   * 
   * @param g
   *  graphic context.
   * @param backColor
   *  filling color.
   * @param lineColor
   *  border color.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   * @param lineWidth
   *  width of lines in pixels.
   */
  protected void fillOval(Graphics g, Color backColor, Color lineColor, double x, double y, double width, double height, int lineWidth)
  {
    // The fill is drawn first so the outline covers the fill's edge.
    fillOval(g, backColor, x, y, width, height);
    drawOval(g, lineColor, x, y, width, height, lineWidth);
  }

  /**
   * Draws a round rectangle.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   * @param lineWidth
   *  width of lines in pixels.
   * @param round
   *  width and height of containing oval.
   */
  protected void drawRoundRectangle(Graphics g, Color color, double x, double y, double width, double height, int lineWidth, int round)
  {
    Graphics2D graphics = (Graphics2D) g;

    Rectangle rectangle = getRectangle(x, y, width, height);

    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(lineWidth));
    graphics.drawRoundRect(rectangle.x + (lineWidth / 2), rectangle.y + (lineWidth / 2), rectangle.width - lineWidth, rectangle.height - lineWidth, round, round);
  }

  /**
   * Fills a round rectangle.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   * @param lineWidth
   *  width of lines in pixels.
   * @param round
   *  width and height of containing oval.
   */
  protected void fillRoundRectangle(Graphics g, Color color, double x, double y, double width, double height, int lineWidth, int round)
  {
    Graphics2D graphics = (Graphics2D) g;

    Rectangle rectangle = getRectangle(x, y, width, height);

    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(lineWidth));
    // The fill uses the same inset as the round outline, so the filled area lines up with the
    // center of the stroke drawn afterwards.
    graphics.fillRoundRect(rectangle.x + (lineWidth / 2), rectangle.y + (lineWidth / 2), rectangle.width - lineWidth, rectangle.height - lineWidth, round, round);
  }

  /**
   * Draws and fills a round rectangle.
   * 
   * @param g
   *  graphic context.
   * @param backColor
   *  filling color.
   * @param lineColor
   *  border color.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param width
   *  width in percentage of component width.
   * @param height
   *  height in percentage of component height.
   * @param lineWidth
   *  width of lines in pixels.
   * @param round
   *  width and height of containing oval.
   */
  protected void fillRoundRectangle(Graphics g, Color backColor, Color lineColor, double x, double y, double width, double height, int lineWidth, int round)
  {
    fillRoundRectangle(g, backColor, x, y, width, height, lineWidth, round);
    drawRoundRectangle(g, lineColor, x, y, width, height, lineWidth, round);
  }

  /**
   * Draws text left-aligned with a plain font.
   * 
   * @param g
   *  graphic context.
   * @param text
   *  text to write.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   * @param textHeight
   *  maximal height of font in percentage of component height.
   */
  protected void drawText(Graphics g, String text, Color color, double x, double y, double w, double h, double textHeight)
  {
    // Font.PLAIN with alignment 0 means plain, left-aligned text.
    drawText(g, text, color, x, y, w, h, textHeight, Font.PLAIN, LEFT);
  }

  /**
   * 
   * Draws text in the given frame and with the given alignment. The frame starts at x, y 
   * and has the size w, h.
   * 
   * @param g
   *  graphic context.
   * @param text
   *  text to write.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   * @param textHeight
   *  maximal height of font in percentage of component height.
   * @param style
   *  font style.
   * @param alignment
   *  alignment value. Can be {@link Grapher#LEFT}, {@link Grapher#CENTER} or {@link Grapher#RIGHT}.
   */
  protected void drawText(Graphics g, String text, Color color, double x, double y, double w, double h, double textHeight, int style, int alignment)
  {
    // The fractional text height is converted to pixels here, then the pixel overload is selected
    // because the argument is an int.
    drawText(g, text, color, x, y, w, h, getHeight(textHeight), style, alignment);
  }

  /**
   * Draws text in the given frame and with the given alignment. The frame starts at x, y 
   * and has the size w, h.
   * 
   * @param g
   *  graphic context.
   * @param text
   *  text to write.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   * @param textHeight
   *  maximal height of font in pixels.
   * @param style
   *  font style.
   * @param alignment
   *  alignment value. Can be {@link Grapher#LEFT}, {@link Grapher#CENTER} or {@link Grapher#RIGHT}.
   */
  protected void drawText(Graphics g, String text, Color color, double x, double y, double w, double h, int textHeight, int style, int alignment)
  {
    // Alignment is tested as bits, not by equality. CENTER is 1 and RIGHT is 2, so any value with
    // bit 0 set (1 or 3) centers. RIGHT is taken only when bit 0 is clear, and LEFT (0) or any
    // other value falls through to left alignment.
    if ((alignment & CENTER) == CENTER)
    {
      drawCenteredText(g, text, color, x, y, w, h, textHeight, style);              
    }
    else if ((alignment & RIGHT) == RIGHT)
    {
      drawRightText(g, text, color, x, y, w, h, textHeight, style);        
    }
    else
    {
      // The left variant takes no width, so w is dropped here and text is never clipped or
      // measured against the frame.
      drawLeftText(g, text, color, x, y, h, textHeight, style);
    }
  }

  /**
   * Draws text in left-aligned (see {@link Grapher#drawText}).
   * 
   * @param g
   *  graphic context.
   * @param text
   *  text to write.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param h
   *  height in percentage of component height.
   * @param textHeight
   *  maximal height of font in pixels.
   * @param style
   *  font style.
   */
  private void drawLeftText(Graphics g, String text, Color color, double x, double y, double h, int textHeight, int style)
  {
    Graphics2D graphics = (Graphics2D) g;

    Point position = getPosition(x, y);
    int height = getHeight(h);
    Font oldFont = g.getFont();
    // The font family is taken from the context's current font, and textHeight becomes the point
    // size. The point size is then used as the pixel height bound.
    Font newFont = new Font(oldFont.getFontName(), style, textHeight);    
    Rectangle2D rect = newFont.getStringBounds(text, graphics.getFontRenderContext());
    graphics.setFont(newFont);
    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(1));
    // Subtracting rect.getY(), which is negative (minus the ascent), moves the baseline so the
    // text top sits at position.y. Adding half the spare height then centers the text vertically.
    // For a 40 px frame, a 20 px high string and an ascent of 15, the baseline is at y + 15 + 10.
    graphics.drawString(text, (int)(position.x + rect.getX()), (int)(position.y - rect.getY() + ((height - rect.getHeight()) / 2)));
    // Only the font is restored. The color and the 1 px stroke set above stay in effect on the
    // shared context for whatever paints next.
    graphics.setFont(oldFont);
  }

  /**
   * Draws text in center-aligned (see {@link Grapher#drawText}).
   * 
   * @param g
   *  graphic context.
   * @param text
   *  text to write.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   * @param textHeight
   *  maximal height of font in pixels.
   * @param style
   *  font style.
   */
  private void drawCenteredText(Graphics g, String text, Color color, double x, double y, double w, double h, int textHeight, int style)
  {
    Graphics2D graphics = (Graphics2D) g;

    Point position = getPosition(x, y);
    // getPosition is reused to scale the frame size, so size.x and size.y are pixel width and
    // height, not a location.
    Point size = getPosition(w, h);
    Font oldFont = g.getFont();
    Font newFont = new Font(oldFont.getFontName(), style, textHeight);    
    Rectangle2D rect = newFont.getStringBounds(text, graphics.getFontRenderContext());
    graphics.setFont(newFont);
    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(1));
    // The spare width and height are split evenly on both sides. For a 200x40 px frame and a
    // 120x20 string, the text starts 40 px right of x and its top is 10 px below y.
    graphics.drawString(text, (int)(position.x + rect.getX() + ((size.x - rect.getWidth()) / 2)), (int)(position.y - rect.getY() + ((size.y - rect.getHeight()) / 2)));
    graphics.setFont(oldFont);
  }

  /**
   * Draws text in right-aligned (see {@link Grapher#drawText}).
   * 
   * @param g
   *  graphic context.
   * @param text
   *  text to write.
   * @param color
   *  color to be used.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   * @param textHeight
   *  maximal height of font in pixels.
   * @param style
   *  font style.
   */
  private void drawRightText(Graphics g, String text, Color color, double x, double y, double w, double h, int textHeight, int style)
  {
    Graphics2D graphics = (Graphics2D) g;

    Point position = getPosition(x, y);
    Point size = getPosition(w, h);
    Font oldFont = g.getFont();
    Font newFont = new Font(oldFont.getFontName(), style, textHeight);    
    Rectangle2D rect = newFont.getStringBounds(text, graphics.getFontRenderContext());
    graphics.setFont(newFont);
    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(1));
    // The right edge of the text lines up with position.x + size.x. Unlike the left and centered
    // variants, rect.getX() is not added here.
    graphics.drawString(text, (int)(position.x + size.x - rect.getWidth()), (int)(position.y - rect.getY() + ((size.y - rect.getHeight()) / 2)));
    graphics.setFont(oldFont);
  }

  /**
   * Displays an image at the given position resized to the given width and height.
   * 
   * @param g
   *  graphic context.
   * @param resource
   *  name of the image.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   * @throws IOException 
   *  if image is not correctly loaded.
   */
  protected void drawImage(Graphics g, String resource, double x, double y, double w, double h) throws IOException
  {
    // The resource path is resolved relative to the runtime class's package unless it starts with
    // "/". The image is read again on every call.
    Image image = ImageIO.read(getClass().getResource(resource));
    drawImage(g, image, x, y, w, h);
  }

  /**
   * Displays an image at the given position resized to the given width and height.
   * 
   * @param g
   *  graphic context.
   * @param image
   *  image to display.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   */
  protected void drawImage(Graphics g, Image image, double x, double y, double w, double h)
  {  
    drawImage (g, image, x, y, w, h, false);
  }

  /**
   * Displays an image at the given position resized to the max given width and height.
   * 
   * @param g
   *  graphic context.
   * @param image
   *  image to display.
   * @param x
   *  x coordinate in percentage of component width.
   * @param y
   *  y coordinate in percentage of component height.
   * @param w
   *  width in percentage of component width.
   * @param h
   *  height in percentage of component height.
   * @param keepRatio
   *  tells if the image has to be displayed with the same ratio.
   */
  protected void drawImage(Graphics g, Image image, double x, double y, double w, double h, boolean keepRatio)
  {  
    Graphics2D graphics = (Graphics2D) g;

    Point position = getPosition(x, y);
    Point size = getPosition(w, h);
    int sizeW = size.x;
    int sizeH = size.y;

    if (keepRatio)
    {
      // getWidth(null) and getHeight(null) report the image's current dimensions, which may be -1
      // if the image is not yet loaded. Images from ImageIO.read are fully loaded.
      int imgW = image.getWidth(null);
      int imgH = image.getHeight(null);
      double wRatio = imgW / size.getX();
      double hRatio = imgH / size.getY();
      // A larger wRatio means the image is relatively wider than the frame, so the full width is
      // kept and the height shrinks. For a 200x100 image in a 100x100 frame, wRatio is 2 and
      // hRatio is 1, so sizeH becomes 100*100/200 = 50.
      if (wRatio > hRatio)
      {
        sizeH = (sizeW * imgH) / imgW;
      }
      else
      {
        sizeW = (sizeH * imgW) / imgH;
      }
    }
    // getScaledInstance builds a new scaled image on every paint. Smooth scaling favours quality
    // over speed.
    graphics.drawImage(image.getScaledInstance(sizeW, sizeH, Image.SCALE_SMOOTH), position.x, position.y, null);
  }

  /**
   * Draws a group of Beziers anchors using polyline algorithm.
   * 
   * @param g
   *  graphic context.
   * @param points
   *  all points used in the group.
   */
  protected void drawSpline(Graphics g, Point[] points)
  {
    Graphics2D graphics = (Graphics2D) g;

    Path2D.Double path = new Path2D.Double();
    // Points are read in overlapping triples (i, i+1, i+2) with a step of 2, so an odd count uses
    // every point. With 5 points this draws two segments, 0-1-2 and 2-3-4. Fewer than 3 points
    // draws nothing, and a trailing point in an even-length array is ignored.
    for(int i = 0; i < points.length - 2; i += 2)
    {
      path.moveTo(points[i].getX(), points[i].getY());
      // The first control point equals the segment start, so each cubic has only one real bend,
      // pulled toward points[i + 1]. The moveTo above starts a new subpath at each segment start,
      // which is where the previous segment ended.
      path.curveTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(), points[i + 2].getX(), points[i + 2].getY());
    }
    graphics.draw(path);
  }

  /**
   * Draws a Beziers segment with optional arrows at begin and end.
   * 
   * @param g
   *  graphic context.
   * @param color
   *  color to be used.
   * @param xpercent1
   *  first x coordinate in percentage of component width.
   * @param ypercent1
   *  first y coordinate in percentage of component height.
   * @param xpercent2
   *  second x coordinate in percentage of component width.
   * @param ypercent2
   *  second y coordinate in percentage of component height.
   * @param lineWidth
   *  width of arrow lines in pixels.
   * @param arrowStart
   *  tells if arrow is present at tail (true) of not (false).
   * @param arrowEnd
   *  tells if arrow is present at head (true) of not (false).
   */
  public void drawSpline(Graphics g, Color color, double xpercent1, double ypercent1, double xpercent2, double ypercent2, int lineWidth, boolean arrowStart, boolean arrowEnd)
  {
    Graphics2D graphics = (Graphics2D) g;

    Point position1 = getPosition(xpercent1, ypercent1);
    Point position2 = getPosition(xpercent2, ypercent2);

    // Five anchors make an S-shaped link that leaves position1 horizontally, passes through the
    // midpoint and arrives at position2 horizontally. For (0,0) to (100,40) the anchors are (0,0),
    // (50,0), (50,20), (50,40), (100,40).
    Point points[] = new Point[5];
    points[0] = new Point(position1.x, position1.y);
    points[1] = new Point((position1.x + position2.x) / 2, position1.y);
    points[2] = new Point((position1.x + position2.x) / 2, (position1.y + position2.y) / 2);
    points[3] = new Point((position1.x + position2.x) / 2, position2.y);
    points[4] = new Point(position2.x, position2.y);

    graphics.setColor(color);
    graphics.setStroke(new BasicStroke(lineWidth));

    drawSpline(g, points);

    if (arrowStart)
    {
      // The start arrow's tip is at position1 and its base lies 3 * lineWidth further right, so it
      // points left. With lineWidth 2 the tip is at x+1 and the base at x+7, from y-4 to y+6. The
      // +2 on the upper corner makes this triangle slightly asymmetric.
      GeneralPath shape = new GeneralPath();
      shape.moveTo(position1.x + (lineWidth / 2), position1.y);
      shape.lineTo(position1.x + (lineWidth / 2) + (3 * lineWidth), position1.y - (3 * lineWidth) + 2);
      shape.lineTo(position1.x + (lineWidth / 2) + (3 * lineWidth), position1.y + (3 * lineWidth));
      shape.closePath();
      graphics.fill(shape);
    }

    if (arrowEnd)
    {
      // The end arrow mirrors the start one and points right into position2. With lineWidth 2 the
      // tip is at x-1 and the base at x-7, from y-6 to y+6.
      GeneralPath shape = new GeneralPath();
      shape.moveTo(position2.x - (lineWidth / 2), position2.y);
      shape.lineTo(position2.x - (lineWidth / 2) - (3 * lineWidth), position2.y - (3 * lineWidth));
      shape.lineTo(position2.x - (lineWidth / 2) - (3 * lineWidth), position2.y + (3 * lineWidth));
      shape.closePath();
      graphics.fill(shape);
    }
  }
}
