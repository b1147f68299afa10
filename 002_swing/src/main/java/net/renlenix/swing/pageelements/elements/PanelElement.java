/*
 * Base class for elements whose content is a whole panel rather than a single field editor. The
 * panel is built by initializePanel on the first getGUIComponent call and then cached.
 * onElementChange is registered for every message sent about the target, starting at construction.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Component;
import java.util.Map;

import javax.swing.JComponent;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.pageelements.GUIElement;

public abstract class PanelElement extends GUIElement
{
	private Component internal = null;

	/**
	 * Instantiates a new {@link PanelElement}.
	 * 
	 * @param type the element type
	 * @param target the bean to show
	 * @param key internationalization key
	 * @param editable if element is editable
	 * @param page associated page
	 * @param height element height
	 * @param order field order
	 * @param attrs added specific attributes
	 */
	public PanelElement(String type, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
	{
		super(type, target, key, editable, page, height, order, attrs);
		Messenger.addListener(target, this::onElementChange);
	}

	/**
	 * Returns the specific content component.
	 * The content is built lazily by {@link #getGUIComponent()} instead.
	 * 
	 * @return null
	 */
	@Override
	protected JComponent getSpecificGUIComponent()
	{
		return null;
	}

	@Override
	public Component getGUIComponent()
	{
		// Built once; later calls return the same component, so initializePanel runs at most once
		// per element unless it returns null.
		if (internal == null)
		{
			internal = initializePanel();
		}
		return internal;
	}
	
	protected abstract Component initializePanel();
	
	protected abstract void onElementChange(Message message);

}
