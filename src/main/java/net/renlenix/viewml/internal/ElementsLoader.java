package net.renlenix.viewml.internal;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renlenix.tools.scan.Scanner;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.VmlParser;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VCharacters;
import net.renlenix.viewml.annotations.VChild;
import net.renlenix.viewml.annotations.VElement;
import net.renlenix.viewml.annotations.VEnd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is the library that analyzes annotated elements to get needed Methods and Annotations.
 * Results are cached per class, which makes the template parsing faster.
 */
public final class ElementsLoader
{

	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(ElementsLoader.class);

	/** The class map. */
	private static Map<String, Class<?>> classMap;

	/** The children map. */
	private static Map<Class<?>, Map<String, Method>> childrenMap = new HashMap<Class<?>, Map<String, Method>>();

	/** The characters map. */
	private static Map<Class<?>, Method> charactersMap = new HashMap<Class<?>, Method>();

	/** The end map. */
	private static Map<Class<?>, Map<Class<?>, Method>> endMap = new HashMap<Class<?>, Map<Class<?>, Method>>();

	/** The self end map. */
	private static Map<Class<?>, Method> selfEndMap = new HashMap<Class<?>, Method>();

	/** The attributes map. */
	private static Map<Class<?>, Map<String, Method>> attributesMap = new HashMap<Class<?>, Map<String, Method>>();

	/** The manager setting. */
	private static Map<Class<?>, Method> managerSetting = new HashMap<Class<?>, Method>();

	/**
	 * Only the element-name table is built eagerly; per-class method tables are filled lazily by
	 * parse.
	 */
	static 
	{
		try
		{
			parseElements();
		}
		catch (VmlException e)
		{
			logger.error("Error parsing elements", e);
			new LntException("Error parsing elements", e);
		}
	}

	/**
	 * Instantiates a new elements loader.
	 */
	private ElementsLoader()
	{
		super();
	}

	/**
	 * Gets the manager.
	 * 
	 * @param reference the reference
	 * @return the manager
	 */
	public static Method getManager(Class<?> reference)
	{
		parse(reference);
		return managerSetting.get(reference);
	}

	/**
	 * Gets the self end method.
	 * 
	 * @param reference the reference
	 * @return the self end method
	 */
	public static Method getSelfEndMethod(Class<?> reference)
	{
		parse(reference);
		return selfEndMap.get(reference);
	}

	/**
	 * Gets the child end method.
	 *
	 * @param parent the parent
	 * @param child  the child
	 * @return the child end method
	 */
	public static Method getChildEndMethod(Class<?> parent, Class<?> child)
	{
		// Does not trigger parsing: the parent class must already have been parsed through another
		// getter, or null is returned.
		Map<Class<?>, Method> parentEndMap = endMap.get(parent);
		return searchMethod(parentEndMap, child);
	}

	/**
	 * Search method.
	 *
	 * @param map   the map
	 * @param refClass the reference
	 * @return the method
	 */
	private static Method searchMethod(Map<Class<?>, Method> map, Class<?> refClass)
	{
		Method method = null;
		if (map != null)
		{
			method = map.get(refClass);
			// Falls back to superclasses of the child, so an end method taking a base type handles
			// all its subclasses.
			if ((method == null) && (! Object.class.equals(refClass)))
			{
				method = searchMethod(map, refClass.getSuperclass());
			}
		}
		return method;
	}
	
	/**
	 * Gets the children map.
	 * 
	 * @param reference the reference
	 * @return the children map
	 */
	public static Map<String, Method> getChildrenMap(Class<?> reference)
	{
		parse(reference);
		return childrenMap.get(reference);
	}

	/**
	 * Gets the attributes map.
	 * 
	 * @param reference the reference
	 * @return the attributes map
	 */
	public static Map<String, Method> getAttributesMap(Class<?> reference)
	{
		parse(reference);
		return attributesMap.get(reference);
	}

	/**
	 * Gets the characters method.
	 * 
	 * @param reference the reference
	 * @return the characters method
	 */
	public static Method getCharactersMethod(Class<?> reference)
	{
		parse(reference);
		return charactersMap.get(reference);
	}

	/**
	 * Gets the element class.
	 *
	 * @param reference the reference
	 * @return the element class
	 */
	public static Class<?> getElementClass(String reference)
	{
		return classMap.get(reference);
	}

	/**
	 * Gets the constuctor from parent.
	 *
	 * @param parentClass the parent class
	 * @param qName       the q name
	 * @return the constuctor from parent
	 * @throws VmlException the vml exception
	 */
	public static Method getConstuctorFromParent(Class<?> parentClass, String qName) throws VmlException
	{
		Map<String, Method> childrenMethodsMap = ElementsLoader.getChildrenMap(parentClass);
		if (childrenMethodsMap != null)
		{
			Method method = childrenMethodsMap.get(qName);
			if(method != null)
			{
				return method;
			}
		}
		return null;
	}

	/**
	 * parse requested class.
	 * 
	 * @param reference the reference
	 */
	private static void parse(Class<?> reference)
	{
		try
		{
			parseClass(reference);
		}
		catch (VmlException e)
		{
			logger.error("Error parsing", e);
			childrenMap.remove(reference);
			attributesMap.remove(reference);
			throw new IllegalStateException("Error parsing", e);
		}
	}

	/**
	 * Parses the class.
	 *
	 * @param cl the cl
	 * @throws VmlException the vml exception
	 */
	private static void parseClass(Class<?> cl) throws VmlException
	{
		// The two maps are filled before the class is walked, which marks it as parsed and stops
		// repeated or re-entrant parsing.
		if ((childrenMap.get(cl) == null) && (attributesMap.get(cl) == null))
		{
			Map<String, Method> attributesMethodsMap = new HashMap<String, Method>();
			attributesMap.put(cl, attributesMethodsMap);
			Map<String, Method> childrenMethodsMap = new HashMap<String, Method>();
			childrenMap.put(cl, childrenMethodsMap);

			parseClass(cl, cl);
		}
		else
		{
			return;
		}
	}

	/**
	 * Parses the class.
	 *
	 * @param refClass the reference
	 * @param cl  the cl
	 * @throws VmlException the vml exception
	 */
	private static void parseClass(Class<?> refClass, Class<?> cl) throws VmlException
	{
		// Superclasses are handled first, so subclass methods with the same attribute or child
		// name replace inherited ones.
		if (! Object.class.equals(cl))
		{
			parseClass(refClass, cl.getSuperclass());
		}

		Map<String, Method> attributesMethodsMap = attributesMap.get(refClass);
		Map<String, Method> childrenMethodsMap = childrenMap.get(refClass);

		// check annotated and setter methods
		Method[] methods = cl.getDeclaredMethods();
		for (Method method : methods)
		{
			manageInterpretAttribute(cl, method, attributesMethodsMap);
			manageInterpretChild(cl, method, childrenMethodsMap);
			manageInterpretCharacters(refClass, cl, method);
			manageInterpretEnd(refClass, cl, method);
		}
		
		setManager(refClass, cl);
	}

	/**
	 * parse all elements available.
	 * @throws VmlException 
	 */
	private static void parseElements() throws VmlException
	{
		classMap = new HashMap<String, Class<?>>();
		
		List<String> classNames = Scanner.getNamesOfClassesWithAnnotation(VElement.class.getName());
		for (String className : classNames) 
		{
			try
			{
				Class<?> cl = ClassLoader.getSystemClassLoader().loadClass(className);
				if(cl.getAnnotation(VElement.class) != null)
				{
					String elementNames = cl.getAnnotation(VElement.class).value();
					// One class may serve several comma-separated element names; "a, b" registers
					// "a" and "b".
					String[] elementsName = elementNames.split(",");
					for(String elementName : elementsName)
					{
						classMap.put(elementName.trim(), cl);
					}
				}
			}
			catch(ClassNotFoundException ex)
			{
				logger.error("Cannot load class " + className, ex);
			}
		}
	}

	/**
	 * Manage interpret attribute.
	 *
	 * @param parsedClass the parsed class
	 * @param method the method
	 * @param attributesMethodsMap the attributes methods map
	 * @throws VmlException the vml exception
	 */
	private static void manageInterpretAttribute(Class<?> parsedClass, Method method,
			Map<String, Method> attributesMethodsMap) throws VmlException
	{
		// Any method whose name starts with "set" is treated as an attribute, even without the
		// annotation.
		if(method.isAnnotationPresent(VAttribute.class) || (method.getName().startsWith("set") && method.getName().length() > 3))
		{
			String methodElementName = method.getName();
			Class<?> type = null;
			if(method.isAnnotationPresent(VAttribute.class))
			{
				VAttribute attr = method.getAnnotation(VAttribute.class);
				type = attr.type();
				methodElementName = attr.value();
			}
			else
			{
				// Derives the attribute name from a setter: "setWidth" gives "width". A method
				// named just "set" never reaches here.
				methodElementName = method.getName().substring(3, 4).toLowerCase() + method.getName().substring(4);
			}
			Class<?>[] parmTypes = method.getParameterTypes();
			switch(parmTypes.length)
			{
			// Zero-parameter methods are kept as attributes too, e.g. flag-style attributes.
			case 0:
				try
				{
					method.setAccessible(true);
				}
				catch (Exception e2)
				{
					break;
				}
				attributesMethodsMap.put(methodElementName, method);
				break;
			case 1:
				// A primitive or enum parameter is accepted whatever the declared type, its value
				// being converted elsewhere.
				if(type == null || parmTypes[0].isAssignableFrom(type) || parmTypes[0].isPrimitive() || parmTypes[0].isEnum())
				{
					try
					{
						method.setAccessible(true);
					}
					catch (Exception e2)
					{
						break;
					}
					attributesMethodsMap.put(methodElementName, method);
				}
				break;
			case 2:
				// The two-parameter form takes a String first, then a value of the declared type
				// if one is given.
				if(parmTypes[0].isAssignableFrom(String.class) && ((type == null) || (parmTypes[1].isAssignableFrom(type))))
				{
					try
					{
						method.setAccessible(true);
					}
					catch (Exception e2)
					{
						break;
					}
					attributesMethodsMap.put(methodElementName, method);
				}
				break;
			default:
				// Unannotated setters with more parameters are silently skipped; only annotated
				// ones are an error.
				if(method.isAnnotationPresent(VAttribute.class))
				{
					logger.error(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
							parsedClass.getName()));
					throw new VmlException(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
							parsedClass.getName()));
				}
				break;
			}
					
		}
	}

	/**
	 * Manage interpret child.
	 *
	 * @param parsedClass the parsed class
	 * @param method the method
	 * @param childrenMethodsMap the children methods map
	 * @throws VmlException the vml exception
	 */
	private static void manageInterpretChild(Class<?> parsedClass, Method method,
			Map<String, Method> childrenMethodsMap) throws VmlException
	{
		if(method.isAnnotationPresent(VChild.class))
		{
			VChild attr = method.getAnnotation(VChild.class);

			// Child factory methods take no arguments; any parameter is rejected when the class is
			// parsed.
			if(method.getParameterCount() != 0)
			{
				logger.error(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
						parsedClass.getName()));
				throw new VmlException(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
						parsedClass.getName()));
			}
			else
			{
				method.setAccessible(true);
				String methodElementName = attr.value();

				childrenMethodsMap.put(methodElementName, method);
			}
		}
	}

	/**
	 * Manage interpret characters.
	 *
	 * @param refClass the reference class
	 * @param parsedClass the parsed class
	 * @param method the method
	 * @throws VmlException the vml exception
	 */
	private static void manageInterpretCharacters(Class<?> refClass, Class<?> parsedClass, Method method) throws VmlException
	{
		if(method.isAnnotationPresent(VCharacters.class))
		{
			// Character content needs exactly one String parameter.
			if((method.getParameterCount() != 1) || (! method.getParameterTypes()[0].equals(String.class)))
			{
				logger.error(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
						parsedClass.getName()));
				throw new VmlException(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
						parsedClass.getName()));
			}
			else
			{
				method.setAccessible(true);
				charactersMap.put(refClass, method);
			}
		}
	}
	
	/**
	 * Sets the manager.
	 *
	 * @param refClass the reference class
	 * @param cl the class
	 * @throws VmlException the vml exception
	 */
	private static void setManager(Class<?> refClass, Class<?> cl) throws VmlException
	{
		Method method;
		try
		{
			// Only a method declared on this exact class level is found; levels parsed later
			// replace the entry, so the lowest class wins.
			method = cl.getDeclaredMethod("setManager", VmlParser.class);
			if (method != null)
			{
				method.setAccessible(true);
				managerSetting.put(refClass, method);
			}
		}
		catch (NoSuchMethodException | SecurityException e)
		{
		}
	}

	/**
	 * Manage interpret end.
	 *
	 * @param refClass the reference class
	 * @param parsedClass the parsed class
	 * @param method the method
	 * @throws VmlException the vml exception
	 */
	private static void manageInterpretEnd(Class<?> refClass, Class<?> parsedClass, Method method) throws VmlException
	{
		if (method.isAnnotationPresent(VEnd.class))
		{
			// A no-argument end method closes the element itself; a one-argument one is called
			// when a child of the parameter type ends.
			if (method.getParameterCount() == 0)
			{
				method.setAccessible(true);
				selfEndMap.put(refClass, method);

			}
			else if (method.getParameterCount() == 1)
			{
				method.setAccessible(true);
				Map<Class<?>, Method> methMap = endMap.get(refClass);
				if (methMap == null)
				{
					methMap = new HashMap<Class<?>, Method>();
					endMap.put(refClass, methMap);
				}
				methMap.put(method.getParameterTypes()[0], method);
			}
			else
			{
				logger.error(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
						parsedClass.getName()));
				throw new VmlException(MultiMessages.get("TXMLException.method.parameters.badcount", method.getName(),
						parsedClass.getName()));
			}
		}
	}

}
