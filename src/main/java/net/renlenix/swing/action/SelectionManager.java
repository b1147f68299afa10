/*
 * Dispatches each non-null selection change to the listeners registered for the new value's class,
 * or for its nearest superclass that has a registration. Listeners sit in per-class lists, which
 * the add method and the two remove methods maintain.
 */
package net.renlenix.swing.action;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.liteprops.ChangeListener;

/**
 * The Class SelectionManager. 
 * 
 * A SelectionManager is a listener of selection events.
 * It allows other components to listen to a particular kind of selections.
 */
public class SelectionManager implements ChangeListener<Object>
{
	
	/** The selection listeners. */
	private Map<Class<?>, List<ChangeListener<Object>>> selectionListeners = new HashMap<>();

	/* (non-Javadoc)
	 * @see net.renlenix.liteprops.ChangeListener#changed(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void changed(Object oldValue, Object newValue)
	{
		// A null new value, such as a cleared selection, notifies nobody.
		if (newValue != null)
		{
			Class<?> cl = newValue.getClass();
			List<ChangeListener<Object>> listeners = selectionListeners.get(newValue.getClass());
			// Walks up from the exact class and stops at the first class that has a list.
			// Registering for Number makes an Integer selection reach that listener, but once
			// Integer has its own list the Number listeners are skipped. Interfaces are never
			// consulted, and a list emptied by removal still stops the walk.
			while ((listeners == null) && (cl != null))
			{
				listeners = selectionListeners.get(cl);
				if (listeners == null)
				{
					cl = cl.getSuperclass();
				}
			}
			if (listeners != null)
			{
				for (ChangeListener<Object> listener : listeners)
				{
					listener.changed(oldValue, newValue);
				}
			}
		}
	}

	public void addSelectionListener(Class<?> targetClass, ChangeListener<Object> listener)
	{
		if ((targetClass != null) && (listener != null))
		{
			List<ChangeListener<Object>> listeners = selectionListeners.get(targetClass);
			if (listeners == null)
			{
				listeners = new LinkedList<>();
				selectionListeners.put(targetClass, listeners);
			}
			// A listener is stored at most once per class, though it may sit under several
			// classes.
			if (! listeners.contains(listener))
			{
				listeners.add(listener);
			}			
		}
	}

	public void removeSelectionListener(ChangeListener<Object> listener)
	{
		if (listener != null)
		{
			// Removes the listener from every class, and emptied lists stay in the map.
			for (Class<?> targetClass : selectionListeners.keySet())
			{
				List<ChangeListener<Object>> listeners = selectionListeners.get(targetClass);
				if ((listeners != null) && (listeners.contains(listener)))
				{
					listeners.remove(listener);
				}			
			}
		}
	}

	public void removeSelectionListener(Class<?> targetClass, ChangeListener<Object> listener)
	{
		if ((targetClass != null) && (listener != null))
		{
			List<ChangeListener<Object>> listeners = selectionListeners.get(targetClass);
			if ((listeners != null) && (listeners.contains(listener)))
			{
				listeners.remove(listener);
			}			
		}
	}
}
