/*
 * Paints a text label over a filled background, using the stored text, the foreground colour and
 * the alignment.
 */
package net.renlenix.swing.graph;

import java.awt.Graphics;

public class GraphLabel extends GraphElement
{
	private String label;
	private boolean bold;
	private boolean italic;

	public void setLabel(String newLabel)
	{
		label = newLabel;
	}

	public String getLabel()
	{
		return label;
	}

	public boolean isBold()
	{
		return bold;
	}

	public void setBold(boolean newValue)
	{
		bold = newValue;
	}

	public boolean isItalic()
	{
		return italic;
	}

	public void setItalic(boolean newValue)
	{
		italic = newValue;
	}

	@Override
	public void paintBackground(Graphics g)
	{
		fillRectangle(g, getBackground(), 0.0, 0.0, 1.0, 1.0);
 	}

	@Override
	public void paintAfterChildren(Graphics g)
	{
		fillRectangle(g, getBackground(), 0.0, 0.0, 1.0, 1.0);
		// Bold adds 1 and italic adds 2, so both together give 3; these are the values of
		// java.awt.Font.BOLD and Font.ITALIC.
		int fontStyle = 0;
		if (bold)
		{
			fontStyle++;
		}
		if (italic)
		{
			fontStyle += 2;
		}
		drawText(g, label, getForeground(), 0.1, 0.1, 0.8, 0.8, 0.7, fontStyle, getAlignment());
	}
}
