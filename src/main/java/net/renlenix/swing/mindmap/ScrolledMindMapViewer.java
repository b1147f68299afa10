package net.renlenix.swing.mindmap;

import javax.swing.JScrollPane;

/**
 * A mind map viewer in a scroll pane, for maps larger than the view.
 *
 * @param <T> the type of the node data
 */
public class ScrolledMindMapViewer<T> extends JScrollPane
{
	private static final long serialVersionUID = 1L;

	/** The viewer. */
	private MindMapViewer<T> viewer = new MindMapViewer<>();

	/**
	 * Instantiates a new scrolled mind map viewer.
	 */
	public ScrolledMindMapViewer()
	{
		setViewportView(viewer);
	}

	/**
	 * Sets the root node of the map.
	 *
	 * @param node the root node
	 */
	public void setRootNode(MindMapNode<T> node)
	{
		viewer.setRootNode(node);
		viewer.invalidate();
		validate();
	}
}
