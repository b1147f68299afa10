/*
 * Checks that resizeImage fits an image inside a bound while keeping its proportions, enlarging as
 * well as shrinking.
 */
package net.renlenix.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImagesTest
{
	@Test
	void imagesAreScaledToFitTheBoundKeepingTheirProportions()
	{
		// Each image is scaled by the smaller ratio: 1280x480 into 640x640 uses 0.5, giving
		// 640x240, and 100x200 into 400x300 uses 1.5 (from 300/200), giving 150x300.
		Image wide = Images.resizeImage(new BufferedImage(1280, 480, BufferedImage.TYPE_INT_RGB), 640, 640);
		Image small = Images.resizeImage(new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB), 400, 300);

		assertEquals(640, wide.getWidth(null));
		assertEquals(240, wide.getHeight(null));
		assertEquals(150, small.getWidth(null));
		assertEquals(300, small.getHeight(null));
	}
}
