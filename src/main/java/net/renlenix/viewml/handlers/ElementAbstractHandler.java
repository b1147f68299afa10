package net.renlenix.viewml.handlers;

/**
 * A handler built for an element in place of the object it wraps: the parser returns the wrapped
 * object, and applies to it the attributes the handler does not map.
 */
public abstract class ElementAbstractHandler
{
	/**
	 * Gets the wrapped element.
	 *
	 * @return the element
	 */
	public abstract Object getElement();
}
