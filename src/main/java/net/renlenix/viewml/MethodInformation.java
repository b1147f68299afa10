package net.renlenix.viewml;

import java.lang.reflect.Method;

/**
 * A method with the object it is called on: none for a static method. The target may be a Class,
 * the method being then static.
 */
public class MethodInformation
{
	/** The target object. */
	private Object target;

	/** The method. */
	private Method method;

	/**
	 * Instantiates the information of a static method.
	 *
	 * @param method the method
	 */
	public MethodInformation(Method method)
	{
		this(null, method);
	}

	/**
	 * Instantiates the information of a method called on a target.
	 *
	 * @param target the target object, or a Class
	 * @param method the method
	 */
	public MethodInformation(Object target, Method method)
	{
		this.target = target;
		this.method = method;
	}

	/**
	 * Gets the target.
	 *
	 * @return the target object, or a Class, or null
	 */
	public Object getTarget()
	{
		return target;
	}

	/**
	 * Gets the method.
	 *
	 * @return the method
	 */
	public Method getMethod()
	{
		return method;
	}
}
