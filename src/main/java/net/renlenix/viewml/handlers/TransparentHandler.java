package net.renlenix.viewml.handlers;

/**
 * A handler that stands aside: its component takes its place as the element, the reference and
 * the child of the element around it.
 */
public interface TransparentHandler
{
	/**
	 * Gets the component.
	 *
	 * @return the component
	 */
	Object getComponent();
}
