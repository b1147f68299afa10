/*
 * Holds an ordered list of child tree objects for one entity; adding or removing a child also sets
 * or clears that child's parent link and then calls fireChanged, so listeners see the new state.
 */
package net.renlenix.swing.tree;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeParent <T> extends TreeObject <T>
{
	private List <TreeObject <?>> children;
	
	public TreeParent(T entity) {
		super(entity);
		children = new ArrayList <TreeObject <?>>();
	}
	
	public void addChild(TreeObject <?> child) {
		children.add(child);
		child.setParent(this);
		fireChanged();
	}
	
	public void removeChild(TreeObject <?> child) {
		children.remove(child);
		child.setParent(null);
		fireChanged();
	}
	
	public TreeObject <?>[] getChildren() {
		return children.toArray(new TreeObject [children.size()]);
	}
	
	public boolean hasChildren() {
		return (children.size()>0);
	}
}
