package net.renlenix.viewml;

import java.awt.Image;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.renlenix.liteprops.Property;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.ResourceManager;
import net.renlenix.viewml.handlers.ModelHandler;
import net.renlenix.viewml.internal.ActionsLoader;
import net.renlenix.viewml.internal.ModelsLoader;
import net.renlenix.viewml.internal.Referencer;

/**
 * VmlUtils is a class that offers static methods to manage binding as well as getting properties from objects 
 */
public final class VmlUtils
{
	/**
	 * Direction of a property link between a source and a target.
	 */
	public enum LinkDirection
	{
		To,
		From,
		Both
	}

	/**
	 * Constructor.
	 */
	private VmlUtils()
	{
	}
	
	/**
	 * do the binding from a static property of a class
	 * @param parser the parser
	 * @param sourceClass the source class name
	 * @param sourcePropertyName the source property name
	 * @param targetObject the target object
	 * @param targetClassName the target class name
	 * @param targetPropertyName the target property name
	 * @param direction the direction
	 * @throws VmlException the exception to be thrown
	 */
	public static void doClassBinding(VmlParser parser, String sourceClass, String sourcePropertyName,
			Object targetObject, String targetClassName, String targetPropertyName, LinkDirection direction) throws VmlException 
	{
		// find the source properties
		try {
			// The source class is loaded by name and the property is read as a static field, hence
			// the null object.
			Class<?> cl = VmlUtils.class.getClassLoader().loadClass(sourceClass);
			Property<?> sourceProperty = getProperty(null, sourcePropertyName, cl);
			doInternalBinding(parser, sourceProperty, sourcePropertyName, targetObject, targetClassName, targetPropertyName, direction);
		} catch (ClassNotFoundException e) 
		{
			throw new VmlException(MultiMessages.get("VmlException.binding.unable", 
						sourcePropertyName, sourceClass, direction.name(), targetPropertyName, targetClassName));
		}
	}

	/**
	 * doListen
	 *
	 * @param parser the parser
	 * @param sourceObject the source object
	 * @param sourcePropertyName the source property name
	 * @param action the action
	 * @throws VmlException the exception to be thrown
	 */
	public static void doListen(VmlParser parser, Object sourceObject, String sourcePropertyName, String action) throws VmlException 
	{
		// find the source properties
		Property<?> sourceProperty = getProperty(sourceObject, sourcePropertyName, sourceObject.getClass());
		VmlAction listener = ActionsLoader.getAction(action);
		if (listener != null)
		{
			// The listener ignores the old and new values and only runs the action; an unknown
			// action name adds no listener.
			sourceProperty.addListener((o, n) -> listener.invoke());
		}
	}
	
	/**
	 * Do the binding between two objects
	 *
	 * @param parser the parser
	 * @param sourceObject the source object
	 * @param sourcePropertyName the source property name
	 * @param targetObject the target object
	 * @param targetClassName the target class name
	 * @param targetPropertyName the target property name
	 * @param direction the direction
	 * @throws VmlException the exception to be thrown
	 */
	public static void doBinding(VmlParser parser, Object sourceObject, String sourcePropertyName, Object targetObject,
			String targetClassName, String targetPropertyName, LinkDirection direction) throws VmlException 
	{
		// find the source properties
		Property<?> sourceProperty = getProperty(sourceObject, sourcePropertyName, sourceObject.getClass());
		doInternalBinding(parser, sourceProperty, sourcePropertyName, targetObject, targetClassName, targetPropertyName, direction);
	}
	
	/**
	 * Do the binding between a source property and a target
	 *
	 * @param parser the parser
	 * @param sourceProperty the source property
	 * @param sourcePropertyName the source property name
	 * @param targetObject the target object
	 * @param targetClassName the target class name
	 * @param targetPropertyName the target property name
	 * @param direction the direction
	 * @throws VmlException the exception to be thrown
	 */
	private static void doInternalBinding(VmlParser parser, Property<?> sourceProperty, String sourcePropertyName, Object targetObject,
			String targetClassName, String targetPropertyName, LinkDirection direction) throws VmlException 
	{
		// find the target properties
		boolean done = false;
		// The class name is only used for messages when a target object is given; it is replaced
		// by the object's real class name.
		String targetClName = targetClassName;
		Property<?> targetProperty = null;
		if (targetObject != null)
		{
			// A model handler supplies its properties by name, so field lookup is skipped for it.
			if (targetObject instanceof ModelHandler)
			{
				targetProperty = ((ModelHandler)targetObject).getProperty(targetPropertyName);
			}
			else
			{
				targetProperty = getProperty(targetObject, targetPropertyName, targetObject.getClass());
			}
			targetClName = targetObject.getClass().getName();
		}
		else if (targetClName != null)
		{
			try {
				// static binding
				Class<?> realClass = VmlUtils.class.getClassLoader().loadClass(targetClassName);
				targetProperty = getProperty(null, targetPropertyName, realClass);
			} catch (ClassNotFoundException e)
			{
				throw new VmlException(MultiMessages.get("TXMLException.binding.unable", 
						sourcePropertyName, targetClassName, direction.name(), targetPropertyName,targetClassName));
			}
		}
		else if (targetPropertyName != null)
		{
			// binding on a referenced property
			targetProperty = (Property<?>) Referencer.getReference(targetPropertyName);
		}

		if ((targetProperty != null) && (sourceProperty != null))
		{
			done = doLink(sourceProperty, targetProperty, direction);
		}


		// Failing to find either property, or a type mismatch for From and Both, ends here as an
		// exception.
		if (! done)
		{
			throw new VmlException(MultiMessages.get("TXMLException.binding.unable",
					sourcePropertyName, direction.name(), targetPropertyName, targetClName));
		}
	}

	/**
	 * Do Link between properties.
	 *
	 * @param sourceProperty the source property
	 * @param targetProperty the target property
	 * @param direction the direction
	 * @return true if linked
	 */
	public static boolean doLink(Property sourceProperty, Property targetProperty, LinkDirection direction)
	{
		boolean done = false;
		Object targetBean = targetProperty.get();
		Object sourceBean = sourceProperty.get();
		// Types are compared on the current values; either being null counts as compatible, and To
		// skips this check.
		boolean valid = (sourceBean == null) || (targetBean == null) || sourceBean.getClass().isAssignableFrom(targetBean.getClass());

		switch (direction)
		{
			case To:
				// target is linked to source
				targetProperty.unbind();
				targetProperty.link(sourceProperty);
				done = true;
				break;
				
			case From:
				// source is updated by target (if target has correct type)
				if (valid)
				{
					sourceProperty.unbind();
					sourceProperty.link(targetProperty);
					done = true;
				}
				break;
				
			case Both:
				// bindable, if target has correct type
				if (valid)
				{
					// Both is a two way bind and, unlike To and From, does not unbind first.
					sourceProperty.bind(targetProperty);
					done = true;
				}
				break;
				
			default:
				break;
		}
		return done;
	}
	
	/**
	 * Get the property from a target object (may be a Class).
	 *
	 * @param object the object
	 * @param propertyName the property name
	 * @return the property
	 * @throws VmlException the exception to be thrown
	 */
	public static Property<?> getProperty(Object object, String propertyName) throws VmlException 
	{
		if (object instanceof Class)
		{
			return getProperty(null, propertyName, (Class<?>)object);
		}
		else
		{
			return getProperty(object, propertyName, object.getClass());
		}
	}
	
	/**
	 * Get the property from a target class.
	 *
	 * @param object the optional object
	 * @param property the property name to find
	 * @param theClass the class to search. If null, object.getClass will be used
	 * @return the property found
	 * @throws VmlException the exception to be thrown
	 */
	public static Property<?> getProperty(Object object, String property, Class<?> theClass) throws VmlException 
	{
		if (object instanceof ModelHandler)
		{
			// dymanic Property
			return ((ModelHandler)object).getProperty(property);
		}

		// static property
		Class<?> cl = theClass;
		Property<?> prop = null;
		if (cl == null)
		{
			cl = object.getClass();
		}
		
		try
		{
			// The field is tried by the exact name, then with a "Property" suffix, e.g. "title"
			// then "titleProperty".
			Field field = cl.getDeclaredField(property);
			field.setAccessible(true);
			prop = (Property<?>)field.get(object);
		}
		catch (NoSuchFieldException e0)
		{
			try
			{
				Field field = cl.getDeclaredField(property + "Property");
				field.setAccessible(true);
				prop = (Property<?>)field.get(object);
			}
			catch (NoSuchFieldException e)
			{
				// Superclasses are searched up to Object, then the interfaces of this class; any
				// failure below is turned into an exception, so a missing property never returns
				// null here.
				if (! Object.class.equals(cl))
				{
					try
					{
						if (cl.getSuperclass() != null)
						{
							prop = getProperty(object, property, cl.getSuperclass());
						}
					}
					catch (VmlException e1)
					{
						prop = null;
					}
					if (prop == null)
					{
						for (Class<?> c : cl.getInterfaces())
						{
							if (prop == null) {
								try
								{
									prop = getProperty(object, property, c);
								}
								catch (VmlException e1)
								{
									prop = null;
								}
							}
						}
					}
				}
			}
			catch (IllegalArgumentException | IllegalAccessException | SecurityException e)
			{
			}
		}
		catch (IllegalArgumentException | IllegalAccessException | SecurityException e)
		{
		}
		if (prop == null)
		{
			throw new VmlException(MultiMessages.get("TXMLException.find.property.unable", property, cl.getName()));
		}
		return prop;
	}

	/**
	 * Get the property from a reference static or not.
	 *
	 * @param modelName the model name
	 * @return the property found
	 * @throws VmlException the exception to be thrown
	 */
	public static Property<?> getProperty(String modelName) throws VmlException
	{
		// A reference has the form "model::property"; any other shape gives null without an
		// exception.
		String[] tokens = modelName.split("::");
		Property<?> prop = null;

		if (tokens.length == 2)
		{
			prop = getProperty(null, ModelsLoader.getModelClassName(tokens[0]), tokens[1]);
		}
		return prop;
	}

	/**
	 * Get the property from a target object. Use the following priority : referenced object, class static field.
	 *
	 * @param target the target object
	 * @param className the class name if static property
	 * @param propertyName the property name
	 * @return the property found
	 * @throws VmlException the exception to be thrown
	 */
	public static Property<?> getProperty(Object target, String className, String propertyName) throws VmlException 
	{
		return getProperty(target, className, propertyName, null);
	}

	/**
	 * Get the property from a target object. Use the following priority : referenced object, class static field.
	 *
	 * @param theTarget the target object or handler
	 * @param className the target class if modelHandler
	 * @param propertyName the property name
	 * @param baseClass the base class (internal use)
	 * @return the property found
	 * @throws VmlException the exception to be thrown
	 */
	private static Property<?> getProperty(Object theTarget, String className, String propertyName, Class<?> baseClass) throws VmlException 
	{
		Object target = theTarget;
		Class<?> cl = baseClass;
		if ((cl == null) && (className != null))
		{
			Object ref = Referencer.getReference(className);
			
			// only try static if dynamic does not exist
			if (ref == null)
			{
				try 
				{
					cl = VmlUtils.class.getClassLoader().loadClass(className);
				} catch (ClassNotFoundException e) 
				{
					// stop here
					return null;
				}
			}
			else
			{
				target = ref;
				cl = ref.getClass();
			}
		}
		Property<?> prop = null;

		try
		{
			Field field = cl.getDeclaredField(propertyName);
			field.setAccessible(true);
			prop = (Property<?>)field.get(target);
		}
		catch (NoSuchFieldException e)
		{
			// Superclasses are walked up to Object; a field found nowhere ends in an exception at
			// the bottom.
			if (! Object.class.equals(cl))
			{
				prop = getProperty(target, className, propertyName, cl.getSuperclass());
			}
		}
		catch (IllegalArgumentException | IllegalAccessException | SecurityException e)
		{
		}

		if (prop == null)
		{
			throw new VmlException(MultiMessages.get("TXMLException.find.property.unable", propertyName, cl.getName()));
		}
		return prop;
	}

	/**
	 * Get the boolean value for a property name, static or not.
	 *
	 * @param value the property name
	 * @return the boolean value
	 */
	public static boolean getBooleanValue(String value)
	{
		boolean ret = false;
		Property<?> property = null;

		try 
		{
			property = getProperty(value);
		}
		catch (VmlException e) 
		{
			// Lookup failure is reported as false, the same as a property that is not Boolean
			// true.
			return false;
		}
		if (property != null)
		{
			ret = getBooleanValue(property);
		}

		return ret;
	}
	
	/**
	 * Get the boolean value of a property.
	 *
	 * @param property the property
	 * @return the boolean value
	 */
	public static boolean getBooleanValue(Property<?> property)
	{
		boolean ret = false;
		if (property != null)
		{
			Object value = property.get();
			ret = (value instanceof Boolean) && (Boolean) value;
		}

		return ret;
	}

	/**
	 * Type the value for the specified method in the specified class type.
	 *
	 * @param method the method to use
	 * @param valueText the value to type
	 * @return the typed value
	 * @throws VmlException the exception to be thrown
	 */
	public static Object typeValue(Method method, String valueText) throws VmlException
	{
		// The last parameter type is the target, so a two argument setter types its value argument
		// and not its name.
		Class<?> targetClass = method.getParameterTypes()[method.getParameterCount() - 1];

		return typeValue(targetClass, valueText);
	}
	
	/**
	 * Type the value in the specified class type.
	 *
	 * @param targetClass the class type to use
	 * @param valueText the value to type
	 * @return the typed value
	 * @throws VmlException the exception to be thrown
	 */
	public static Object typeValue(Class<?> targetClass, String valueText) throws VmlException 
	{
		Object value = null;
		// Number parsing errors escape as unchecked NumberFormatException, not VmlException.
		if (Boolean.class.equals(targetClass) || boolean.class.equals(targetClass)) 
		{
			value = Boolean.parseBoolean(valueText);
		} 
		else if (Integer.class.equals(targetClass) || int.class.equals(targetClass)) 
		{
			value = Integer.parseInt(valueText);
		} 
		else if (Long.class.equals(targetClass) || long.class.equals(targetClass)) 
		{
			value = Long.parseLong(valueText);
		} 
		else if (Float.class.equals(targetClass) || float.class.equals(targetClass)) 
		{
			value = Float.parseFloat(valueText);
		} 
		else 
		{
			value = typeOtherValue(targetClass, valueText);
		}
		
		return value;
	}
	
	/**
	 * Type the value in the specified class type with more classes.
	 *
	 * @param targetClass the class type to use
	 * @param valueText the value to type
	 * @return the typed value
	 * @throws VmlException the exception to be thrown
	 */
	private static Object typeOtherValue(Class<?> targetClass, String valueText) throws VmlException
	{
		Object value = null;
		if (Double.class.equals(targetClass) || double.class.equals(targetClass)) 
		{
			value = Double.parseDouble(valueText);
		} 
		else if (String.class.equals(targetClass)) 
		{
			// String values go through MultiMessages, so text attributes may be message keys.
			value = MultiMessages.get(valueText);
		}
		else if (Byte.class.equals(targetClass) || byte.class.equals(targetClass)) 
		{
			// Byte.decode accepts decimal, hex with 0x or #, and octal with a leading 0.
			value = Byte.decode(valueText);
		}
		else if (Icon.class.equals(targetClass)) 
		{
			Image img = ResourceManager.getImage(MultiMessages.get(valueText));
			if (img != null)
			{
				value = new ImageIcon(img);
			}
		} 
		else 
		{
			value = typeConstructedValue(targetClass, valueText);
		}

		return value;
	}
	
	/**
	 * Type the value in the specified class type with constructor.
	 *
	 * @param targetClass the class type to use
	 * @param valueText the value to type
	 * @return the typed value
	 * @throws VmlException the exception to be thrown
	 */
	private static Object typeConstructedValue(Class<?> targetClass, String valueText) throws VmlException
	{
		Object value = null, obj= null;
		Method meth;
		if (targetClass.isEnum()) 
		{
			try {
				// Enum values must match a constant name exactly; a wrong name fails in valueOf
				// and becomes a VmlException.
				meth = targetClass.getMethod("valueOf", String.class);
				meth.setAccessible(true);
				obj = meth.invoke(null, valueText);
				if (obj != null) 
				{
					value = obj;
				}
			} 
			catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) 
			{
				throw new VmlException("can not convert value : " + valueText + " to " + targetClass.getName());
			}
		} 
		else 
		{
			try 
			{
				// Other types need a public constructor taking a String; without one, or if it
				// fails, null is returned and the setter receives null.
				Constructor<?> con = targetClass.getConstructor(String.class);
				if (con != null) 
				{
					obj = con.newInstance(valueText);
					if (obj != null) 
					{
						value = obj;
					}
				}
			} 
			catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
			{
			}
		}
		return value;
	}
}
