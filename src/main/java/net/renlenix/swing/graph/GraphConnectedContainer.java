/*
 * Places a content element between two 20-pixel square markers. The layout is null, so setBounds
 * positions all three children by hand.
 */
package net.renlenix.swing.graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class GraphConnectedContainer extends GraphElement
{
	private GraphMarker leftMarker;
	private GraphMarker rightMarker;
	private GraphElement content;
			
	public GraphConnectedContainer()
	{
		super();
		setLayout(null);
		content = new GraphElement();
		leftMarker = new GraphMarker();
		rightMarker = new GraphMarker();
		// These one-argument adds attach the children to this container itself; only
		// add(Component, Object) below is forwarded to content.
		super.add(content);
		super.add(leftMarker);
		super.add(rightMarker);
		leftMarker.setBackground(Color.DARK_GRAY);
		rightMarker.setBackground(Color.DARK_GRAY);
		leftMarker.setForeground(Color.LIGHT_GRAY);
		rightMarker.setForeground(Color.LIGHT_GRAY);
	}

	public void setMarkerBackgroundColor(Color markerBackgroundColor)
	{
		leftMarker.setBackground(markerBackgroundColor);
		rightMarker.setBackground(markerBackgroundColor);
	}

	public void setMarkerForegroundColor(Color markerForegroundColor)
	{
		leftMarker.setForeground(markerForegroundColor);
		rightMarker.setForeground(markerForegroundColor);
	}

	@Override
	public void add(Component component, Object constraints)
	{
		// Only this two-argument add is redirected into the content element.
		content.add(component, constraints);
	}

	@Override
	public void paintBorder(Graphics g)
	{
		drawRoundRectangle(g, Color.YELLOW, 0, 0, 1, 1, 3, 10);			
	}

	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		// A width of 100 and height of 60 give content (20, 0, 60, 60), the left marker at (0, 20)
		// and the right marker at (80, 20).
		content.setBounds(20, 0, width - 40, height);
		leftMarker.setBounds(0, (height - 20) / 2, 20, 20);
		rightMarker.setBounds(width - 20, (height - 20) / 2, 20, 20);
	}
}
