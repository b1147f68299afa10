package net.renlenix.utils;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Image helpers.
 */
public final class Images
{
	private Images()
	{
	}

	/**
	 * Scales an image to the largest size that fits in a bound, keeping its proportions.
	 *
	 * @param image the image
	 * @param width the width of the bound
	 * @param height the height of the bound
	 * @return the scaled image
	 */
	public static Image resizeImage(BufferedImage image, int width, int height)
	{
		double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
		return image.getScaledInstance(Math.max(1, (int) Math.round(image.getWidth() * scale)),
				Math.max(1, (int) Math.round(image.getHeight() * scale)), Image.SCALE_SMOOTH);
	}
}
