package net.renlenix.storex.handlers;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class DateHandler is used to handle Date objects.
 */
public final class DateHandler extends Handler
{

	/** The attributes map. */
	private static Map<String, Boolean> attributesMap = new HashMap<String, Boolean> ()
	{
		{
			put(Names.FIELDNAME, false);
			put(Names.CONTENTTAG, true);
			put(Names.ALLOWOTHERTAGS, false);
			put(Names.MAYHAVECHILDREN, false);
		}
	};


	/**
	 * Instantiates a new date handler.
	 *
	 * @param father the father
	 * @param field the father's field to be set
	 * @param type the type
	 * @param attributes the attributes
	 * @throws HandlerException the handler exception
	 */
	public DateHandler(Object father, Field field, String type, Map<String, String> attributes) throws HandlerException
	{
		super(father, field, type, attributes);
		
		String value = attributes.get(Names.CONTENTTAG);
		if (value != null)
		{
			Date target = new Date(Long.parseLong(value));
			setTarget(target, father, field);
		}
	}
	
	/**
	 * Instantiates a new date writer handler.
	 *
	 * @param target the target
	 */
	public DateHandler(Object target) 
	{
		super(target);
	}

	/**
	 * Write the Date element including attributes.
	 *
	 * @param target the target
	 * @param name the name
	 * @throws HandlerException the handler exception
	 */
	@Override
	public void createElement(Object target, String name) throws HandlerException
	{
		write(Names.DATETAG, name, Names.CONTENTTAG, Long.toString(((Date)target).getTime()));
	}

	/**
	 * Handles a write.
	 *
	 * @param target the target
	 * @return true, if possible
	 * @throws HandlerException the handler exception
	 */
	static boolean handlesWrite(Object target) throws HandlerException
	{
		return Date.class.equals(target.getClass());
	}

	/**
	 * Handles a read.
	 *
	 * @param type the type
	 * @return true, if possible
	 * @throws HandlerException the handler exception
	 */
	static boolean handlesRead(String type) throws HandlerException
	{
		return Names.DATETAG.equals(type);
	}
	
	/**
	 * Returns the handler specific attributes to be checked in parsing mode. Returned Map must be the following :
	 * <ul>
	 * <li>key : Attribute name</li>
	 * <li>Attribute mandatory</li>
	 * </ul>
	 * 
	 * @return the handled attributes
	 */
	static Map<String, Boolean> getHandledAttributes()
	{
		return attributesMap;
	}
}
