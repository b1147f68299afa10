package net.renlenix.swing.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;

import net.renlenix.liteprops.ChangeListener;

/**
 * The Class CheckCombo.
 *
 * @param <T> the type of elements into the list
 */
public class CheckCombo<T> extends JComboBox<CheckComboStore<T>> 
	implements ActionListener
{
	/** The listeners. */
	private transient List<ChangeListener<List<T>>> listeners;
	
	/** The nb items. */
	private int nbItems;
	
	/**
	 * Instantiates a new check combo.
	 */
	public CheckCombo()
	{
		super();
		listeners = new LinkedList<ChangeListener<List<T>>>();
		nbItems = 0;
		setRenderer(new CheckComboRenderer<CheckComboStore<T>>());
		// The combo listens to itself so that every selection action flips the chosen item.
		addActionListener(this);
	}
	
	/**
	 * Sets the values.
	 *
	 * @param values the new values
	 */
	public void setValues(List<T> values)
	{
		// The combo stops listening to itself while it is filled: the first item added becomes
		// the selected one, and that selection would check it.
		removeActionListener(this);
		removeAllItems();
		for(int j = 0; j < values.size(); j++)
		{
			// Every item starts unchecked.
			addItem(new CheckComboStore<T>(values.get(j), false));
		}
		addActionListener(this);
		// nbItems bounds the loops in the getters, so it must match the item count after every
		// reload.
		nbItems = values.size();
        invalidate();
	}
	
	/**
	 * Gets the values.
	 *
	 * @return the values
	 */
	public List<CheckComboStore<T>> getValues()
	{
		List<CheckComboStore<T>> ret = new LinkedList<CheckComboStore<T>>();
		for(int j = 0; j < nbItems; j++)
		{
			CheckComboStore<T> check = getItemAt(j);
			ret.add(check);
		}
		return ret;
	}
	
	/**
	 * Gets the selected values.
	 *
	 * @return the selected values
	 */
	public List<T> getSelectedValues()
	{
		List<T> ret = new LinkedList<T>();
		for(int j = 0; j < nbItems; j++)
		{
			CheckComboStore<T> check = getItemAt(j);
			if (check != null)
			{
				if (check.getState())
				{
					ret.add(check.getId());
				}
			}
		}
		return ret;
	}
	
	/**
	 * Gets the selected indexes.
	 *
	 * @return the selected indexes
	 */
	public List<Integer> getSelectedIndexes()
	{
		List<Integer> ret = new LinkedList<Integer>();
		for(int j = 0; j < nbItems; j++)
		{
			CheckComboStore<T> check = getItemAt(j);
			if (check != null)
			{
				if (check.getState())
				{
					ret.add(j);
				}
			}
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void actionPerformed(ActionEvent e)
	{
		JComboBox<T> cb = (JComboBox<T>) e.getSource();
		CheckComboStore<T> store = (CheckComboStore<T>)cb.getSelectedItem();
		// the selection is cleared (null) when all items are removed
		if (store == null)
		{
			return;
		}
		// Choosing the same item again flips it back.
		store.setState(!store.getState());
		fireChanged();
	}
	
	/**
	 * Adds the listener.
	 *
	 * @param listener the listener
	 */
	public void addListener(ChangeListener<List<T>> listener)
	{
		// Adding the same listener twice has no effect.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
	
	/**
	 * Removes the listener.
	 *
	 * @param listener the listener
	 */
	public void removeListener(ChangeListener<List<T>> listener)
	{
		if (listeners.contains(listener))
		{
			listeners.remove(listener);
		}
	}
	
	/**
	 * Fire changed.
	 */
	protected void fireChanged()
	{
		for (ChangeListener<List<T>> list : listeners)
		{
			try
			{
				// The old value is always passed as null; an exception from one listener is
				// printed and does not stop the remaining listeners.
				list.changed(null, getSelectedValues());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
