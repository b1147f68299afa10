/*
 * Builds, at class initialization, a registry of actions from annotation-scanned classes and turns
 * action strings into VmlAction objects. Static VAction methods go straight into actionsMap as
 * "manager::name". Instance methods wait in objectActionsMap, per class, until addActionsFor binds
 * them to a live object. getAction resolves a string through actionsMap, or, for the
 * "ref.method(args)" form, reflects on an object obtained from Referencer.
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
import net.renlenix.viewml.MethodInformation;
import net.renlenix.viewml.VmlAction;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.annotations.VAction;
import net.renlenix.viewml.annotations.VManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ActionsLoader.
 */
public final class ActionsLoader
{
	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(ActionsLoader.class);
	
	/** The actions map. */
	private static Map<String, MethodInformation> actionsMap;
	
	/** The instance action methods, by class. */
	private static Map<Class<?>, Map<String, Method>> objectActionsMap;
	
	static 
	{
		try
		{
			parseActions();
		}
		catch (VmlException e)
		{
			logger.error("Error parsing actions", e);
			new LntException("Error parsing actions", e);
		}
	}

	/**
	 * Instantiates a new actions loader.
	 */
	private ActionsLoader()
	{
		super();
	}

	/**
	 * Gets the method information registered under a name.
	 *
	 * @param name the name
	 * @return the method information
	 */
	public static MethodInformation get(String name)
	{
		return actionsMap.get(name);
	}

	/**
	 * Gets the action.
	 *
	 * @param action the action
	 * @return the action
	 * @throws VmlException the vml exception
	 */
	public static VmlAction getAction(String action) throws VmlException
	{
		// Splits "a;b" into pieces that are each resolved by recursion and kept in order in one
		// composite action; any unknown piece makes the whole call throw.
		if (action.contains(";"))
		{
			List<VmlAction> subs = new LinkedList<>();
			String[] splitted = action.split(";");
			for (String one : splitted)
			{
				subs.add(getAction(one));
			}
			return new VmlAction(subs.toArray(new VmlAction[0]));
		}
		// Call form "ref.meth(x, y)": the prefix before "(" gives the Referencer name and the
		// method name.
		if (action.contains("("))
		{
			String[] arguments = new String[0];
			String[] splitted = action.split("\\(");
			String prefix = splitted[0].trim();
			Object target = null;
			if(prefix.contains("."))
			{
				String ref = prefix.substring(0, prefix.indexOf("."));
				String methName = prefix.substring(prefix.indexOf(".") + 1);
				target = Referencer.getReference(ref);
				if(target != null)
				{			
					if(splitted.length >= 2)
					{
						// For "x, y)", element 0 of this split is "x, y", and the comma split
						// trims the spaces, giving {"x", "y"}.
						String[] realArguments = splitted[1].split("\\)", -1);
						arguments = realArguments[0].split("\\s*,\\s*");
					}
					Method method = null;
					// A Class reference means a static call on that class; any other object means
					// an instance call, so only methods with a matching static flag qualify.
					boolean isAClass = (target instanceof Class<?>);
					Class<?> cl = isAClass ? (Class<?>) target : target.getClass();
					// Climbs the hierarchy, stopping before Object; the first method with the same
					// name and parameter count wins, and parameter types are not checked.
					while((method == null) && ! cl.equals(Object.class))
					{
						for (Method meth : cl.getDeclaredMethods()) 
						{
							if ((Modifier.isStatic(meth.getModifiers()) == isAClass) && meth.getName().equals(methName)
									&& (arguments.length == meth.getParameterCount())) 
							{
								method = meth;
								return new VmlAction(new MethodInformation(target, method), arguments);
							}
						}
						if(method == null)
						{
							cl = cl.getSuperclass();
						}
					}
				}
			}
			// Reached if the prefix has no ".", the reference is null or no method matches.
			logger.error(action + " not found");
			throw new VmlException(action + " not found");
		}

		MethodInformation method = get(action);
		if(method == null)
		{
			logger.error(action + " is unknown");
			throw new VmlException(action + " is unknown");
		}
		else
		{
			return new VmlAction(method, null);
		}
	}
	
	/**
	 * Parses the actions.
	 * @throws VmlException 
	 */
	private static void parseActions() throws VmlException 
	{
		actionsMap = new HashMap<>();
		objectActionsMap = new HashMap<>();
		
		// Only classes with VManager are parsed below; a class found by both scans is parsed
		// twice, which re-puts the same keys.
		List<String> classNames1 = Scanner.getNamesOfClassesWithAnnotation(VManager.class.getName());
		List<String> classNames2 = Scanner.getNamesOfClassesWithMethodAnnotation(VAction.class.getName());
		
		List<String> classNames = new LinkedList<String>();
		classNames.addAll(classNames1);
		classNames.addAll(classNames2);
		
		for (String className : classNames) 
		{
			try
			{
				Class<?> cl = ClassLoader.getSystemClassLoader().loadClass(className);
		        
				String managerName = null;
				if (cl.getAnnotation(VManager.class) != null)
				{
					managerName = cl.getAnnotation(VManager.class).value();
					parseActions(cl, managerName, cl);
				}
			}
			catch(ClassNotFoundException ex)
			{
				logger.error("Cannot load class " + className, ex);
				
			}
		}
	}

	/**
	 * Parses the actions.
	 *
	 * @param ref       the reference
	 * @param managerName 
	 * @param cl 
	 * @throws VmlException the vml exception
	 */
	private static void parseActions(Class<?> ref, String managerName, Class<?> cl) throws VmlException 
	{
		// Superclasses are registered first, so a subclass action with the same name replaces the
		// inherited one.
		if(cl != Object.class)
		{
			parseActions(ref, managerName, cl.getSuperclass());
		}
		for (Method action : cl.getDeclaredMethods()) 
		{
			if (action.getAnnotation(VAction.class) != null)
			{

				String actionName = action.getAnnotation(VAction.class).value();
				// Allows private annotated methods to be invoked later.
				action.setAccessible(true);
				
				if (Modifier.isStatic(action.getModifiers()))
				{
					if (managerName != null)
					{
						actionsMap.put(managerName + "::" + actionName, new MethodInformation(action));
					}
					else
					{
						actionsMap.put(actionName, new MethodInformation(action));
					}
				}
				else
				{
					// Keyed by the scanned class, not the declaring one, because addActionsFor
					// looks up the object's exact class.
					Map<String, Method> methods = objectActionsMap.get(ref);
					if(methods == null)
					{
						methods = new HashMap<>();
						objectActionsMap.put(ref, methods);
					}
					methods.put(actionName, action);
				}
			}
		}
	}

	/**
	 * Exact-class lookup: an object of an unscanned subclass registers nothing. Name "main" with
	 * action "save" gives "main::save" bound to this object; registering again overwrites entries
	 * with the same key.
	 */
	public static void addActionsFor(String name, Object object)
	{
		Map<String, Method> methods = objectActionsMap.get(object.getClass());
		if(methods != null)
		{
			for(String methodName : methods.keySet())
			{
				String completeName = name + "::" + methodName;
				actionsMap.put(completeName, new MethodInformation(object, methods.get(methodName)));
			}
		}
	}
}
