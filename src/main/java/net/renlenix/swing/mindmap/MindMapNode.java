/*
 * A generic tree node holding one value of type T. Passing a non-null parent to the constructor
 * appends the new node to that parent's children, so a tree is built by creating nodes from the
 * root down.
 */
package net.renlenix.swing.mindmap;

import java.util.ArrayList;
import java.util.List;

public class MindMapNode<T> {
	private T data;

	private MindMapNode<T> parent;
	private List<MindMapNode<T>> children ;

	public MindMapNode(MindMapNode<T> parent, T data) {
		this.children  = new ArrayList<MindMapNode<T>>();
		this.parent  = parent;
		this.data  = data;
		// Siblings keep their creation order because each node is appended here; a later setParent
		// call changes only this field and moves the node between no children lists.
		if (parent != null) {parent.addNode(this);}
	}

	private void addNode(MindMapNode<T> mindMapNode) {
		children.add(mindMapNode);
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public MindMapNode<T> getParent() {
		return parent;
	}

	public void setParent(MindMapNode<T> parent) {
		this.parent = parent;
	}

	/**
	 * Returns the node's own list, not a copy, so edits made through it change the tree.
	 */
	public List<MindMapNode<T>> getChildren() {
		return children;
	}

	public void setChildren(List<MindMapNode<T>> children) {
		this.children = children;
	}
	
	@Override
	public String toString()
	{
		// Null data shows as the text "null", and the viewer measures and draws that text like any
		// other.
		if (data ==  null) {return "null";}
		return data.toString();
	}
}
