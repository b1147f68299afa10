/*
 * Base for page elements bound to one reflected field. It passes every display setting to
 * GUIElement and keeps the Field so that subclasses can read and write it on the target.
 */
package net.renlenix.swing.pageelements;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class GUIFieldElement extends GUIElement
{
	/**
	 * Reflected field that subclasses use with getTarget() to read and write the shown value.
	 */
	private Field field;

	/**
	 * Instantiates a new GUI field element.
	 */
	public GUIFieldElement(String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String,String> attrs)
	{
		super(type, target, key, editable, page, height, order, attrs);
		this.field = field;
	}

	/**
	 * Gets the field.
	 *
	 * @return the field
	 */
	public Field getField()
	{
		return field;
	}

}
