/*
 * Shows the inherited drawing helpers on a 200 by 100 element: a yellow rounded background, text,
 * lines, an oval and an image loaded from the classpath. An orange outline is added while the
 * pointer is inside.
 */
package net.renlenix.swing.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.imageio.ImageIO;

public class GraphTest extends GraphElement
{

	boolean inside = false;
	
	public GraphTest()
	{
		setPreferredSize(new Dimension(200, 100));
	}
	
	@Override
	public void paintBackground(Graphics g)
	{
		fillRoundRectangle(g, Color.YELLOW, 0.0, 0.0, 1.0, 1.0, 10, 30);
	}
	
	@Override
	public void paintBorder(Graphics g)
	{
		drawText(g, "Toto", Color.RED, 0.1, 0.3, 0.8, 0.3, 64, 1, 0);
		drawText(g, "Toto", Color.RED, 0.1, 0.6, 0.8, 0.3, 32, 1, 2);
		drawRoundRectangle(g, Color.BLACK, 0.0, 0.0, 1.0, 1.0, 10, 30);
		drawOval(g, Color.GREEN, 0.1, 0.1, 0.8, 0.8, 5);
		drawLine(g, Color.GREEN, 0.1, 0.1, 0.8, 0.8, 7);
		drawLine(g, Color.GREEN, 0.1, 0.8, 0.8, 0.1, 4);
		
		// The image is read from the classpath on every paint; an IOException is printed and
		// painting goes on without the image.
		String filename = "/checkedImage.png";
		Image image = null;
		try
		{
			image = ImageIO.read(getClass().getResource(filename));
			drawImage(g, image, 0.25, 0.25, 0.5, 0.5, true);
	      } catch (IOException ex){
	        ex.printStackTrace();
	      }
		if (inside )
		{
			drawRoundRectangle(g, Color.ORANGE, 0.0, 0.0, 1.0, 1.0, 4, 30);
		}
	}

	/**
	 * Returns true and skips super, so the event does not reach the parent and no MouseEntered
	 * message is sent.
	 */
	@Override
 	protected boolean onMouseEntered(MouseEvent evt)
	{
		inside= true;
		repaint();
		return true;		
	}
	
	@Override
 	protected boolean onMouseExited(MouseEvent evt)
	{
		inside= false;
		repaint();
		return true;		
	}
}
