package net.renlenix.viewml.handlers;

import net.renlenix.liteprops.Property;
import net.renlenix.viewml.VmlException;

/**
 * A model giving its properties by name, and the template object it is built on.
 */
public interface ModelHandler
{
	/**
	 * Gets a property.
	 *
	 * @param name the property name
	 * @return the property
	 * @throws VmlException the exception to be thrown
	 */
	Property<?> getProperty(String name) throws VmlException;

	/**
	 * Gets the template.
	 *
	 * @return the template object
	 */
	Object getTemplate();
}
