package net.renlenix.swing.action;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A list of items, labelled from the messages of its key, where one item is chosen. The chosen
 * item is given to the listener of the key in the context (see ManagedSelection).
 *
 * @param <T> the type of the items
 */
public class ActionSelector<T> extends JPanel
{
	private static final long serialVersionUID = 1L;

	/** The items. */
	private JComboBox<T> combobox = new JComboBox<>();

	/** Whether an empty entry, the null item, comes first. */
	private boolean allowNull = true;

	/** True while the items are set, when no choice is told. */
	private boolean filling;

	/**
	 * Instantiates a new action selector and adds it to its parent.
	 *
	 * @param parent the parent
	 * @param context the context, or null
	 * @param key the key
	 */
	public ActionSelector(JPanel parent, Object context, String key)
	{
		ManagedSelection.install(this, combobox, parent, key);
		combobox.addActionListener(e ->
		{
			if (!filling)
			{
				ManagedSelection.trigger(key, context, getSelectedItem());
			}
		});
	}

	/**
	 * Sets whether an empty entry comes first. Without it, the first item is chosen.
	 *
	 * @param flag true for an empty entry
	 */
	public void allowNull(boolean flag)
	{
		allowNull = flag;
	}

	/**
	 * Sets the items.
	 *
	 * @param items the items
	 */
	public void setItems(List<T> items)
	{
		filling = true;
		combobox.removeAllItems();
		if (allowNull)
		{
			combobox.addItem(null);
		}
		items.forEach(combobox::addItem);
		filling = false;
	}

	/**
	 * Gets the chosen item.
	 *
	 * @return the chosen item, or null
	 */
	@SuppressWarnings("unchecked")
	public T getSelectedItem()
	{
		return (T) combobox.getSelectedItem();
	}
}
