package net.renlenix.viewml.listeners;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.renlenix.utils.exception.LntException;

/**
 * A change named in a view: a method called on its target (none for a static method) when a
 * value changes.
 */
public class ChangeListener
{
	/** The target object, null for a static method. */
	private Object target;

	/** The method. */
	private Method method;

	/**
	 * Instantiates a new change listener.
	 *
	 * @param target the target object, null for a static method
	 * @param method the method
	 */
	public ChangeListener(Object target, Method method)
	{
		this.target = target;
		this.method = method;
	}

	/**
	 * Calls the method with the values its parameters take: none, the new value, or the old and
	 * the new ones. A failure is reported, not thrown.
	 *
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	public void changed(Object oldValue, Object newValue)
	{
		try
		{
			switch (method.getParameterCount())
			{
				case 0 :
					method.invoke(target);
					break;

				case 1 :
					method.invoke(target, newValue);
					break;

				default :
					method.invoke(target, oldValue, newValue);
					break;
			}
		}
		catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			new LntException("Error calling change " + method.getName(), e);
		}
	}
}
