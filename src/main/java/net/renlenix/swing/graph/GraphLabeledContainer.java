/*
 * Stacks a centred text label above a content GraphElement, using a BorderLayout with a 5-pixel
 * vertical gap, and draws a yellow rounded border. Components added to this class go to the
 * content, which is why the constructor uses super.add to place the label and the content on the
 * container itself.
 */
package net.renlenix.swing.graph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

public class GraphLabeledContainer extends GraphElement
{
	JLabel label;
	GraphElement content;

	public GraphLabeledContainer()
	{
		setLayout(new BorderLayout(0, 5));

		label = new JLabel();
		super.add(label, BorderLayout.NORTH);
		

		label.setBackground(Color.YELLOW);
		label.setOpaque(true);
		label.setText("Toto");
		// BorderLayout stretches a NORTH child across the full width, so only the 25-pixel height
		// counts.
		label.setPreferredSize(new Dimension(1, 25));
		label.setHorizontalAlignment(JLabel.CENTER);

		content = new GraphElement();
		super.add(content, BorderLayout.CENTER);
	}

	@Override
	public void add(Component component, Object constraints)
	{
		content.add(component, constraints);
	}

	@Override
	public Component add(Component component)
	{
		return content.add(component);
	}

	@Override
	public void paintBorder(Graphics g)
	{
		drawRoundRectangle(g, Color.YELLOW, 0.0, 0.0, 1.0, 1.0, 3, 10);
	}
}
