/*
 * Maps each VInstance name to its annotated class, found by scanning at class initialization, and
 * creates a fresh object of that class on every instanciateClass call.
 */
package net.renlenix.viewml.internal;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renlenix.tools.scan.Scanner;
import net.renlenix.viewml.annotations.VInstance;

public final class InstancesLoader
{
	
	private static Map<String, Class<?>> instanceMap;
	
	
	static 
	{
		parseInstances();
	}
	
	private InstancesLoader()
	{
		super();
	}
	
	private static void parseInstances()
	{
		
		instanceMap = new HashMap<String, Class<?>>();
		
		List<String> classNames = Scanner.getNamesOfClassesWithAnnotation(VInstance.class.getName());
		for (String className : classNames) 
		{
			try
			{
				Class<?> cl = ClassLoader.getSystemClassLoader().loadClass(className);
				if(cl.getAnnotation(VInstance.class) != null)
				{
					String elementName = cl.getAnnotation(VInstance.class).value();
					// A later class with the same VInstance value replaces the earlier one.
					instanceMap.put(elementName, cl);
				}
			}
			catch(ClassNotFoundException ex)
			{

			}
		}
	}

	public static Object instanciateClass(String instanceName) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
	{
		// An unknown name leaves cl null, so the next line throws NullPointerException; otherwise
		// the no-argument constructor is used.
		Class<?> cl = instanceMap.get(instanceName);
		return cl.getDeclaredConstructor().newInstance();
	}
}
