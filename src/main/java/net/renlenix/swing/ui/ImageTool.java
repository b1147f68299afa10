/*
 * Scales an icon to fit inside a rectangle while keeping its aspect ratio, and either draws it
 * with bilinear interpolation or only reports the fitted size. Both methods take the smaller of
 * the width and height scale factors, so the image fills one dimension exactly and fits inside the
 * other.
 */
package net.renlenix.swing.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

/**
 * The Class ImageTool.
 */
public class ImageTool {
	
	/**
	 * Draw image into.
	 *
	 * @param g the graphics
	 * @param icon the image to draw
	 * @param availableAreaBounds the available area where to draw the image
	 */
	public static void drawImageInto(Graphics g, ImageIcon icon, 
			Rectangle availableAreaBounds) {
		if (icon != null) {
			int posx = availableAreaBounds.x;
			int posy = availableAreaBounds.y;
			
			double ratioImg = (double) icon.getIconHeight() /
					(double) icon.getIconWidth();
			
			
			int originalWidth = icon.getIconWidth();
			int originalHeight = icon.getIconHeight();
			
			double xRatio = (double) availableAreaBounds.width /
					(double) originalWidth;
			double yRatio = (double) availableAreaBounds.height /
					(double) originalHeight;
			double ratio = 1;
			
			// Picking the smaller factor keeps the whole image inside the area: a 200x100 icon in
			// a 100x100 area gives xRatio 0.5 and yRatio 1, so it is drawn at 100x50.
			if (xRatio < yRatio)
				ratio = xRatio;
			else
				ratio = yRatio;
			
			double resizedImgWidth = ratio * (float) icon.getIconWidth();
			double resizedImgHeight = ratioImg * resizedImgWidth;
			
			// An x or y of Integer.MIN_VALUE means centre on that axis, measured from 0 rather
			// than from the area origin.
			if (posx == Integer.MIN_VALUE)
				posx = (availableAreaBounds.width - (int) resizedImgWidth) / 2;
			
			if (posy == Integer.MIN_VALUE)
				posy = (availableAreaBounds.height - (int) resizedImgHeight) / 2;
			
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			
			g2.drawImage(icon.getImage(), posx, posy,
					(int) resizedImgWidth, (int) resizedImgHeight, null);
		}
	}
	
		
	/**
	 * Gets the best rectangle for an image, respecting ratio.
	 *
	 * @param available the available area to draw the image
	 * @param original the original image
	 * @param target the rectangle where to store result (x and y will be unchanged)
	 */
	public static void getBestRectangleFor(Rectangle available, ImageIcon original, Rectangle target) {
		
		int iWidth = original.getIconWidth();
		int iHeight = original.getIconHeight();
		double hRatio = available.getWidth() / iWidth;
		double vRatio = available.getHeight() / iHeight;
		
		double ratio = Math.min(hRatio, vRatio);
		
		// Only width and height are written, and the casts truncate toward zero.
		target.width = (int) (iWidth * ratio);
		target.height = (int) (iHeight * ratio);
	}


	
}
