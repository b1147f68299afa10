/*
 * Wraps any AWT component in a graph element with an even margin on all four sides. Sizes reported
 * outward include the margin, and sizes passed in are reduced by it before they reach the wrapped
 * component.
 */
package net.renlenix.swing.graph;

import java.awt.Component;
import java.awt.Dimension;

public class GraphWidget<T extends Component> extends GraphElement
{
	T component;
	int margin = 0;
	
	public GraphWidget(T widget)
	{
		component = widget;
		add(component);
		setLayout(null);
	}
	
	public T getWidget()
	{
		return component;
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		Dimension dim = new Dimension(component.getPreferredSize());
		dim.width += 2 * margin;
		dim.height += 2 * margin;
		return dim;
	}

	@Override
	public void setPreferredSize(Dimension dimension)
	{
		Dimension dim = new Dimension(dimension);
		dim.width -= 2 * margin;
		dim.height -= 2 * margin;
		component.setPreferredSize(dim);
	}
	
	public void setMargin(int value)
	{
		margin = value;
	}
	
	/**
	 * With margin 5 and bounds 100x40, the wrapped component lands at (5,5) sized 90x30. setMargin
	 * moves nothing by itself; a new margin applies from the next setBounds.
	 */
	@Override
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		component.setBounds(margin, margin, w - 2 * margin, h - 2 * margin);
	}
}
