package net.renlenix.swing.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.GeneralPath;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

import net.renlenix.swing.misc.ColorSpace;

/**
 * The Class Graph. A graph place elements and
 * allows to draw connections between those elements.
 */
public class Graph extends GraphElement
{
	/** The connections. */
	private List<GraphConnection> connections = new LinkedList<>();
	
	private ColorSpace colorspace = new ColorSpace("#9ff5d5");

	/**
	 * Instantiates a new graph.
	 */
	public Graph()
	{
		super();
		// With no layout manager, children keep the bounds they are given, which getUsedDimension
		// relies on.
		setLayout(null);
		addMouseMotionListener(new MouseMotionAdapter()
		{
			@Override
			public void mouseMoved(MouseEvent e)
			{
				Graphics g = getGraphics();
				try
				{
					paintConnectionTerminations(g);
				}
				finally
				{
					if (g != null)
					{
						g.dispose();
					}
				}
			}
		});
	}

	/**
	 * Clears everything in the graph.
	 */
	public void clear()
	{
		if (getGraphics() != null)
		{
			paintBackground(getGraphics());
		}
		this.removeAll();
		connections.clear();
	}
  
	/* (non-Javadoc)
	 * @see java.awt.Container#doLayout()
	 */
	public void doLayout()
	{
		// The preferred size is brought up to date before laying out, so scrolling parents see the
		// extent of the children.
		revalidate();
		super.doLayout();
	}
  
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#revalidate()
	 */
	@Override
	public void revalidate()
	{
		Dimension dimension = getPreferredSize();
		Dimension used = getUsedDimension();
		if ((used.width != dimension.width) || (used.height != dimension.height))
		{
			// The preferred size is set only when it differs, to the right and bottom edge of the
			// furthest child; for example, children ending at (120,80) and (300,40) give 300 by
			// 80.
			setPreferredSize(new Dimension(used.width, used.height));
		}
		super.revalidate();
	}
  
	/**
	 * Gets the used dimension by the graph.
	 *
	 * @return the used dimension
	 */
	public Dimension getUsedDimension()
	{
		int wComps = 0;
		int hComps = 0;
		for (Component component : getComponents())
		{
			Rectangle rectangle = component.getBounds();
			int w = rectangle.x + rectangle.width;
			int h = rectangle.y + rectangle.height;
			if (w > wComps)
			{
				wComps = w;
			}
			if (h > hComps)
			{
				hComps = h;
			}
		}
		return new Dimension(wComps, hComps);
	}
  
	/**
	 * Adds a connection between two components.
	 * If an equal connection already exists, it is returned instead.
	 *
	 * @param comp1 the source of the connection
	 * @param comp2 the target of the connection
	 * @param arrowStart is there an arrow at the start of the connection
	 * @param arrowEnd is there an arrow at the end of the connection
	 * @return the connection that was created or found
	 */
	public GraphConnection addConnection(Component comp1, Component comp2
			, boolean arrowStart, boolean arrowEnd)
	{
		GraphConnection connection = new GraphConnection(comp1, comp2
				, arrowStart, arrowEnd);
		// Equality compares only start and end, so a connection between the same two components is
		// returned with its existing arrow flags, not the ones requested.
		if (connections.contains(connection))
		{
			for (GraphConnection conn : connections)
			{
				if (connection.equals(conn))
				{
					connection = conn;
					break;
				}
			}
		}
		else
		{
			connections.add(connection);
		}
		return connection;
	}
  
	/**
	 * Checks if a connection exists between two components.
	 *
	 * @param comp1 the source of the connection
	 * @param comp2 the target of the connection
	 * @return true if a connection exists.
	 */
	public boolean hasConnection(Component comp1, Component comp2)
	{
		// The arrow flags passed here have no effect on the lookup, since equality ignores them.
		GraphConnection connection = new GraphConnection(comp1, comp2, false, true);
		return (connections.contains(connection));
	}
  
	/**
	 * Removes the connection between two components.
	 *
	 * @param comp1 the source of the connection
	 * @param comp2 the target of the connection
	 */
	public void removeConnection(Component comp1, Component comp2)
	{
		GraphConnection connection = new GraphConnection(comp1, comp2, false, false);
		if (connections.contains(connection))
		{
			connections.remove(connection);
		}
	}

	/**
	 * Removes a connection.
	 *
	 * @param connection the connection to remove
	 */
	public void removeConnection(GraphConnection connection)
	{
		connections.remove(connection);
	}

	/**
	 * Gets the connections that end at a particular component.
	 *
	 * @param comp the component targeted by the connections
	 * @return the incoming connections
	 */
	public List<GraphConnection> getInputConnections(Component comp)
	{
		List<GraphConnection> ret = new LinkedList<>();
		for (GraphConnection conn : connections)
		{
			if (conn.getEnd().equals(comp))
			{
				ret.add(conn);
			}
		}
		return ret;
	}
  
	/**
	 * Gets the connections that start from a particular component.
	 *
	 * @param comp the component to manage
	 * @return the outgoing connections
	 */
	public List<GraphConnection> getOutputConnections(Component comp)
	{
		List<GraphConnection> ret = new LinkedList<>();
		for (GraphConnection conn : connections)
		{
			if (conn.getStart().equals(comp))
			{
				ret.add(conn);
			}
		}
		return ret;
	}
	
	/**
	 * Gets all the connections, incoming and outgoing, of a component.
	 *
	 * @param comp the component to manage
	 * @return the connections
	 */
	public List<GraphConnection> getConnections(Component comp)
	{
		// The list of incoming connections is new, so appending the outgoing ones to it does not
		// touch the stored list. A connection from a component to itself appears twice.
		List<GraphConnection> ret = getInputConnections(comp);
		ret.addAll(getOutputConnections(comp));
		return ret;
	}
  
	/**
	 * Paint background.
	 *
	 * @param g the graphics of the parent
	 */
	@Override
	public void paintBackground(Graphics g)
	{
		g.setColor(colorspace.getBaseColor());
		g.fillRect(0, 0, getBounds().width, getBounds().height);
	}
  
	/* (non-Javadoc)
	 * @see net.renlenix.swing.graph.GraphElement#paintAfterChildren(java.awt.Graphics)
	 */
	@Override
	public void paintAfterChildren(Graphics g)
	{
		Point point = MouseInfo.getPointerInfo().getLocation();
		SwingUtilities.convertPointFromScreen(point, this);
		paintConnectionTerminations(g);
		// The loop runs over a copy of the list, so changes to the connections during painting do
		// not break it.
		GraphConnection[] arr = connections.toArray(new GraphConnection[0]);
		for (GraphConnection connection : arr)
		{
			paintConnection(g, connection);
		}
		g.setColor(Color.CYAN);
	}

	/**
	 * Paint a connection.
	 *
	 * @param connection the connection to paint
	 */
	public void paintConnection(GraphConnection connection)
	{
		paintConnection(getGraphics(), connection);
	}
  
	/**
	 * Paint connection terminations.
	 *
	 * @param g the graphics of the parent
	 */
	private void paintConnectionTerminations(Graphics g)
	{
	}
  
	/**
	 * Paint connection.
	 *
	 * @param g the graphics of the parent
	 * @param connection the connection to paint
	 */
	private void paintConnection(Graphics g, GraphConnection connection)
	{
		Component comp1 = connection.getStart();
		Component comp2 = connection.getEnd();
		drawSpline(g, connection.getFillColor(), comp1, comp2, 0.5, 0.5, 2
				, connection.isStartArrow(), connection.isEndArrow());
	}

	/**
	 * Draw spline between two components.
	 *
	 * @param g the graphics
	 * @param color the color to paint
	 * @param comp1 the source of the connection
	 * @param comp2 the target of the connection
	 * @param percentHeight1 the percent height on component 1
	 * @param percentHeight2 the percent height on component 2
	 * @param lineWidth the line width of the connection
	 * @param arrowStart is there an arrow at start ?
	 * @param arrowEnd is there an arrow at end ?
	 */
	public void drawSpline(Graphics g, Color color, Component comp1, Component comp2
			, double percentHeight1, double percentHeight2, int lineWidth
			, boolean arrowStart, boolean arrowEnd)
	{
		Graphics2D graphics = (Graphics2D)g;
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING
				, RenderingHints.VALUE_ANTIALIAS_ON);
		// The line starts at the right edge of the source and ends at the left edge of the target,
		// at the given fraction of each height.
		Point pt1 = SwingUtilities.convertPoint(comp1, comp1.getWidth()
				, (int)(comp1.getHeight() * percentHeight1), this);
		// The end points are pulled in by half the line width and, when an arrow is drawn, by
		// three line widths more; for a width of 2 and an arrow, x1 moves 1 + 6 = 7 pixels right.
		int x1 = pt1.x + lineWidth / 2 + (arrowStart ? lineWidth * 3 : 0);
		int y1 = pt1.y;
		Point pt2 = SwingUtilities.convertPoint(comp2, 0
				, (int)(comp2.getHeight() * percentHeight2), this);
		int x2 = pt2.x - lineWidth / 2 - (arrowEnd ? lineWidth * 3 : 0);
		int y2 = pt2.y;
		Point[] points = new Point[5];
		points[0] = new Point(x1, y1);
		// The middle points share the midpoint x, so the curve leaves and arrives horizontally and
		// crosses over halfway between the two.
		points[1] = new Point((x1 + x2) / 2, y1);
		points[2] = new Point((x1 + x2) / 2, (y1 + y2) / 2);
		points[3] = new Point((x1 + x2) / 2, y2);
		points[4] = new Point(x2, y2);
		graphics.setColor(color);
		graphics.setStroke(new BasicStroke(lineWidth));
		drawSpline(g, points);
		if (arrowStart)
		{
			GeneralPath shape = new GeneralPath();
			shape.moveTo(pt1.x + 4 + lineWidth / 2, pt1.y);
			shape.lineTo(pt1.x + 4 + lineWidth / 2 + 3 * lineWidth, pt1.y - 3 * lineWidth + 2);
			shape.lineTo(pt1.x + 4 + lineWidth / 2 + 3 * lineWidth, pt1.y + 3 * lineWidth);
			shape.closePath();
			graphics.fill(shape);
		}
		if (arrowEnd)
		{
			GeneralPath shape = new GeneralPath();
			shape.moveTo(pt2.x , y2);
			shape.lineTo(pt2.x - 3 * lineWidth, pt2.y - 3 * lineWidth);
			shape.lineTo(pt2.x - 3 * lineWidth, pt2.y + 3 * lineWidth);
			shape.closePath();
			graphics.fill(shape);
		}
	}
  
	/**
	 * Draw start marker.
	 *
	 * @param g the graphics of the parent
	 * @param fillColor the fill color
	 * @param edgeColor the drawing color
	 * @param comp the container
	 * @param size the size
	 */
	public void drawStartMarker(Graphics g, Color fillColor, Color edgeColor
			, Component comp, int size)
	{
		Graphics2D graphics = (Graphics2D)g;
		// The marker is centered vertically and sticks out a quarter of its size past the left
		// edge; for a size of 12, it starts 3 pixels to the left.
		Point pt = SwingUtilities.convertPoint(comp, -(size / 4), ((comp.getHeight() - size) / 2), this);
		graphics.setColor(fillColor);
		graphics.fillRect(pt.x, pt.y, size, size);
		graphics.setColor(edgeColor);
		graphics.setStroke(new BasicStroke(3));
		graphics.drawRect(pt.x, pt.y, size, size);
	}
  
	/**
	 * Draw end marker.
	 *
	 * @param g the graphics of the parent
	 * @param fillColor the fill color
	 * @param edgeColor the drawing color
	 * @param comp the container
	 * @param size the size
	 */
	public void drawEndMarker(Graphics g, Color fillColor, Color edgeColor
			, Component comp, int size)
	{
		Graphics2D graphics = (Graphics2D)g;
		// The marker is centered vertically and runs from three quarters of its size inside the
		// right edge; for a size of 12 and a width of 100, it covers x from 91 to 103.
		Point pt = SwingUtilities.convertPoint(comp, comp.getWidth() - 3 * size / 4
				, ((comp.getHeight() - size) / 2), this);
		graphics.setColor(fillColor);
		graphics.fillRect(pt.x, pt.y, size, size);
		graphics.setColor(edgeColor);
		graphics.setStroke(new BasicStroke(3));
		graphics.drawRect(pt.x, pt.y, size, size);
	}
	
	public ColorSpace getColorSpace()
	{
		return colorspace;
	}
}
