package net.renlenix.swing.tree;

/**
 * An object that may be selected, for instance with a check box in a tree.
 */
public interface Selectable
{
	boolean isSelected();

	void setSelected(boolean selected);

	boolean isSelectable();

	void setSelectable(boolean selectable);
}
