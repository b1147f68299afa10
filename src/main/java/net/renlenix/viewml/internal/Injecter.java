package net.renlenix.viewml.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.tools.scan.Scanner;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.VmlParser;
import net.renlenix.viewml.annotations.Injectable;
import net.renlenix.viewml.annotations.Vml;
import net.renlenix.viewml.handlers.ModelHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fills Vml-annotated fields with values from Referencer, for static fields of registered classes
 * or for given objects.
 */
public final class Injecter
{

	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(Injecter.class);

	/** The to be injected. */
	private static List<Class<?>> toBeInjected = new LinkedList<Class<?>>();
	
	/**
	 * Collects Injectable classes at first use; injection itself waits for inject().
	 */
	static 
	{
		parseInjecteds();
	}

	/**
	 * Instantiates a new injecter.
	 */
	private Injecter()
	{
		super();
	}

	/**
	 * Injects all injectable static classes.
	 *
	 * @throws VmlException the vml exception
	 */
	public static void inject() throws VmlException
	{
		for (Class<?> classToInject : toBeInjected)
		{
			injectClass(classToInject);
		}
	}

	/**
	 * Parses all the injectable classes.
	 */
	private static void parseInjecteds()
	{
		
		List<String> classNames = Scanner.getNamesOfClassesWithAnnotation(Injectable.class.getName());
		for (String className : classNames) 
		{
			try
			{
				Class<?> cl = loadScannedClass(className);
				if(cl.getAnnotation(Injectable.class) != null)
				{
					// The scan may list a class more than once; duplicates are dropped so each
					// class is injected once.
					if(! toBeInjected.contains(cl))
					{
						toBeInjected.add(cl);
					}
				}
			}
			catch(ClassNotFoundException ex)
			{
				logger.warn("Error loading injectable class " + className, ex);
			}
		}
	}

	/**
	 * Loads a scanned class with the system class loader, falling back to the loader of VmlParser.
	 *
	 * @param className the class name
	 * @return the loaded class
	 * @throws ClassNotFoundException if neither loader finds the class
	 */
	private static Class<?> loadScannedClass(String className) throws ClassNotFoundException
	{
		try
		{
			return ClassLoader.getSystemClassLoader().loadClass(className);
		}
		catch(ClassNotFoundException ex)
		{
			return VmlParser.class.getClassLoader().loadClass(className);
		}
	}

	/**
	 * Injects an object.
	 *
	 * @param object the object
	 * @throws VmlException the vml exception
	 */
	public static void inject(Object object) throws VmlException
	{
		if (object != null)
		{
			Class<?> parsedClass = object.getClass();
			injectAsClass(object, parsedClass);
		}
	}

	/**
	 * Injects an object as a class.
	 *
	 * @param object      the object
	 * @param parsedClass the parsed class
	 * @throws VmlException the vml exception
	 */
	private static void injectAsClass(Object object, Class<?> parsedClass) throws VmlException
	{
		if (object != null)
		{
			if (parsedClass != null)
			{
				Field[] fields = parsedClass.getDeclaredFields();
				for (Field field : fields)
				{
					if (field.isAnnotationPresent(Vml.class))
					{
						field.setAccessible(true);
						Vml vml = field.getAnnotation(Vml.class);
						String source;
						// An empty annotation value means the field name is used as the reference
						// name.
						if (!"".equals(vml.value()))
						{
							source = vml.value();
						}
						else
						{
							source = field.getName();
						}
						Object value = Referencer.getReference(source);
						try
						{
							// A missing reference sets the field to null, overwriting any value
							// already there.
							field.set(object, value);
						}
						catch (IllegalArgumentException | IllegalAccessException e)
						{
							logger.error("Error setting field", e);
							throw new VmlException("Error setting field", e);
						}
					}
				}
				// Fields declared in superclasses are filled too, walking up to Object.
				if (!Object.class.equals(parsedClass))
				{
					injectAsClass(object, parsedClass.getSuperclass());
				}
			}
		}
	}

	/**
	 * Injects a class.
	 *
	 * @param parsedClassName the parsed class name
	 * @throws VmlException the vml exception
	 */
	public static void injectClass(String parsedClassName) throws VmlException
	{
		try
		{
			// Uses the loader of VmlParser, which the scan only tries after the system class loader.
			Class<?> cl = VmlParser.class.getClassLoader().loadClass(parsedClassName);
			injectClass(cl);
		}
		catch (ClassNotFoundException e)
		{
			logger.error("Error injecting class", e);
			throw new VmlException("Error injecting class", e);
		}
	}

	/**
	 * Injects classes into static fields.
	 *
	 * @param parsedClasses the parsed classes
	 * @throws VmlException the vml exception
	 */
	public static void injectClasses(Class<?>... parsedClasses) throws VmlException
	{
		for (Class<?> parsedClass : parsedClasses)
		{
			injectClass(parsedClass);
		}
	}

	/**
	 * Inject class.
	 *
	 * @param parsedClass the parsed class
	 * @throws VmlException the vml exception
	 */
	public static void injectClass(Class<?> parsedClass) throws VmlException
	{
		if (parsedClass != null)
		{
			Field[] fields = parsedClass.getDeclaredFields();
			for (Field field : fields)
			{
				// Only static fields are filled; instance fields in the class are ignored.
				if (field.isAnnotationPresent(Vml.class) && Modifier.isStatic(field.getModifiers()))
				{
					field.setAccessible(true);
					Vml vml = field.getAnnotation(Vml.class);
					String source;
					if (!"".equals(vml.value()))
					{
						source = vml.value();
					}
					else
					{
						source = field.getName();
					}
					Object value = Referencer.getReference(source);
					if(value == null)
					{
						// Falls back to a name qualified by the simple class name, e.g.
						// "Main.button".
						value = Referencer.getReference(parsedClass.getSimpleName() + "." + source);
					}
					try
					{
						if(value instanceof ModelHandler)
						{
							// A ModelHandler is not stored itself; its template is put into the
							// field.
							value = ((ModelHandler) value).getTemplate();
						}
						field.set(null, value);
					}
					catch (IllegalArgumentException | IllegalAccessException e)
					{
						logger.error("Error injecting class", e);
						throw new VmlException("Error injecting class", e);
					}
				}
			}
			if (!Object.class.equals(parsedClass))
			{
				injectClass(parsedClass.getSuperclass());
			}
		}
	}
}
