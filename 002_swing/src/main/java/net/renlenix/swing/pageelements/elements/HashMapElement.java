/*
 * Edits a Map field of a target bean as a sorted key/value list, with optional add, remove and
 * edit buttons. Every change reads the live map through reflection, changes it in place and then
 * rebuilds the whole list with fillMapElements. That rebuild also runs whenever a message is sent
 * for the target. The list's selection controls whether the remove and edit buttons are enabled.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.keyvalue.KeyValue;
import net.renlenix.swing.keyvalue.KeyValueScroller;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * Displays fields from a Map selection.
 *
 */
@GUIFieldAnnotation(value = "MAP", height = 96, defaultFor = "java.util.HashMap")
public class HashMapElement extends GUIFieldElement
{
	private JPanel fieldPanel;
	/**
	 * Package-visible list view; its selection is what removeKey and editKey act on.
	 */
	KeyValueScroller<Object, Object> pane;
	private JButton addButton;
	private JButton removeButton;
	private JButton editButton;
	
	HashMapElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
	{
		super("MAP", field, target, key, editable, page, height, order, attrs);
		
		Messenger.addListener(target, this::onElementChange);
		
		fieldPanel = new JPanel();
		fieldPanel.setLayout(new BorderLayout());
		
		// The buttons are created only in editable mode; otherwise they stay null, which
		// updateButtons has to tolerate.
		if (editable)
		{
			JPanel header = new JPanel(new FlowLayout());
			addButton = new JButton(MultiMessages.get(key + ".button.add"));
			addButton.addActionListener(this::addKey);
			header.add(addButton);
			removeButton = new JButton(MultiMessages.get(key + ".button.remove"));
			removeButton.addActionListener(this::removeKey);
			removeButton.setEnabled(false);
			header.add(removeButton);
			// Setting the attribute "modify" to "true" (in any case) hides add and remove, leaving
			// only editing of existing values.
			if ((attrs != null) && (attrs.get("modify") != null) && (attrs.get("modify").equalsIgnoreCase("true")))
			{
				addButton.setVisible(false);
				removeButton.setVisible(false);
			}
			editButton = new JButton(MultiMessages.get(key + ".button.edit"));
			editButton.setEnabled(false);
			editButton.addActionListener(this::editKey);
			header.add(editButton);
			fieldPanel.add(header, BorderLayout.NORTH);
		}
		
		pane = new KeyValueScroller<>();
		fieldPanel.add(pane, BorderLayout.CENTER);
		
		fillMapElements();
		
		// Runs on every selection change, including the reset to null after a removal, which
		// disables the buttons again.
		pane.getSelectionProperty().addListener((oldValue, newValue) -> updateButtons((KeyValue<Object, Object>)newValue));
	}
	
	private void updateButtons(KeyValue<Object, Object> v)
	{
		// Buttons only exist when the element is editable
		if (removeButton != null)
		{
			removeButton.setEnabled(v != null);
		}
		if (editButton != null)
		{
			editButton.setEnabled(v != null);
		}
	}
	/**
	 * Rebuilds the list from scratch: each entry becomes a KeyValue, the list is sorted by
	 * KeyValue's natural ordering, and it replaces the pane's input. A field that is null or not a
	 * Map leaves the list as it was.
	 */
	private void fillMapElements()
	{
		try
		{
			Object object = getField().get(getTarget());
			
			if (object instanceof Map)
			{
				Map<Object, Object> map = (Map<Object, Object>) object;
				
				List<KeyValue<Object, Object>> list = new LinkedList<>();
				for(Object key : map.keySet())
				{
					list.add(new KeyValue<>(key, map.get(key)));
				}
				Collections.sort(list);
				pane.setInput(list);
			}
		}
		catch (IllegalArgumentException | IllegalAccessException e)
		{
			new LntException("Error filling map", e);
		}
	}

	public void addKey(ActionEvent evt)
	{
		// Cancelling either dialog returns null and stops without touching the map. Both key and
		// value are stored as plain strings, and an existing key has its value replaced.
		String key = JOptionPane.showInputDialog(null, MultiMessages.get(getKey() + ".dialog.key.message"));
		if (key != null)
		{
			String value = JOptionPane.showInputDialog(null, MultiMessages.get(getKey() + ".dialog.value.message"));
			if (value != null)
			{
				try
				{
					Object object = getField().get(getTarget());
					
					if (object instanceof Map)
					{
						Map<Object, Object> map = (Map<Object, Object>) object;
						map.put(key, value);
						fillMapElements();
					}
				}
				catch (IllegalArgumentException | IllegalAccessException e)
				{
					new LntException("Error ading key", e);
				}
			}
		}
	}

	public void removeKey(ActionEvent evt)
	{
		try
		{
			Object object = getField().get(getTarget());
			
			if (object instanceof Map)
			{
				Map<Object, Object> map = (Map<Object, Object>) object;
				// Only reachable with a selection, since the button is disabled otherwise.
				// Clearing the selection before refilling keeps the buttons from acting on an
				// entry that no longer exists.
				map.remove(pane.getSelection().getKey());
				pane.getSelectionProperty().set(null);
				fillMapElements();
			}
		}
		catch (IllegalArgumentException | IllegalAccessException e)
		{
			new LntException("Error removing key", e);
		}
	}

	public void editKey(ActionEvent evt)
	{
		try
		{
			Object object = getField().get(getTarget());
			
			if (object instanceof Map)
			{
				KeyValue<Object, Object> kv = pane.getSelection();
				// The dialog starts with the current value; whatever the value's original type,
				// the result is stored as a String.
				String newValue = (String) JOptionPane.showInputDialog(null, 
						MultiMessages.get(getKey() + ".dialog.value.message"), 
						UIManager.getString("OptionPane.inputDialogTitle", null), 
						JOptionPane.QUESTION_MESSAGE, null, null, kv.getValue());

				if (newValue != null)
				{
					Map<Object, Object> map = (Map<Object, Object>) object;
					map.put(kv.getKey(), newValue);
					fillMapElements();
				}
			}
		}
		catch (IllegalArgumentException | IllegalAccessException e)
		{
			new LntException("Error editing key", e);
		}
	}
	
	@Override
	protected JComponent getSpecificGUIComponent()
	{
		return fieldPanel;
	}
	

	/**
	 * Any message for the target refreshes the list, so changes made to the map elsewhere appear
	 * once they are announced.
	 */
	private void onElementChange(Message message)
	{
		fillMapElements();
	}
}
