package net.renlenix.swing.misc;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * A component showing an image, scaled to fit and keeping its proportions.
 */
public class Image extends JComponent
{
	private static final long serialVersionUID = 1L;

	/** The image. */
	private java.awt.Image image;

	/**
	 * Sets the image by name or path.
	 *
	 * @param path the name or path of the image
	 */
	public void setImage(String path)
	{
		image = ResourceManager.getImage(path);
		repaint();
	}

	/**
	 * Sets the image.
	 *
	 * @param value the image
	 */
	public void setImage(BufferedImage value)
	{
		image = value;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (image != null)
		{
			double scale = Math.min((double) getWidth() / image.getWidth(this), (double) getHeight() / image.getHeight(this));
			g.drawImage(image, 0, 0, (int) (image.getWidth(this) * scale), (int) (image.getHeight(this) * scale), this);
		}
	}
}
