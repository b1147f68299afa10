package net.renlenix.writekeeper.gui.export;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.swing.misc.FileChooser;
import net.renlenix.swing.tree.Selectable;
import net.renlenix.swing.tree.SelectableTreeCellRenderer;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.elements.story.Scene;

public class ExportPanel extends JPanel
{
	/** The root of the story tree. */
	private DefaultMutableTreeNode root;

	/** The chooser of the file to export to. */
	private FileChooser fileChooser;

	/**
	 * The file chooser spans the full width. The scene tree is placed before it at half width.
	 */
	public ExportPanel(GliderUi gui)
	{
		super();
		setLayout(new PercentLayout());

		FileChooser chooser = new FileChooser("ExportPanel.chooser", true, false);
		PercentConstraints chooserConstraints = new PercentConstraints(0, 0, 1.0, 1.0);
		chooserConstraints.setYReferent(null, Where.FAR);
		chooserConstraints.setHReferent(null, Where.PREFERRED);
		add(chooser, chooserConstraints);
		fileChooser = chooser;

		JTree tree = new JTree();
		JScrollPane scroll = new JScrollPane(tree);
		tree.setCellRenderer(new SelectableTreeCellRenderer());
		PercentConstraints treeConstraints = new PercentConstraints(0, 0, 0.5, 0.0);
		treeConstraints.setHReferent(chooser, Where.BEFORE);
		add(scroll, treeConstraints);

		DefaultMutableTreeNode root = GUIElementPanel.initializeTree(gui, Scene.class, null);
		this.root = root;
		addExportSelectableFlags(root);
		((DefaultTreeModel) tree.getModel()).setRoot(root);
		// A click on a selectable element ticks or unticks it.
		tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				Object data = (path == null) ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
				if ((data instanceof Selectable) && ((Selectable) data).isSelectable())
				{
					((Selectable) data).setSelected(!((Selectable) data).isSelected());
					tree.repaint();
				}
			}
		});
	}

	/**
	 * Gets the root of the story tree, whose ticked elements are exported.
	 *
	 * @return the root node
	 */
	public DefaultMutableTreeNode getRoot()
	{
		return root;
	}

	/**
	 * Gets the path of the file to export to, as typed or browsed in the chooser.
	 *
	 * @return the path, empty when none is given
	 */
	public String getPath()
	{
		return fileChooser.getPath();
	}

	/**
	 * Set the selectable flags for exportation.
	 * 
	 * @param root
	 *            the tree to parse.
	 * @return true if the node or at least one descendant is selectable.
	 */
	private boolean addExportSelectableFlags(DefaultMutableTreeNode root)
	{
		// Post-order walk: children are visited first, so an element is marked selectable when it
		// or any descendant is a scene with a non-empty file.
		boolean ret = false;
		Object userObject = root.getUserObject();
		// A node wrapping another node is unwrapped. Its inner object skips the scene-file check
		// and is flagged only from its descendants.
		if (userObject instanceof DefaultMutableTreeNode)
		{
			userObject = ((DefaultMutableTreeNode) userObject).getUserObject();
		}
		else
		{
			if (userObject instanceof Scene)
			{
				Scene scene = (Scene) userObject;
				if ((scene.getFile() != null) && (!scene.getFile().isEmpty()))
				{
					scene.setSelectable(true);
					ret = true;
				}
			}
		}
		
		Enumeration<TreeNode> children = root.children();
		while(children.hasMoreElements())
		{
			// Every child is visited with no short-circuit, so all scenes in the subtree get their
			// flag set.
			boolean flag = addExportSelectableFlags((DefaultMutableTreeNode) children.nextElement());
			ret |= flag;
		}

		if (userObject instanceof Element)
		{
			Element element = (Element) userObject;
			element.setSelectable(ret);
		}
		return ret;
	}
}
