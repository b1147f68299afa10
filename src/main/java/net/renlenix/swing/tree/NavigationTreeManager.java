package net.renlenix.swing.tree;

/**
 * The manager of the data shown in a NavigationTree: it tells which drops are allowed and moves
 * the data when a node is dropped. Its public manageMenu(NavigationTree, JPopupMenu, X) methods,
 * one for each type X of data, fill the context menu of a node; the tree calls the most specific
 * one.
 */
public interface NavigationTreeManager
{
	/**
	 * Tells whether an object may be a child of another.
	 *
	 * @param parent the parent data
	 * @param child the child data
	 * @return true, if the child may be dropped onto the parent
	 */
	boolean allowChild(Object parent, Object child);

	/**
	 * Moves a child from a parent to another.
	 *
	 * @param oldParent the old parent data
	 * @param newParent the new parent data
	 * @param child the child data
	 * @param index the position of the child among the children of the new parent
	 */
	void moveChild(Object oldParent, Object newParent, Object child, int index);
}
