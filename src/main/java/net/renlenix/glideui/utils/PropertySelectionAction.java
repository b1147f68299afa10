package net.renlenix.glideui.utils;

import java.awt.Component;
import java.awt.event.ItemEvent;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.liteprops.Property;
import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.action.ManagedSelection;
import net.renlenix.utils.MultiMessages;

/**
 * This panel selects a property key and value for a given class.
 */
public class PropertySelectionAction extends JPanel
{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The label. */
	private JLabel label;
	
	/** The key combobox. */
	private JComboBox<String> keyCombobox;
	
	/** The value combobox. */
	private JComboBox<String> valueCombobox;

	/** The action associated to the event */
	private String actionKey;
	
	/** The data. */
	private StringProperty data = new StringProperty();
	
	/**
	 * Instantiates a new property selection action.
	 *
	 * @param parent the parent
	 * @param glider the glider
	 * @param target the target
	 * @param actionKey the action key
	 */
	public PropertySelectionAction(JPanel parent, Glider glider, String target, String actionKey)
	{
		super();
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.actionKey = actionKey;
		
		JPanel internal = new JPanel();
		internal.setLayout(new BoxLayout(internal, BoxLayout.LINE_AXIS));
		this.add(internal);
		
		valueCombobox = new JComboBox<String>();
		// The item listener fires for both deselection and selection, but only a selection
		// triggers the action, with the new value.
		valueCombobox.addItemListener(this::itemStateChanged);

		keyCombobox = new JComboBox<String>();
		// The leading empty entry lets the panel start with no property key chosen.
		keyCombobox.addItem("");
		try
		{
			for (String item : glider.getClassProperties(target))
			{
				keyCombobox.addItem(item);
			}
		}
		catch (GException e)
		{
			e.printStackTrace();
		}
		keyCombobox.addActionListener((evt) ->
			{
				// Clearing the value list fires deselection events, which do not trigger the
				// action.
				valueCombobox.removeAllItems();
				try
				{
					// Values are reloaded for the key just chosen, including the empty first
					// entry.
					for (String item : glider.getClassPropertyValues(target, (String) keyCombobox.getSelectedItem()))
					{
						valueCombobox.addItem(item);
					}
				}
				catch (GException e)
				{
					e.printStackTrace();
				}
			});

		internal.add(keyCombobox);
		internal.add(valueCombobox);
		
		label = new JLabel(MultiMessages.get(actionKey));
	    label.setAlignmentX(Component.CENTER_ALIGNMENT);
	    this.add(label);

	    // The panel adds itself to the parent, so callers must not add it again.
	    parent.add(this);
	}

	/**
	 * Item state changed.
	 *
	 * @param event the event
	 */
	private void itemStateChanged(ItemEvent event)
	{
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			data.set((String) event.getItem());
			ManagedSelection.trigger(actionKey, null, data.get());
		}
	}
	
	/**
	 * Gets the property.
	 *
	 * @return the property
	 */
	public Property<String> getProperty()
	{
		return data;
	}

	/**
	 * Gets the selected key.
	 *
	 * @return the selected key
	 */
	public String getSelectedKey()
	{
		return (String) keyCombobox.getSelectedItem();
	}

	/**
	 * Gets the selected value.
	 *
	 * @return the selected value
	 */
	public String getSelectedValue()
	{
		return (String) valueCombobox.getSelectedItem();
	}
}
