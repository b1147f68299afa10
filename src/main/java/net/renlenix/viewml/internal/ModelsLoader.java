package net.renlenix.viewml.internal;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renlenix.liteprops.Property;
import net.renlenix.tools.scan.Scanner;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VModel;

/**
 * The Class ModelsLoader.
 */
public final class ModelsLoader
{

	/** The model map. */
	private static Map<String, String> modelMap;
	
	/** The model properties map. */
	private static Map<String, Map<String, String>> modelPropertiesMap;
	
	/**
	 * Private constructor : this class only do static things.
	 */
	private ModelsLoader()
	{
		// Nothing is done here...
	}

	/**
	 * Gets the model class name.
	 *
	 * @param modelName the model name
	 * @return the model class name
	 */
	public static String getModelClassName(String modelName)
	{
		return modelMap.get(modelName);
	}
	
	/**
	 * Gets the model attribute field.
	 *
	 * @param modelName the model name
	 * @param attributeName the model field attribute name
	 * @return the model attribute field
	 */
	public static String getModelAttributeField(String modelName, String attributeName)
	{
		String field = null;
		
		// Returns null when the model is unknown or the key is absent; the key is matched exactly
		// as stored.
		Map<String, String> map = modelPropertiesMap.get(modelName);
		if (map != null)
		{
			field = map.get(attributeName);
		}
		return field;
	}

	/**
	 * Find the model attribute name from a expression.
	 * Expression is composed as modelName::fieldAttributeName.
	 * If expression is incorrect, null is returned.
	 *
	 * @param name the name
	 * @return the model attribute field
	 */
	public static String getModelAttributeField(String name)
	{
		// "a::b" gives two tokens; "a", "a::b::c" or an empty string give another count and yield
		// null.
		String[] tokens = name.split("::");
		if (tokens.length != 2)
		{
			return null;
		}
		return getModelAttributeField(tokens[0], tokens[1]);
	}

	/**
	 * Static block to fill maps with expression/model elements.
	 */
	static 
	{
		parseModels();
	}
	
	/**
	 * Fills both maps once, from the class initializer, so every lookup sees the result of a
	 * single classpath scan.
	 */
	private static void parseModels()
	{
		modelMap = new HashMap<>();
		modelPropertiesMap = new HashMap<>();
		List<String> classNames = Scanner
				.getNamesOfClassesWithAnnotation(VModel.class.getName());
		for (String className : classNames)
		{
			try {
                // Loads through the system class loader, so only classes that loader can see are
                // registered; names it cannot load are skipped.
                Class<?> cl = ClassLoader.getSystemClassLoader().loadClass(className);
    			if (cl.getAnnotation(VModel.class) != null)
    			{
    				String elementName = cl.getAnnotation(VModel.class).value();
    				
    				// A later model with the same VModel value replaces the earlier entry in both
    				// maps.
    				modelMap.put(elementName, className);
    				Map<String, String> fieldsMap = new HashMap<>();
    				modelPropertiesMap.put(elementName, fieldsMap);
    				Field[] fields = cl.getDeclaredFields();
    				for (Field field : fields)
    				{
    					// Only fields whose type is a Property (or a subtype) are considered;
    					// other annotated fields are ignored.
    					if (Property.class.isAssignableFrom(field.getType()))
    					{
    						if (field.getAnnotation(VAttribute.class) != null)
    						{
    							field.setAccessible(true);
    							// Keys are stored by bare attribute name: model "person" with
    							// attribute "name" gives key "name".
    							String attributeName = field.getAnnotation(VAttribute.class).value();
    							// Maps the attribute name to the Java field name, not to the
    							// Field object.
    							fieldsMap.put(attributeName, field.getName());
    						}
    					}
    				}
    			}
            } catch (ClassNotFoundException e) {
            }
		}
	}
}
