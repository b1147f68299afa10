package net.renlenix.writekeeper.gui;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.ParentElements;
import net.renlenix.swing.tree.SelectableString;
import net.renlenix.utils.MultiMessages;

/**
 * The base of the pages of the program: a tree of the elements of a kind beside their tabs.
 */
public abstract class ElementsParent extends ParentElements
{
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new page.
	 *
	 * @param ui the gui
	 * @param targetClass the class of the elements created from the root of the tree
	 */
	public ElementsParent(GliderUi ui, Class<?> targetClass)
	{
		super(ui, targetClass);
	}

	/**
	 * Creates the root node of a page tree, titled by the message "name.tab.title".
	 *
	 * @param name the name of the tree
	 * @return the root node
	 */
	public static DefaultMutableTreeNode initializeTreeRootNode(String name)
	{
		return new DefaultMutableTreeNode(new SelectableString(MultiMessages.get(name + ".tab.title")));
	}
}
