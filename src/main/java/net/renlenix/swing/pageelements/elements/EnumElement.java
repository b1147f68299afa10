/*
 * Shows an enum-typed field as a translated label, with a button that opens a list dialog for
 * picking another constant. The constructor builds two inverse maps between each constant and its
 * translated name. The button handler uses them to offer the names, preselect the current one and
 * write the chosen constant back through reflection.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * Displays enum values selector.
 *
 */
@GUIFieldAnnotation(value = "ENUM", height = 32)
public class EnumElement extends GUIFieldElement
{
	private JPanel panel;
	private JLabel label;
	/**
	 * Maps each translated name to its constant. If two constants translate to the same text, the
	 * later one replaces the earlier here, so only one of them can be chosen.
	 */
	private Map<String, Object> nameMap = new HashMap<>();
	private Map<Object, String> valuesMap = new HashMap<>();
	
	EnumElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
	{
		super(type, field, target, key, editable, page, height, order, attrs);
		
		panel = new JPanel(new FlowLayout());
		label = new JLabel();
		panel.add(label);
		
		JButton setButton = new JButton(MultiMessages.get("EnumElement.button.set.label"));
		setButton.addActionListener(this::setValue);
		panel.add(setButton);

		setButton.setEnabled(editable);
				
		try
		{
			field.getType();
			if (field.getType().isEnum())
			{
				Object[] arr = field.getType().getEnumConstants();
				
				for (Object obj : arr)
				{
					// Each constant is looked up under "Enum.<simple type name>.<toString>"; for
					// example, RED of an enum Color uses "Enum.Color.RED".
					String v = obj.toString();
					String keyname = "Enum." + field.getType().getSimpleName() + "." + v;
					nameMap.put(MultiMessages.get(keyname), obj);
					valuesMap.put(obj, MultiMessages.get(keyname));
				}
				
				// A field holding null, or a value that is not one of the constants, finds no name
				// and leaves the label without text.
				String val = valuesMap.get(field.get(target));
				label.setText(val);
			}
		}
		catch (IllegalArgumentException | IllegalAccessException e)
		{
			new LntException("Error reading Enum field", e);
		}

	}
	

	private void setValue(ActionEvent e)
	{
		List<String> list = new ArrayList<>();
		// The names come in the key order of a HashMap, which is not the declaration order of the
		// constants.
		list.addAll(nameMap.keySet());
		try
		{
			Object b = getField().get(getTarget());
			Object res = SwingUtils.showListSelectionDialog(null, "EnumElement.button.change", 
					list, valuesMap.get(b));
			

			// A null result means nothing was picked, so the field and the label are left
			// unchanged.
			if (res != null)
			{
				try
				{
					getField().set(getTarget(), nameMap.get(res));
					label.setText((String) res);
				}
				catch (IllegalArgumentException | IllegalAccessException err)
				{
					new LntException("Error setting Enum field", err);
				}
			}
		}
		catch (IllegalArgumentException | IllegalAccessException e1)
		{
			e1.printStackTrace();
		}
	}
	
	@Override
	protected JComponent getSpecificGUIComponent()
	{
		return panel;
	}
}
