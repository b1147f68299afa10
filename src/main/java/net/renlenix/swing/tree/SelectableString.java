package net.renlenix.swing.tree;

/**
 * A text that may be selected, for instance the root of a tree.
 */
public class SelectableString implements Selectable
{
	/** The text. */
	private String text;

	/** The selected state. */
	private boolean selected;

	/** The selectable state. */
	private boolean selectable;

	/**
	 * Instantiates a new selectable string.
	 *
	 * @param text the text
	 */
	public SelectableString(String text)
	{
		this.text = text;
	}

	@Override
	public boolean isSelected()
	{
		return selected;
	}

	@Override
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	@Override
	public boolean isSelectable()
	{
		return selectable;
	}

	@Override
	public void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
