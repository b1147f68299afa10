/*
 * Paints a MindMapNode tree as a mind map on an AWT canvas, with the root text at double size in a
 * rounded box at the canvas centre or at a point set by setCenter. calculateSpan recursively
 * measures the box each subtree needs, using the graphics' current font. drawNodeCenter uses those
 * boxes to put the first children on the right and the rest on the left, and drawNodeRight and
 * drawNodeLeft draw each side recursively with elbow connector lines. Setting the root, the
 * selection or the centre triggers a repaint.
 */
package net.renlenix.swing.mindmap;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

public class MindMapViewer<T> extends Canvas {

	private MindMapNode<T> rootNode;
	private T selected;
	/**
	 * Horizontal gap between a node's text and the column of its children.
	 */
	private static final int DELTA_X = 30;
	/**
	 * Padding inside the rounded boxes, also used as their corner arc size.
	 */
	private static final int START_X = 5;
	/**
	 * Vertical space added to every measured text height.
	 */
	private static final int GAP_Y = 8;

	public MindMapViewer() {
		// The default root has null data and no children, so the map paints as the single word
		// "null".
		rootNode = new MindMapNode<T>(null, null);
		selected = null;
	}
	
	public MindMapNode<T> getRootNode() {
		return rootNode;
	}

	public void setSelected(T target) {
		selected = target;
		repaint();
	}
	
	public T getSelected() {
		return selected;
	}
	
	public void setRootNode(MindMapNode<T> node) {
		this.rootNode = node;
		repaint();
	}
	
	// Integer.MAX_VALUE means the center of the canvas is used
	private int centralX = Integer.MAX_VALUE;
	private int centralY = Integer.MAX_VALUE;

	public void setCenter(int x, int y)
	{
		centralX = x;
		centralY = y;
		repaint();
	}
	
	public void resetCenter()
	{
		centralX = Integer.MAX_VALUE;
		centralY = Integer.MAX_VALUE;
		repaint();
	}
	
	/**
	 * The size the map needs: its widest branch on each side of the root and its full height, the
	 * root text being drawn twice as large.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// A 1x1 off-screen image gives a Graphics for measuring text before the canvas has one of
		// its own, and it is disposed once measuring is done.
		Graphics gc = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
		gc.setFont(getFont());
		Rectangle span = calculateSpan(getRootNode(), gc);
		gc.dispose();
		return new Dimension(2 * span.width, 2 * span.height);
	}

	@Override
	public void paint(Graphics gc)
	{
		Rectangle rect = getBounds();
		// With the sentinel left in place, a 400x300 canvas puts the root at (200,150).
		int x = centralX == Integer.MAX_VALUE ? rect.width / 2 : centralX;
		int y = centralY == Integer.MAX_VALUE ? rect.height / 2 : centralY;
		drawNodeCenter(getRootNode(), gc, x, y);
	}
	
	/**
	 * Width is the longest chain of text plus DELTA_X down the subtree, and height is the sum of
	 * the children's heights but never less than one text line plus GAP_Y. x holds this node's
	 * text width and y the vertical offset where connectors end. For a leaf of 40x12, txtSize is
	 * (40,20), giving width 70, height 20, x 40 and y 20.
	 */
	private Rectangle calculateSpan(MindMapNode<T> node, Graphics graphics)
	{
		Graphics2D gc = (Graphics2D)(graphics);
		Point txtSize = stringExtent(gc, node.toString());
		txtSize.y += GAP_Y;
		Rectangle ret = new Rectangle(0,0, txtSize.x + DELTA_X, 0);
		for (MindMapNode<T> subnode : node.getChildren())
		{
			Rectangle subret = calculateSpan(subnode, gc);
			ret.width = Math.max(ret.width, subret.width + txtSize.x + DELTA_X);
			ret.height += subret.height;
		}
		if (ret.height < txtSize.y)
		{
			ret.height = txtSize.y;
		}
		ret.x = txtSize.x;
		ret.y = (ret.height + txtSize.y) / 2;
		return ret;
	}
	
	private void drawNodeCenter(MindMapNode<T> node, Graphics graphics, int xcenter, int ycenter)
	{
		Graphics2D gc = (Graphics2D)(graphics);

		List<Rectangle> sizes = new LinkedList<Rectangle>();
		int allHeights = 0;
		for (MindMapNode<T> subnode : node.getChildren())
		{
			Rectangle subret = calculateSpan(subnode, gc);
			sizes.add(subret);
			allHeights += subret.height;
		}
		int n = -1;
		int midHeights = 0;
		int rightHeight = 0;
		int leftHeight = 0;
		int rightWidth = 0;
		int leftWidth = 0;
		// Children go to the right until their running height reaches half the total, and n
		// records the last right index. For heights 20,20,20,20 (half is 40), n becomes 1, so
		// children 2 and 3 go left. With no children n stays -1 and neither drawing loop runs.
		for (int i = 0; i < sizes.size(); i++)
		{
			Rectangle size = sizes.get(i);
			midHeights += size.height;
			if (n == -1)
			{
				rightHeight += size.height;
				rightWidth = Math.max(rightWidth, size.width);
				if (midHeights >= allHeights / 2)
				{
					n = i;
				}
			}
			else
			{
				leftHeight += size.height;
				leftWidth = Math.max(leftWidth, size.width);
			}
		}
		
		Font oldFont = gc.getFont();
		// Only the root text is doubled; the old font is restored before the children are drawn
		// and measured.
		Font newFont = new Font(oldFont.getFontName(), oldFont.getStyle(), oldFont.getSize() * 2);
		gc.setFont(newFont);
		Point txtSize = stringExtent(gc, node.toString());
		FontMetrics fm = gc.getFontMetrics();
		txtSize.y += GAP_Y;
		// y is the top of the root box, which is centred vertically on ycenter.
		int y = ycenter - txtSize.y / 2;
		gc.drawString(node.toString(), xcenter - txtSize.x / 2, y + fm.getAscent() + GAP_Y / 2);
		gc.setFont(oldFont);
		gc.drawRoundRect(xcenter - txtSize.x / 2 - START_X, y, 
				txtSize.x + 2 * START_X - 1, txtSize.y, START_X, START_X);
		
		List<MindMapNode<T>> subnodes = node.getChildren();
		// The right column starts half its total height above the centre, so it is centred on the
		// root.
		int suby = ycenter - rightHeight/2;
		for (int i = 0; i <= n; i++)
		{
			drawNodeRight(subnodes.get(i), gc, xcenter + txtSize.x / 2 + DELTA_X, suby - GAP_Y / 2);
			Point subtxtSize = stringExtent(gc, subnodes.get(i).toString());
			System.out.println(subtxtSize);
			subtxtSize.y += GAP_Y;
			gc.drawRoundRect(xcenter + txtSize.x / 2 + DELTA_X - START_X, suby + sizes.get(i).y - subtxtSize.y + GAP_Y / 4, 
					subtxtSize.x + 2 * START_X - 1, subtxtSize.y - GAP_Y / 2, START_X, START_X);
			// yf is the vertical middle of the child's rounded box, where the connector from the
			// root's right edge ends.
			int yf = suby + sizes.get(i).y - subtxtSize.y + GAP_Y / 4 + (subtxtSize.y - GAP_Y / 2) / 2;
			gc.drawLine(xcenter + txtSize.x / 2 + START_X, ycenter, 
					xcenter + txtSize.x / 2 + DELTA_X - START_X, yf);
			suby += sizes.get(i).height;
		}
		
		// The left column is filled bottom-up: each child's height is subtracted before it is
		// drawn, so the first left child lands lowest.
		suby = ycenter + leftHeight / 2;
		for (int i = n + 1; i < subnodes.size(); i++)
		{
			suby -= sizes.get(i).height;
			// The subtree's right edge ends DELTA_X left of the root text.
			drawNodeLeft(subnodes.get(i), gc, xcenter - txtSize.x / 2 - sizes.get(i).width - DELTA_X, suby - GAP_Y / 2);
			Point subtxtSize = stringExtent(gc, subnodes.get(i).toString());
			subtxtSize.y += GAP_Y;
			gc.drawRoundRect(xcenter - txtSize.x / 2 - DELTA_X - START_X - subtxtSize.x, suby + sizes.get(i).y - subtxtSize.y + GAP_Y / 4, 
					subtxtSize.x + 2 * START_X - 1, subtxtSize.y - GAP_Y / 2, START_X, START_X);
			int yf = suby + sizes.get(i).y - subtxtSize.y + GAP_Y / 4 + (subtxtSize.y - GAP_Y / 2) / 2;
			gc.drawLine(xcenter - txtSize.x / 2 - START_X, ycenter, 
					xcenter - txtSize.x / 2 - DELTA_X + START_X, yf);
		}
	}

	private Rectangle drawNodeRight(MindMapNode<T> node, Graphics graphics, int x, int y)
	{
		Graphics2D gc = (Graphics2D)(graphics);
		Point txtSize = stringExtent(gc, node.toString());
		txtSize.y += GAP_Y;
		Rectangle span = calculateSpan(node, gc);
		// The node text is centred in its subtree's height: a span of 40 with text 20 gives dry =
		// y + 10.
		int dry = y + (span.height - txtSize.y) / 2;
		FontMetrics fm = gc.getFontMetrics();
		gc.drawString(node.toString(), x, dry + GAP_Y + fm.getAscent());
		int subx = x + txtSize.x + DELTA_X;
		int suby = y;
		int maxdx = 0;
		for (MindMapNode<T> subnode : node.getChildren())
		{
			Rectangle subret = calculateSpan(subnode, gc);
			drawNodeRight(subnode, gc, subx, suby);
			// The elbow's vertical segment runs halfway between the end of this text and the child
			// column.
			int middlex = (subx + x + txtSize.x) / 2;
			gc.drawLine(x + txtSize.x + 5, dry + txtSize.y, middlex, dry + txtSize.y);
			gc.drawLine(middlex, dry + txtSize.y, middlex, suby + subret.y);
			gc.drawLine(middlex, suby + subret.y, subx + subret.x, suby + subret.y);
			suby += subret.height;
			if (maxdx < subret.x)
			{
				maxdx = subret.x;
			}
		}
		if (suby == 0)
		{
			suby = txtSize.y;
		}
		return new Rectangle(x,y,maxdx + txtSize.x, suby);
	}
	
	private Rectangle drawNodeLeft(MindMapNode<T> node, Graphics graphics, int x, int y)
	{
		Graphics2D gc = (Graphics2D)(graphics);
		Point txtSize = stringExtent(gc, node.toString());
		txtSize.y += GAP_Y;
		Rectangle span = calculateSpan(node, gc);
		int dry = y + (span.height - txtSize.y) / 2;
		FontMetrics fm = gc.getFontMetrics();
		// x is the left edge of the subtree's span, so the text is right-aligned against its right
		// edge.
		gc.drawString(node.toString(), x + span.width - txtSize.x, dry + GAP_Y + fm.getAscent());
		// The children's column ends DELTA_X left of where this node's text starts; each child is
		// then offset by its own width.
		int subx = x + span.width - span.x - DELTA_X;
		int suby = y;
		int maxdx = 0;
		for (MindMapNode<T> subnode : node.getChildren())
		{
			Rectangle subret = calculateSpan(subnode, gc);
			drawNodeLeft(subnode, gc, subx - subret.width, suby);
			gc.drawLine(x + span.width - span.x - 5, dry + txtSize.y, 
					x + span.width - span.x - DELTA_X / 2, dry + txtSize.y);
			gc.drawLine(x + span.width - span.x - DELTA_X / 2, dry + txtSize.y, 
					x + span.width - span.x - DELTA_X / 2, suby + subret.y);
			gc.drawLine(x + span.width - span.x - DELTA_X / 2, suby + subret.y, 
					x + span.width - span.x - DELTA_X - subret.x, suby + subret.y);
			suby += subret.height;
			if (maxdx < subret.x)
			{
				maxdx = subret.x;
			}
		}
		if (suby == 0)
		{
			suby = txtSize.y;
		}
		return new Rectangle(x,y,maxdx + txtSize.x, suby);
	}
	
	/**
	 * Measures with the graphics' current font under an identity transform with antialiasing and
	 * fractional metrics, and truncates both sizes to int.
	 */
	private Point stringExtent(Graphics gc, String text)
	{
		Font font = gc.getFont();
		AffineTransform affinetransform = new AffineTransform();
		FontRenderContext frc = new FontRenderContext(affinetransform,true,true);
		int textwidth = (int)(font.getStringBounds(text, frc).getWidth());
		int textheight = (int)(font.getStringBounds(text, frc).getHeight());
		return new Point(textwidth, textheight);
	}
	
}
