package net.renlenix.swing.tree;

import java.awt.BorderLayout;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.renlenix.swing.Application;
import net.renlenix.utils.exception.LntException;

/**
 * A tree of data nodes: a click on a node makes its data the global selection, a right click
 * shows the context menu the manager fills for the data, and a node dragged onto another is moved
 * there when the manager allows it.
 */
public class NavigationTree extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** The tree viewer. */
	private JTree tree = new JTree(new DefaultTreeModel(null));

	/** The manager. */
	private NavigationTreeManager manager;

	/** The data of the expanded nodes, kept by saveState. */
	private List<Object> expanded = new LinkedList<>();

	/** The node being dragged. */
	private DefaultMutableTreeNode dragged;

	/**
	 * Instantiates a new navigation tree.
	 *
	 * @param treeManager the manager
	 */
	public NavigationTree(NavigationTreeManager treeManager)
	{
		super(new BorderLayout());
		manager = treeManager;
		add(new JScrollPane(tree), BorderLayout.CENTER);
		tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				onMouse(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (e.isPopupTrigger())
				{
					onMouse(e);
				}
			}
		});
		tree.setDragEnabled(true);
		tree.setDropMode(DropMode.ON_OR_INSERT);
		tree.setTransferHandler(new TransferHandler()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public int getSourceActions(JComponent c)
			{
				return MOVE;
			}

			@Override
			protected Transferable createTransferable(JComponent c)
			{
				dragged = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				return (dragged == null) ? null : new StringSelection(dragged.toString());
			}

			@Override
			public boolean canImport(TransferSupport support)
			{
				DefaultMutableTreeNode parent = getDropParent(support);
				return (parent != null) && (dragged != null) && !dragged.isNodeDescendant(parent)
					&& manager.allowChild(getData(parent), dragged.getUserObject());
			}

			@Override
			public boolean importData(TransferSupport support)
			{
				if (!canImport(support))
				{
					return false;
				}
				DefaultMutableTreeNode parent = getDropParent(support);
				DefaultMutableTreeNode oldParent = (DefaultMutableTreeNode) dragged.getParent();
				int index = ((JTree.DropLocation) support.getDropLocation()).getChildIndex();
				if (index < 0)
				{
					index = parent.getChildCount();
				}
				manager.moveChild(getData(oldParent), getData(parent), dragged.getUserObject(), index);
				// The node leaves its old place first, which shifts the later places of its parent.
				if ((oldParent == parent) && (parent.getIndex(dragged) < index))
				{
					index--;
				}
				DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
				model.removeNodeFromParent(dragged);
				model.insertNodeInto(dragged, parent, index);
				return true;
			}
		});
	}

	/**
	 * Gets the node a drop goes into.
	 *
	 * @param support the drop
	 * @return the node, or null when the drop is not on a node
	 */
	private DefaultMutableTreeNode getDropParent(TransferHandler.TransferSupport support)
	{
		TreePath path = support.isDrop() ? ((JTree.DropLocation) support.getDropLocation()).getPath() : null;
		return (path == null) ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * Gets the data of a node as the manager knows it: the text of a SelectableString root.
	 *
	 * @param node the node
	 * @return the data
	 */
	private static Object getData(DefaultMutableTreeNode node)
	{
		Object data = node.getUserObject();
		return (data instanceof SelectableString) ? data.toString() : data;
	}

	/**
	 * Selects the node under the mouse; a click makes its data the global selection, a popup
	 * trigger shows its context menu.
	 *
	 * @param e the mouse event
	 */
	private void onMouse(MouseEvent e)
	{
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path != null)
		{
			tree.setSelectionPath(path);
			Object data = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
			if (e.isPopupTrigger())
			{
				showMenu(data, e);
			}
			else if (SwingUtilities.isLeftMouseButton(e))
			{
				Application.setGlobalSelection(data);
			}
		}
	}

	/**
	 * Shows the context menu of a data, filled by the manager's manageMenu method of the most
	 * specific type the data has.
	 *
	 * @param data the data
	 * @param e the mouse event
	 */
	private void showMenu(Object data, MouseEvent e)
	{
		Method best = null;
		for (Method method : manager.getClass().getMethods())
		{
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals("manageMenu") && (types.length == 3) && types[2].isInstance(data)
				&& ((best == null) || best.getParameterTypes()[2].isAssignableFrom(types[2])))
			{
				best = method;
			}
		}
		if (best != null)
		{
			JPopupMenu menu = new JPopupMenu();
			try
			{
				best.invoke(manager, this, menu, data);
			}
			catch (ReflectiveOperationException ex)
			{
				new LntException("Error filling the menu of " + data, ex);
			}
			if (menu.getComponentCount() > 0)
			{
				menu.show(tree, e.getX(), e.getY());
			}
		}
	}

	/**
	 * Sets the manager.
	 *
	 * @param manager the manager
	 */
	public void setManager(NavigationTreeManager manager)
	{
		this.manager = manager;
	}

	/**
	 * Sets the root node of the tree.
	 *
	 * @param root the root node
	 */
	public void setInput(DefaultMutableTreeNode root)
	{
		tree.setModel(new DefaultTreeModel(root));
	}

	/**
	 * Remembers the data of the expanded nodes.
	 */
	public void saveState()
	{
		expanded.clear();
		Object root = tree.getModel().getRoot();
		Enumeration<TreePath> paths = (root == null) ? null : tree.getExpandedDescendants(new TreePath(root));
		while ((paths != null) && paths.hasMoreElements())
		{
			expanded.add(((DefaultMutableTreeNode) paths.nextElement().getLastPathComponent()).getUserObject());
		}
	}

	/**
	 * Expands the nodes of the data remembered by saveState.
	 */
	public void restoreState()
	{
		for (Object data : expanded)
		{
			TreeNode node = search(data);
			if (node != null)
			{
				tree.expandPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
			}
		}
	}

	/**
	 * Searches the node of a data.
	 *
	 * @param userObject the data
	 * @return the node, or null when no node holds the data
	 */
	public TreeNode search(Object userObject)
	{
		Object root = tree.getModel().getRoot();
		if (root instanceof DefaultMutableTreeNode)
		{
			Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) root).depthFirstEnumeration();
			while (nodes.hasMoreElements())
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
				if (userObject.equals(node.getUserObject()))
				{
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Redraws the node of a data that changed.
	 *
	 * @param sender the changed data
	 */
	public void refresh(Object sender)
	{
		TreeNode node = search(sender);
		if (node != null)
		{
			((DefaultTreeModel) tree.getModel()).nodeChanged(node);
		}
	}

	/**
	 * Gets the tree viewer.
	 *
	 * @return the tree viewer
	 */
	public JTree getTreeViewer()
	{
		return tree;
	}

	/**
	 * Adds an item to a context menu.
	 *
	 * @param menu the menu
	 * @param label the item label
	 * @param action the action run when the item is chosen
	 */
	public void addMenuItem(JPopupMenu menu, String label, Runnable action)
	{
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(e -> action.run());
		menu.add(item);
	}
}
