/*
 * Builds, at class initialization, a registry of ChangeListener objects from the VChange methods
 * of annotation-scanned classes, and looks them up by name. Static one-argument methods become
 * listeners right away. Every other annotated method waits in objectChangesMap, per scanned class,
 * until addChangesFor binds it to an object as "name::method". getChange is the throwing form of
 * get.
 */
package net.renlenix.viewml.internal;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.tools.scan.Scanner;
import net.renlenix.utils.exception.LntException;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.annotations.VChange;
import net.renlenix.viewml.annotations.VManager;
import net.renlenix.viewml.listeners.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ChangesLoader.
 */
public final class ChangesLoader
{
	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(ActionsLoader.class);
	
	/** The changes map. */
	private static Map<String, ChangeListener> changesMap;
	
	/** The instance change methods, by class. */
	private static Map<Class<?>, Map<String, Method>> objectChangesMap;
	
	static 
	{
		try
		{
			parseChanges();
		}
		catch (VmlException e)
		{
			logger.error("Error parsing changes", e);
			new LntException("Error parsing changes", e);
		}
	}

	/**
	 * Instantiates a new changes loader.
	 */
	private ChangesLoader()
	{
		super();
	}

	/**
	 * Gets the change listener registered under a name.
	 *
	 * @param name the name
	 * @return the change listener
	 */
	public static ChangeListener get(String name)
	{
		return changesMap.get(name);
	}

	/**
	 * Gets the change.
	 *
	 * @param action the change name
	 * @return the change listener
	 * @throws VmlException the vml exception
	 */
	public static ChangeListener getChange(String action) throws VmlException
	{
		// Unknown names are logged and raised as VmlException rather than returned as null.
		ChangeListener ret = get(action);
		if(ret == null)
		{
			logger.error(action + " is unknown");
			throw new VmlException(action + " is unknown");
		}
		else
		{
			return ret;
		}
	}
	
	/**
	 * Parses the changes.
	 * @throws VmlException 
	 */
	private static void parseChanges() throws VmlException 
	{
		changesMap = new HashMap<>();
		objectChangesMap = new HashMap<>();
		
		List<String> classNames1 = Scanner.getNamesOfClassesWithAnnotation(VManager.class.getName());
		List<String> classNames2 = Scanner.getNamesOfClassesWithMethodAnnotation(VChange.class.getName());
		
		List<String> classNames = new LinkedList<String>();
		classNames.addAll(classNames1);
		classNames.addAll(classNames2);
		
		for (String className : classNames) 
		{
			try
			{
				Class<?> cl = ClassLoader.getSystemClassLoader().loadClass(className);
		        
				// Unlike the action scan, every scanned class is parsed; only those carrying
				// VManager add the "manager::" prefix.
				String managerName = null;
				if (cl.getAnnotation(VManager.class) != null)
				{
					managerName = cl.getAnnotation(VManager.class).value();
				}
				// A class found by both scans is parsed twice, which re-puts the same keys.
				parseChanges(cl, managerName, cl);
			}
			catch(ClassNotFoundException ex)
			{
				
			}
		}
	}

	/**
	 * Parses the changes.
	 *
	 * @param ref       the reference
	 * @param managerName 
	 * @param cl 
	 * @throws VmlException the vml exception
	 */
	private static void parseChanges(Class<?> ref, String managerName, Class<?> cl) throws VmlException 
	{
		// Superclass methods are registered first, so a subclass change with the same name
		// replaces the inherited one.
		if(cl != Object.class)
		{
			parseChanges(ref, managerName, cl.getSuperclass());
		}
		for (Method action : cl.getDeclaredMethods()) 
		{
			if (action.getAnnotation(VChange.class) != null)
			{

				String actionName = action.getAnnotation(VChange.class).value();
				
				// A static method with exactly one parameter needs no target object; for example,
				// VChange "resize" in manager "win" is reachable as both "resize" and
				// "win::resize", sharing one listener.
				if (Modifier.isStatic(action.getModifiers()) && (action.getParameterCount() == 1))
				{
					action.setAccessible(true);
					ChangeListener listener = new ChangeListener(null, action);

					changesMap.put(actionName, listener);
					if (managerName != null)
					{
						changesMap.put(managerName + "::" + actionName, listener);
					}
					else
					{
						changesMap.put(actionName, listener);
					}
				}
				else
				{
					// Instance methods, and static ones with another parameter count, are keyed by
					// the scanned class and are not made accessible here.
					Map<String, Method> methods = objectChangesMap.get(ref);
					if(methods == null)
					{
						methods = new HashMap<>();
						objectChangesMap.put(ref, methods);
					}
					methods.put(actionName, action);
				}
			}
		}
	}

	/**
	 * Looks up the object's exact runtime class, so an unscanned subclass instance registers
	 * nothing; each method becomes "name::method" bound to this object, replacing any entry with
	 * that key.
	 */
	public static void addChangesFor(String name, Object object) throws VmlException
	{
		Map<String, Method> methods = objectChangesMap.get(object.getClass());
		if(methods != null)
		{
			for(String methodName : methods.keySet())
			{
				String completeName = name + "::" + methodName;
				changesMap.put(completeName, new ChangeListener(object, methods.get(methodName)));
			}
		}
	}
}
