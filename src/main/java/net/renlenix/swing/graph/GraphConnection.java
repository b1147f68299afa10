package net.renlenix.swing.graph;

import java.awt.Color;
import java.awt.Component;

import net.renlenix.utils.ColorNames;

/**
 * A connection tells this component is the source of operation on an other component.
 */
public class GraphConnection
{
	/** The origin of the connection. */
	private Component start;
	
	/** The target of the connection. */
	private Component end;
	
	/** The arrow at start. */
	private boolean startArrow;
	
	/** The arrow at end. */
	private boolean endArrow;
	
	/** The fill color. */
	private Color fillColor = Color.BLACK;

	/** The hover color. */
	private Color hoverColor = Color.WHITE;
	
	/**
	 * Instantiates a new connection.
	 *
	 * @param comp1 The source of the connection.
	 * @param comp2 The target of the connection.
	 * @param arrowStart is there an arrow at start
	 * @param arrowEnd is there an arrow at end
	 */
	public GraphConnection(Component comp1, Component comp2, boolean arrowStart, boolean arrowEnd)
	{
		start = comp1;
		end = comp2;
		startArrow = arrowStart;
		endArrow =  arrowEnd;
	}

	/**
	 * Gets the source of the connection.
	 *
	 * @return the source of the connection
	 */
	public Component getStart()
	{
		return start;
	}

	/**
	 * Gets the target of the connection.
	 *
	 * @return the target of the connection
	 */
	public Component getEnd()
	{
		return end;
	}

	/**
	 * Is there an arrow at start.
	 *
	 * @return true, if arrow is at start
	 */
	public boolean isStartArrow()
	{
		return startArrow;
	}

	/**
	 * Is there an arrow at end.
	 *
	 * @return true, if arrow is at end
	 */
	public boolean isEndArrow()
	{
		return endArrow;
	}
	
	/**
	 * Gets the fill color.
	 *
	 * @return the fill color
	 */
	public Color getFillColor()
	{
		return fillColor;
	}
	
	/**
	 * Sets the fill color from its name.
	 *
	 * @param fillColor the name of the fill color
	 */
	public void setFillColor(String fillColor)
	{
		setFillColor(ColorNames.getColor(fillColor));
	}

	/**
	 * Sets the fill color.
	 *
	 * @param fillColor the fill color
	 */
	public void setFillColor(Color fillColor)
	{
		this.fillColor = fillColor;
	}

	/**
	 * Gets the hover color.
	 *
	 * @return the hover color
	 */
	public Color getHoverColor()
	{
		return hoverColor;
	}
	
	/**
	 * Sets the hover color.
	 *
	 * @param hoverColor the hover color
	 */
	public void setHoverColor(Color hoverColor)
	{
		this.hoverColor = hoverColor;
	}

	@Override
	public boolean equals(Object object)
	{
		if (object instanceof GraphConnection)
		{
			// Two connections are equal when they join the same start and end; arrows and colors
			// are ignored. A null start or end throws here.
			return (((start.equals(((GraphConnection)object).start))
					&& ((end.equals(((GraphConnection)object).end)))));
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{
		// The hash uses only start and end, consistent with equals.
		return start.hashCode() + end.hashCode();
	}
}
