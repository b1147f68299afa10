package net.renlenix.swing.tree;

import net.renlenix.horizon.message.Messenger;

/**
 * An object of a tree, holding an entity. A change is sent as a message from the object.
 *
 * @param <T> the type of the entity
 */
public abstract class TreeObject <T>
{
	/** The message sent by a changed object. */
	public static final String CHANGED_ID = "TreeObjectChanged";

	private T entity;

	private TreeObject <?> parent;

	public TreeObject(T entity) {
		this.entity = entity;
	}

	public void setParent(TreeObject <?> parent) {
		this.parent = parent;
	}

	protected void fireChanged() {
		Messenger.sendMessage(this, CHANGED_ID);
	}
}
