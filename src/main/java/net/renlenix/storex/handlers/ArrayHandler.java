package net.renlenix.storex.handlers;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.storex.StorexClassLoader;
import net.renlenix.storex.StorexException;
import net.renlenix.storex.Writer;

/**
 * The Class ArrayHandler is used to handle arrays of Objects.
 */
public final class ArrayHandler extends Handler
{
	
	/** The attributes map. */
	private static Map<String, Boolean> attributesMap = new HashMap<String, Boolean> ()
	{
		{
			put(Names.FIELDNAME, false);
			put(Names.CLASSTAG, true);
			put(Names.SIZETAG, true);
			put(Names.ALLOWOTHERTAGS, false);
			put(Names.MAYHAVECHILDREN, true);
		}
	};

	
	/** The index. */
	private int index = 0;
	
	/** The class name. */
	private String className;

	/**
	 * Create a new 'array' handler.
	 *
	 * @param father the father of the object to be created (may be null)
	 * @param field the father's field of the object (may be null)
	 * @param type the type of the handled tag
	 * @param attributes the attributes of the tag
	 * @throws HandlerException the handler exception
	 */
	public ArrayHandler(Object father, Field field, String type, Map<String, String> attributes) throws HandlerException
	{
		super(father, field, type, attributes);

		className = attributes.get(Names.CLASSTAG);
		Class<?> myClass = null;
		switch (className)
		{
		case "int":
			myClass = int.class;
			break;
		case "long":
			myClass = long.class;
			break;
		case "float":
			myClass = float.class;
			break;
		case "double":
			myClass = double.class;
			break;
		case "short":
			myClass = short.class;
			break;
		case "byte":
			myClass = byte.class;
			break;
		case "boolean":
			myClass = boolean.class;
			break;
		default:
			try
			{
				myClass = StorexClassLoader.getInstance().loadClass(attributes.get(Names.CLASSTAG));
			}
			catch (ClassNotFoundException e)
			{
	            throw new HandlerException(ArrayHandler.class.getSimpleName(), HandlerException.HandlingMethod.CONSTRUCTOR, e);
			}
			break;
		}
		int size = Integer.parseInt(attributes.get(Names.SIZETAG));
		Object array = Array.newInstance(myClass, size);
		setTarget(array, father, field);
	}
	
	/**
	 * Instantiates a new array handler.
	 *
	 * @param target the target value
	 */
	public ArrayHandler(Object target) 
	{
		super(target);
	}

	/**
	 * Start writing array to stax stream and write all elements.
	 *
	 * @param target the target to be written
	 * @param name the name
	 * @throws HandlerException the handler exception
	 */
	@Override
	public void createElement(Object target, String name) throws HandlerException
	{
		try
		{
			Writer.writeStartElement(Names.ARRAYTAG);

			if (name != null)
			{
				Writer.writeAttribute(Names.FIELDNAME, name);
			}

			Class<?> contentType = target.getClass().getComponentType();
			List<Object> list = new LinkedList<>();
			
			switch (contentType.getName())
			{
				case "int":
					Writer.writeAttribute(Names.SIZETAG, Integer.toString(((int[])target).length));
					for (int v : ((int[])target))
					{
						list.add(v);
					}
					break;
					
				case "long":
					Writer.writeAttribute(Names.SIZETAG, Integer.toString(((long[])target).length));
					for (long v : ((long[])target))
					{
						list.add(v);
					}
					break;
					
				case "float":
					Writer.writeAttribute(Names.SIZETAG, Integer.toString(((float[])target).length));
					for (float v : ((float[])target))
					{
						list.add(v);
					}
					break;
					
				case "double":
					Writer.writeAttribute(Names.SIZETAG, Integer.toString(((double[])target).length));
					for (double v : ((double[])target))
					{
						list.add(v);
					}
					break;
					
				case "short":
					Writer.writeAttribute(Names.SIZETAG, Integer.toString(((short[])target).length));
					for (short v : ((short[])target))
					{
						list.add(v);
					}
					break;
					
				case "boolean":
					Writer.writeAttribute(Names.SIZETAG, Integer.toString(((boolean[])target).length));
					for (boolean v : ((boolean[])target))
					{
						list.add(v);
					}
					break;
					
				default:
					int length = Array.getLength(target);
					Writer.writeAttribute(Names.SIZETAG, Integer.toString(length));
					for (int i = 0; i < length; i++)
					{
						list.add(Array.get(target, i));
					}
					break;
			}
			
			Writer.writeAttribute(Names.CLASSTAG, contentType.getName());

			for (Object object : list)
			{
				Writer.createElement(null, Names.ARRAYTAG + "element", object);
			}

			Writer.writeEndElement();
		}
		catch (StorexException e)
		{
			if (e instanceof HandlerException)
			{
				throw (HandlerException)e;
			}
			throw new HandlerException(ArrayHandler.class.getSimpleName(), HandlerException.HandlingMethod.WRITING, e);
		}
	}

	/**
	 * return true if type is handled by this (static) Handler on Reading mode.
	 *
	 * @param type the type of the field to be written in stream
	 * @return true, if handled
	 * @throws HandlerException the handler exception
	 */
	static boolean handlesRead(String type) throws HandlerException
	{
		return Names.ARRAYTAG.equals(type);
	}

	/**
	 * Return true if type is handled by this (static) Handler on Writing mode.
	 *
	 * @param target the target to be written in stream
	 * @return true, if successful
	 * @throws HandlerException the handler exception
	 */
	static boolean handlesWrite(Object target) throws HandlerException
	{
		return target.getClass().isArray();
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
	
	/**
	 * Any other handler insertion.
	 *
	 * @param handler the handler
	 * @throws HandlerException the handler exception
	 */
	@Override
	public void insert(Handler handler) throws HandlerException
	{
		switch (className)
		{
			case "int":
				((int[]) getTarget())[index] = (Integer) handler.getTarget();
				break;
			case "long":
				((long[]) getTarget())[index] = (Long) handler.getTarget();
				break;
			case "float":
				((float[]) getTarget())[index] = (Float) handler.getTarget();
				break;
			case "double":
				((double[]) getTarget())[index] = (Double) handler.getTarget();
				break;
			case "short":
				((short[]) getTarget())[index] = (Short) handler.getTarget();
				break;
			case "byte":
				((byte[]) getTarget())[index] = (Byte) handler.getTarget();
				break;
			case "boolean":
				((boolean[]) getTarget())[index] = (Boolean) handler.getTarget();
				break;
			default:
				((Object[]) getTarget())[index] = handler.getTarget();
		}
		index += 1;
	}
}
