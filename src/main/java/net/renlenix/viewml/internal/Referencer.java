package net.renlenix.viewml.internal;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.handlers.TransparentHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Referencer class ensures the concrete caching of all referenced objects
 * in the application.
 */
public final class Referencer
{

	/** The logger for this class. */
	private static Logger logger = LoggerFactory.getLogger(Referencer.class);

	/** The map associating names to their objects. */
	private static Map<String, Object> referenceMap = new HashMap<>();

	/** The stack containing successive references for instruction implied in hierarchy. */
	private static LinkedList<String> references = new LinkedList<>();

	/**
	 * Private constructor : this class only do static things.
	 */
	private Referencer()
	{
		// Nothing is done here...
	}

	/**
	 * Add a reference to the list of kwnown references.
	 *
	 * @param name
	 *            the reference name
	 * @param newReference
	 *            the reference itself
	 * @throws VmlException
	 *             the VML exception
	 */
	public static void putReference(String name, Object newReference) throws VmlException
	{
		Object object = null;

		// Null references are not stored, so a null argument leaves any existing entry untouched.
		if (newReference != null)
		{
			object = newReference;
		}

		if (object != null)
		{
			// A TransparentHandler is stored as its component when it has one, so later lookups
			// and getName work on the component.
			if (object instanceof TransparentHandler)
			{
				if (((TransparentHandler) object).getComponent() != null)
				{
					object = ((TransparentHandler) object).getComponent();
				}
			}
			// A name already in use is overwritten; actions and changes are then added for the new
			// object.
			referenceMap.put(name, object);
			ActionsLoader.addActionsFor(name, object);
			ChangesLoader.addChangesFor(name, object);
		}
	}

	/**
	 * Gets a reference from a name.
	 *
	 * @param name
	 *            the name of the reference
	 * @return the reference
	 * @throws VmlException
	 *             the VML exception
	 */
	public static Object getReference(String name) throws VmlException
	{
		Object object = null;
		Object newReference = referenceMap.get(name);
		
		if (newReference != null)
		{
			object = newReference;
			if (object instanceof TransparentHandler)
			{
				// Unwraps again on read, which covers handlers stored while their component was
				// still null.
				object = ((TransparentHandler) object).getComponent();
			}
		}

		return object;
	}

	/**
	 * Gets the name of a reference from an object.
	 *
	 * @param target the reference
	 * @return the name of the object if found
	 * @throws VmlException if the object is not referenced
	 */
	public static String getName(Object target) throws VmlException
	{
		// Linear scan compared with equals; with several names for equal objects, which name is
		// returned depends on HashMap order.
		for (Map.Entry<String, Object> entry : referenceMap.entrySet())
		{
			if (Objects.equals(target, entry.getValue()))
			{
				return entry.getKey();
			}
		}
        logger.error("Key not found"); //$NON-NLS-1$
        throw new VmlException("Key not found"); //$NON-NLS-1$
	}

	/**
	 * Gets the references names.
	 *
	 * @return the references
	 */
	public static Set<String> getReferences() throws VmlException
	{
		// Returns the map's live key view, so it reflects later puts.
		return referenceMap.keySet();
	}
	
	/**
	 * Put a new reference in the "last reference" stack.
	 * If <i>reference</i> is null, the first element of stack is duplicated.
	 * @param reference the reference name
	 */
	public static void pushReference(String reference)
	{
		if (reference == null)
		{
			// On an empty stack peek gives null, so a null is pushed; peekReference then reports
			// "".
			references.push(references.peek());
		}
		else
		{
			references.push(reference);
		}
	}
	
	/**
	 * Remove the last reference.
	 */
	public static void popReference()
	{
		// Popping an empty stack is a no-op instead of an exception.
		if (!references.isEmpty())
		{
			references.pop();
		}
	}
	
	/**
	 * Get the current reference.
	 * @return the first element of the "current reference" stack, or an empty String if stack is empty.
	 */
	public static String peekReference()
	{
		String ret = references.peek();
		return (ret == null) ? "" : ret;
	}
}
