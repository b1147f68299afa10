package net.renlenix.glideui.utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds named object references and a separate stack of reference names.
 */
public class Referer
{
	private static Logger logger = LoggerFactory.getLogger(Referer.class);
	
	private Map<String, Object> referenceMap = new HashMap<String, Object>();
	private LinkedList<String> references = new LinkedList<String>();

	/**
	 * Put reference.
	 *
	 * @param name the name
	 * @param object the object
	 */
	public void putReference(String name, Object object)
	{
		// Null names or null objects are silently ignored rather than stored.
		if ((object != null) && (name != null))
		{
			referenceMap.put(name, object);
		}
	}
	
	/**
	 * Gets the reference.
	 *
	 * @param name the name
	 * @return the reference
	 */
	public Object getReference(String name)
	{
		return referenceMap.get(name);
	}

	/**
	 * Gets the name under which the given object is referenced.
	 *
	 * @param target the referenced object
	 * @return the name, or null if not found
	 */
	public String getName(Object target)
	{
		// Linear search by equals; if several names map to equal objects, whichever the hash map
		// yields first is returned.
		for (Map.Entry<String, Object> entry : referenceMap.entrySet())
		{
			if (Objects.equals(target, entry.getValue()))
			{
				return entry.getKey();
			}
		}
		logger.error("Key not found");
		return null;
	}
	
	/**
	 * Gets the references.
	 *
	 * @return the references
	 */
	public Set<String> getReferences()
	{
		// The live key set of the map is returned, so removals through it change the stored
		// references.
		return referenceMap.keySet();
	}
	
	/**
	 * Push reference.
	 *
	 * @param reference the reference
	 */
	public void pushReference(String reference)
	{
		if (reference == null)
		{
			// A null reference duplicates the current top, so each push can be matched by one pop;
			// on an empty stack it pushes null.
			references.push(references.peek());
		}
		else
		{
			references.push(reference);
		}
	}
	
	/**
	 * Pop reference.
	 */
	public void popReference()
	{
		if (!references.isEmpty())
		{
			// Popping an empty stack is ignored rather than throwing.
			references.pop();
		}
	}
	
	/**
	 * Peek reference.
	 *
	 * @return the reference
	 */
	public String peekReference()
	{
		String ret = references.peek();
		// Empty string stands for an empty stack or a null on top.
		return (ret == null) ? "" : ret; 
	}
	
}
