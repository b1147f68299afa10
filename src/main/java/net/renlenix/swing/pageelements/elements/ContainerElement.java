/*
 * Field element whose right-hand side is a flowing row of buttons that callers add one at a time.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.FlowLayout;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.renlenix.swing.pageelements.GUIFieldElement;

public class ContainerElement extends GUIFieldElement
{
	private JPanel rightPanel;

	/**
	 * Instantiates a new GUI container element.
	 */
	public ContainerElement(String type, Field field, Object target, String key, boolean editable,
			String page, int height, int order, Map<String,String> attrs)
	{
		super(type, field, target, key, editable, page, height, order, attrs);
		// Built empty, so nothing shows on the right until addButton is called.
		rightPanel = new JPanel();
		rightPanel.setLayout(new FlowLayout());
	}

	/**
	 * Gets the specific GUI component.
	 *
	 * @return the specific GUI component
	 */
	@Override
	protected JPanel getSpecificGUIComponent()
	{
		return rightPanel;
	}

	/**
	 * Buttons appear in the order they are added.
	 */
	public void addButton(JButton button)
	{
		rightPanel.add(button);
	}
}
