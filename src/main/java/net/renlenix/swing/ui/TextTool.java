/*
 * Draws a string centred in a rectangle, using the component's font resized so the text fills the
 * area. getBestFontFor first scales the font size by the smaller of the width and height ratios
 * measured at the current size. It then steps the size up or down by one point, checking against
 * the component's font metrics. getResizedFont caches each derived font in the shared fontMap, so
 * repeated sizes are not derived again.
 */
package net.renlenix.swing.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The Class TextTool. This drawing tool is intended to draw a string in a predefined area. Its font is
 * resized to fill the available area. 
 *
 */
public class TextTool {	
	/**
	 * Derived fonts keyed by family, style and size, for example "Dialog-1-24"; entries are never
	 * removed.
	 */
	static private Map <String, Font> fontMap = new HashMap <String, Font> ();

	/**
	 * Draw string in a given region.
	 *
	 * @param comp the component to draw on
	 * @param g the graphics
	 * @param text the text to draw
	 * @param area the area to draw string into
	 */
	public static void drawString(JComponent comp, Graphics g, String text, Rectangle area) {
		Font font = getBestFontFor(comp, text, area);
		
		g.setFont(font);
		int refWidth = comp.getFontMetrics(font).stringWidth(text);
		int refHeight = comp.getFontMetrics(font).getHeight();
		
		// The text box is centred, and adding the ascent turns the top of that box into the
		// baseline that drawString expects.
		int x = area.x + (area.width - refWidth) / 2;
		int y = area.y + ((area.height - refHeight) / 2) + comp.getFontMetrics(font).getAscent();
		g.drawString(text, x, y);
	}
	
	/**
	 * Gets the best font for string to fit in a given region.
	 *
	 * @param comp the component to draw on
	 * @param text the text to draw
	 * @param area the area to draw string into
	 * @return the font
	 */
	public static Font getBestFontFor(JComponent comp, String text, Rectangle area) {
		Font font = comp.getFont();
		int refWidth = comp.getFontMetrics(font).stringWidth(text);
		int refHeight = comp.getFontMetrics(font).getHeight();
		double hRatio = (double) area.width / (double) refWidth;
		double vRatio = (double) area.height / (double) refHeight;
		double ratio = Math.min(hRatio, vRatio);
		// Example: a 12-point font giving text 60 wide and 15 high in a 120x45 area has ratios 2
		// and 3, so the first guess is 24.
		int targetHeight = (int) (font.getSize() * ratio);
		
		Font targetFont = getResizedFont(font, targetHeight);
		int calcWidth = comp.getFontMetrics(targetFont).stringWidth(text);
		int calcHeight = comp.getFontMetrics(targetFont).getHeight();
		// Grow one point at a time while the next size up still fits strictly inside both width
		// and height.
		while ((calcWidth < area.width) && (calcHeight < area.height)) {
			targetFont = getResizedFont(font, targetHeight + 1);
			calcWidth = comp.getFontMetrics(targetFont).stringWidth(text);
			calcHeight = comp.getFontMetrics(targetFont).getHeight();
			if ((calcWidth < area.width) && (calcHeight < area.height)) {
				targetHeight++;
			} else {
				targetFont = getResizedFont(font, targetHeight);
				calcWidth = comp.getFontMetrics(targetFont).stringWidth(text);
				calcHeight = comp.getFontMetrics(targetFont).getHeight();
				break;
			}
		}
		// Shrink while the text overflows either the width or the height.
		while ((calcWidth > area.width) || (calcHeight > area.height)) {
			targetFont = getResizedFont(font, targetHeight - 1);
			calcWidth = comp.getFontMetrics(targetFont).stringWidth(text);
			calcHeight = comp.getFontMetrics(targetFont).getHeight();
			if ((calcWidth > area.width) || (calcHeight > area.height)) {
				targetHeight--;
			}
		}
		return(targetFont);
	}
	
	/**
	 * Gets a font derived to the given size, cached by family, style and size.
	 *
	 * @param font the base font
	 * @param height the target font size
	 * @return the font
	 */
	private static Font getResizedFont(Font font, int height) {
		Font targetFont = fontMap.get(font.getFamily()+"-"+font.getStyle()+"-"+height);
		if (targetFont == null) {
			targetFont = font.deriveFont((float) height);
			fontMap.put(font.getFamily()+"-"+font.getStyle()+"-"+height, targetFont);
		}
		return(targetFont);
	}
	
	
}
