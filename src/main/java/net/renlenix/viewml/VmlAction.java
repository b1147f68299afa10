package net.renlenix.viewml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.renlenix.utils.exception.LntException;

/**
 * An action named in a view: a sequence of actions run in order, or a method called with its text
 * arguments typed after its parameters.
 */
public class VmlAction
{
	/** The actions of a sequence. */
	private VmlAction[] subs;

	/** The method to call. */
	private MethodInformation information;

	/** The text arguments, null for none. */
	private String[] arguments;

	/**
	 * Instantiates a sequence of actions.
	 *
	 * @param subs the actions, run in order
	 */
	public VmlAction(VmlAction[] subs)
	{
		this.subs = subs;
	}

	/**
	 * Instantiates a method call.
	 *
	 * @param information the method and its target
	 * @param arguments the text arguments, null for none
	 */
	public VmlAction(MethodInformation information, String[] arguments)
	{
		this.information = information;
		this.arguments = arguments;
	}

	/**
	 * Runs the action. A failure is reported, not thrown.
	 */
	public void invoke()
	{
		if (subs != null)
		{
			for (VmlAction sub : subs)
			{
				sub.invoke();
			}
			return;
		}
		Method method = information.getMethod();
		try
		{
			Object[] values = new Object[(arguments == null) ? 0 : arguments.length];
			for (int i = 0; i < values.length; i++)
			{
				values[i] = VmlUtils.typeValue(method.getParameterTypes()[i], arguments[i]);
			}
			method.invoke(information.getTarget(), values);
		}
		catch (VmlException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			new LntException("Error invoking action " + method.getName(), e);
		}
	}
}
