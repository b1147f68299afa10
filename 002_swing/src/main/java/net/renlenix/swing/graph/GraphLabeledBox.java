/*
 * Builds a titled panel: a GraphLabel shown inside a GraphConnectedBox across the top, and a
 * content GraphElement below it that receives every component added to the panel. The box and the
 * content are attached through super.add, because this class's own add methods forward to the
 * content. doLayout places the label, then widens and heightens the panel so that it encloses the
 * content's children. The panel paints itself as a filled rounded rectangle with a yellow rounded
 * border.
 */
package net.renlenix.swing.graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.utils.MultiMessages;

public class GraphLabeledBox extends GraphElement
{
	GraphLabel label;
	GraphConnectedBox box;
	private static final int LABELHEIGHT = 20;
	private static final int HGAP = 5;
	GraphElement content;

	public GraphLabeledBox()
	{
		this(true, true);
	}
	
	public GraphLabeledBox(boolean top, boolean bottom)
	{
		// With no layout manager, children get their place only from the setBounds calls in
		// doLayout.
		setLayout(null);
		
		label = createLabel();
		label.setPreferredSize(new Dimension(100, LABELHEIGHT));
		box = new GraphConnectedBox(top, bottom, label);
		box.setPreferredSize(new Dimension(100, LABELHEIGHT));
		super.add(box);
		
		label.setBackground(Color.RED);
		label.setForeground(Color.BLUE);
		label.setOpaque(true);
		
		box.add(label);
		
		label.setAlignment(1);
	
		content = new GraphElement();
		PercentConstraints constraint = new PercentConstraints(0.0, 0.0, 1.0, 0.0);
		constraint.setYReferent(label, Where.AFTER);
		constraint.setHReferent(null, Where.FAR);
		
		super.add(content, constraint);
	}

	protected GraphLabel createLabel()
	{
		GraphLabel ret = new GraphLabel();
		ret.setLabel("Titi");
		ret.setBold(true);
		ret.setAlignment(1);
		return ret;
	}
	
	/**
	 * doLayout resets the box to LABELHEIGHT tall whenever it resizes, so the height set here
	 * lasts only until then.
	 */
	public void setLabelHeight(int height)
	{
		box.setPreferredSize(new Dimension(100, height));
		box.setSize(new Dimension(getWidth(), height));
	}

	/**
	 * Passes newText through MultiMessages.get and shows whatever that returns.
	 */
	public void setLabelText(String newText)
	{
		label.setLabel(MultiMessages.get(newText));
	}

	public void setLabelForeground(Color color)
	{
		label.setForeground(color);
	}

	public void setLabelBackground(Color color)
	{
		label.setBackground(color);
	}

	public void setMarkerColor(Color color)
	{
		box.setMarkerColor(color);
	}

	public void setMarkerType(String type)
	{
		box.setMarkerType(type);
	}

	

	/**
	 * A PercentConstraints passed in is changed in place to an ABSOLUTE horizontal referent before
	 * the component goes to the content, so the caller's constraints object is altered as well.
	 */
	@Override
	public void add(Component component, Object constraints)
	{
		if (constraints instanceof PercentConstraints)
		{
			((PercentConstraints) constraints).setHReferent(null, Where.ABSOLUTE);
		}
		content.add(component, constraints);
	}

	@Override
	public Component add(Component component)
	{
		return content.add(component);
	}

	/**
	 * Unlike setLabelHeight, the preferred width here follows the panel's current width instead of
	 * a fixed 100.
	 */
	public void setTextHeight(int height)
	{
		box.setPreferredSize(new Dimension(getWidth(), height));
	}

	@Override
	public void paintBackground(Graphics g)
	{
		fillRoundRectangle(g, getBackground(), 0.0, 0.0, 1.0, 1.0, 3, 10);
	}
	
	/**
	 * Returns the connected box that wraps the label, not the GraphLabel itself.
	 */
	public GraphConnectedBox getLabel()
	{
		return box;
	}
	
	@Override
	public void doLayout()
	{
		super.doLayout();
		content.doLayout();
		// Width and height start from the current size, so layout grows the box to enclose the
		// content's children but never shrinks it. Example: size 100x80 with a child at (10,50)
		// sized 120x30 gives wMax 130 and hMax max(50,80)+10 = 90, so the new height is 20+90 =
		// 110.
		int wMax = getWidth();
		int hMax = getHeight() - LABELHEIGHT - 2 * HGAP;
		
		// The content first gets a LABELHEIGHT-tall slot; the loop below reads only the children's
		// own bounds, not the content's size.
		label.setBounds(0, 0, getWidth(), LABELHEIGHT);
		content.setBounds(0, LABELHEIGHT, getWidth(), LABELHEIGHT);
		for (Component component : content.getComponents())
		{
			int xMax = component.getX() + component.getWidth();
			int yMax = component.getY() + component.getHeight();
			wMax = Math.max(wMax, xMax);
			hMax = Math.max(hMax, yMax);
		}
		hMax += 2 * HGAP;
		// The panel is resized only when neither the width nor the height total is zero. A size
		// change here fires componentResized, and GraphListener answers that by laying out the
		// enclosing Graph.
		if(hMax * wMax != 0){
		box.setBounds(0, LABELHEIGHT / 4, wMax, LABELHEIGHT);
		content.setBounds(content.getX(), LABELHEIGHT + HGAP, wMax, hMax);
		setBounds(getX(), getY(), wMax, LABELHEIGHT + hMax);
		}
	}

	@Override
	public void paintBorder(Graphics g)
	{
		drawRoundRectangle(g, Color.YELLOW, 0.0, 0.0, 1.0, 1.0, 3, 10);
	}

	protected GraphElement getContent()
	{
		return content;
	}

}
