package net.renlenix.swing.action;

import java.util.List;

import javax.swing.JPanel;

import net.renlenix.swing.misc.CheckCombo;

/**
 * A list of items, labelled from the messages of its key, where items are checked. The checked
 * items are given to the listener of the key in the context (see ManagedSelection).
 *
 * @param <T> the type of the items
 */
public class ActionMultipleSelector<T> extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** The items. */
	private CheckCombo<T> combobox = new CheckCombo<>();

	/**
	 * Instantiates a new action multiple selector and adds it to its parent.
	 *
	 * @param parent the parent
	 * @param context the context, or null
	 * @param key the key
	 */
	public ActionMultipleSelector(JPanel parent, Object context, String key)
	{
		ManagedSelection.install(this, combobox, parent, key);
		combobox.addListener((old, checked) -> ManagedSelection.trigger(key, context, checked));
	}

	/**
	 * Sets the items, none checked.
	 *
	 * @param items the items
	 */
	public void setItems(List<T> items)
	{
		combobox.setValues(items);
	}

	/**
	 * Gets the checked items.
	 *
	 * @return the checked items
	 */
	public List<T> getSelectedItems()
	{
		return combobox.getSelectedValues();
	}

	/**
	 * Gets the places of the checked items.
	 *
	 * @return the indexes of the checked items
	 */
	public List<Integer> getSelectedIndexes()
	{
		return combobox.getSelectedIndexes();
	}
}
