/*
 * Record of one field entry read from the GUI access XML. It holds the display settings, a copy of
 * the raw XML attributes and, once resolved, the reflected Field the entry maps to.
 */
package net.renlenix.swing.pageelements.access;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldAccess
{
	private String name;
	private String key;
	private String page;
	private String type;
	private int order;
	private boolean editable;
	private Field field;
	/**
	 * Copy of every XML attribute of the entry, including name, key and the others that are also
	 * stored in their own fields.
	 */
	Map<String,String> attrs = new HashMap<>();

	public FieldAccess(String name, String key, boolean editable, String page, String type, int order, Map<String, String> map)
	{
		this.name = name;
		this.key = key;
		this.editable = editable;
		this.page = page;
		this.type = type;
		this.order = order;
		attrs.putAll(map);
	}

	/**
	 * Stays null until setField is called, which the parser does only when it finds a declared
	 * field of that name.
	 */
	public Field getField()
	{
		return field;
	}

	public void setField(Field field)
	{
		this.field = field;
	}

	public String getName()
	{
		return name;
	}

	public String getKey()
	{
		return key;
	}

	public String getPage()
	{
		return page;
	}

	public String getType()
	{
		return type;
	}

	public int getOrder()
	{
		return order;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public String getAttribute(String key)
	{
		return attrs.get(key);
	}

	public Map<String, String> getAttributes()
	{
		return attrs;
	}


}
