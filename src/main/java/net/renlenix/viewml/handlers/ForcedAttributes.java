package net.renlenix.viewml.handlers;

import java.util.Map;

/**
 * An element with attributes applied whenever it is built.
 */
public interface ForcedAttributes
{
	/**
	 * Gets the forced attributes.
	 *
	 * @return the attribute values by name
	 */
	Map<String, String> getForcedAttributes();
}
