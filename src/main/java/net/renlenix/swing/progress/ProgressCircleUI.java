package net.renlenix.swing.progress;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * A progress bar look drawn as a ring: the back color makes the whole ring, and the foreground
 * color the part done, clockwise from the top. The string, when painted, is in the middle.
 */
public class ProgressCircleUI extends BasicProgressBarUI
{
	/** The bar thickness, in pixels. */
	private double barThickness = 8;

	/** The back color. */
	private Color backColor = Color.LIGHT_GRAY;

	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		Dimension size = super.getPreferredSize(c);
		int side = Math.max(size.width, size.height);
		return new Dimension(side, side);
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		Insets insets = progressBar.getInsets();
		int width = progressBar.getWidth() - insets.left - insets.right;
		int height = progressBar.getHeight() - insets.top - insets.bottom;
		double diameter = Math.min(width, height) - barThickness;
		double x = insets.left + (width - diameter) / 2;
		double y = insets.top + (height - diameter) / 2;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke((float) barThickness));
		g2.setColor(backColor);
		g2.draw(new Arc2D.Double(x, y, diameter, diameter, 90, 360, Arc2D.OPEN));
		g2.setColor(progressBar.getForeground());
		g2.draw(new Arc2D.Double(x, y, diameter, diameter, 90, -360 * progressBar.getPercentComplete(), Arc2D.OPEN));
		if (progressBar.isStringPainted())
		{
			paintString(g2, insets.left, insets.top, width, height, 0, insets);
		}
		g2.dispose();
	}

	public double getBarThickness()
	{
		return barThickness;
	}

	public void setBarThickness(double value)
	{
		barThickness = value;
		progressBar.repaint();
	}

	public Color getBackColor()
	{
		return backColor;
	}

	public void setBackColor(Color value)
	{
		backColor = value;
		progressBar.repaint();
	}
}
