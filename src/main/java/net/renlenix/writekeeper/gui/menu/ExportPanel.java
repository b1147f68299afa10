/*
 * Builds an export panel with a file chooser and, in a scroll pane, a tree of scenes from
 * GUIElementPanel.initializeTree. Before the tree is shown, one recursive pass marks which nodes
 * can be selected for export.
 */
package net.renlenix.writekeeper.gui.menu;

import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.swing.misc.FileChooser;
import net.renlenix.swing.tree.SelectableTreeCellRenderer;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.story.Scene;

public class ExportPanel extends JPanel
{

	/**
	 * Creates a new instance.
	 */
	public ExportPanel()
	{
		setLayout(new PercentLayout());

		FileChooser chooser = new FileChooser("ExportPanel.chooser", true, false);
		PercentConstraints chooserConstraints = new PercentConstraints(0.0, 0.0, 1.0, 1.0);
		chooserConstraints.setYReferent(null, Where.FAR);
		chooserConstraints.setHReferent(null, Where.PREFERRED);
		add(chooser, chooserConstraints);
		
		JTree tree = new JTree();
		JScrollPane scroll = new JScrollPane(tree);
		tree.setCellRenderer(new SelectableTreeCellRenderer());
		PercentConstraints treeConstraints = new PercentConstraints(0.0, 0.0, 0.5, 0.0);
		treeConstraints.setHReferent(chooser, Where.BEFORE);
		add(scroll, treeConstraints);
		
		DefaultMutableTreeNode root = GUIElementPanel.initializeTree(Scene.class, null);
		// The flags must be set before the root is installed, so the renderer sees them on first
		// paint.
		addExportSelectableFlags(root);
		((DefaultTreeModel) tree.getModel()).setRoot(root);
	}
	
	/**
	 * Marks as selectable the scenes having a file, and the elements containing such scenes.
	 *
	 * @param root the tree node to process
	 * @return true if the node or one of its descendants is selectable
	 */
	private boolean addExportSelectableFlags(DefaultMutableTreeNode root)
	{
		boolean ret = false;
		Object userObject = root.getUserObject();
		
		// A wrapped node's user object is unwrapped only so that the final step can flag the inner
		// element.
		if (userObject instanceof DefaultMutableTreeNode)
		{
			userObject = ((DefaultMutableTreeNode) userObject).getUserObject();
		}
		else if (userObject instanceof Scene)
		{
			Scene scene = (Scene) userObject;
			if ((scene.getFile() != null) && (!scene.getFile().isEmpty()))
			{
				scene.setSelectable(true);
				ret = true;
			}
		}
		Enumeration<DefaultMutableTreeNode> children = root.children();
		while (children.hasMoreElements())
		{
			// The child is visited before the OR, so every subtree gets flagged even once ret is
			// already true.
			boolean flag = addExportSelectableFlags(children.nextElement());
			ret |= flag;
		}
		// Flagging runs after the children so a parent reflects them: a parent with scene A (file
		// "a.txt") and scene B (null file) gets A true, B false, parent true. Non-Element nodes
		// stay unflagged but still pass their result up.
		if (userObject instanceof Element)
		{
			Element element = (Element) userObject;
			element.setSelectable(ret);
		}
		return ret;
	}
}
