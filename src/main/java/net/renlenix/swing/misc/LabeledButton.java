/*
 * Lays out a label followed by a button in a leading-aligned row and wires the button from message
 * keys or an action. The key sets the button text, an optional tooltip and an optional icon, all
 * looked up through MultiMessages. An action given by name replaces every listener and also sends
 * the stored message through Messenger on each click, while a Runnable action is simply added.
 */
package net.renlenix.swing.misc;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.panels.ColoredPanel;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;
import net.renlenix.viewml.VmlAction;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VElement;
import net.renlenix.viewml.internal.ActionsLoader;

/**
 * The Class LabeledButton holds a label and a button.
 */
@VElement("labeledButton")
public class LabeledButton extends ColoredPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel label;
	private JButton button;
	/**
	 * Read at click time, so setMessage works whether it is called before or after
	 * setAction(String).
	 */
	private String message;
	
	/**
	 * Instantiates a new labeled button.
	 */
	public LabeledButton()
	{
		setLayout(new FlowLayout(FlowLayout.LEADING));
		
		label = new JLabel();
		add(label);
		
		button = new JButton();
		add(button);
	}
	
	/**
	 * Instantiates a new labeled button.
	 *
	 * @param key the key
	 * @param action the action to run when button is clicked
	 */
	public LabeledButton(String key, Runnable action)
	{
		// The no-argument constructor must run first so that label and button exist before
		// setAction and setKey use them.
		this();
		setAction(action);
		setKey(key);
	}		
	
	/**
	 * Instantiates a new labeled button.
	 *
	 * @param key the key
	 * @param action the action to run when button is clicked
	 * @param flag not used: the button is built as with (key, action)
	 */
	public LabeledButton(String key, Runnable action, boolean flag)
	{
		this(key, action);
	}

	/**
	 * Sets the key.
	 *
	 * @param key the new key
	 */
	@VAttribute("key")
	public void setKey(String key)
	{
		button.setText(MultiMessages.get(key));
		String tooltip = MultiMessages.get(key + ".tooltip");
		// A lookup that returns its own key unchanged is treated as absent, leaving the button
		// without a tooltip.
		if (! (key + ".tooltip").equals(tooltip))
		{
			button.setToolTipText(tooltip);	
		}
		
		// The message found under key + ".icon" is used as the image name; a null image leaves the
		// button without an icon.
		Image img = ResourceManager.getImage(MultiMessages.get(key + ".icon"));
		if(img != null)
		{
			ImageIcon descr = new ImageIcon(img);
			if(descr != null)
			{
				button.setIcon(descr);				
			}
		}
	}

	/**
	 * Sets the button action from its name.
	 *
	 * @param text the action name
	 */
	@VAttribute("action")
	public void setAction(String text)
	{
		try
		{
			VmlAction action = ActionsLoader.getAction(text);
			// All current listeners are removed first, including ones added by
			// setAction(Runnable), so the button ends with exactly this one.
			for (ActionListener listener : button.getActionListeners())
			{
				button.removeActionListener(listener);
			}
			button.addActionListener(e -> 
			{
				if (action != null) action.invoke();
				if (message != null) Messenger.sendMessage(button, message, null);
			});
		}
		catch (VmlException e)
		{
			new LntException("Error setting action", e);

		}
	}

	/**
	 * Sets the message to send when clicked
	 *
	 * @param text the message
	 */
	@VAttribute("message")
	public void setMessage(String text)
	{
		message = text;
	}

	/**
	 * Sets the label text.
	 *
	 * @param text the label content
	 */
	@VAttribute("label")
	public void setLabelText(String text)
	{
		label.setText(MultiMessages.get(text));
		// Marks the layout stale so the new text width is taken into account at the next
		// validation.
		invalidate();
	}

	/**
	 * Sets the button action.
	 *
	 * @param action the runner for the action
	 */
	public void setAction(Runnable action)
	{
		// Adds without removing, so each call stacks another runnable on the button.
		button.addActionListener(e -> action.run());
	}

	@Override
	public void setFont(Font value)
	{
		super.setFont(value);
		// setFont can run from the superclass constructor before label is assigned, hence the null
		// check.
		if (label != null)
			label.setFont(value);
	}
	
	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public JLabel getLabel()
	{
		return label;
	}
	
	/**
	 * Gets the button.
	 *
	 * @return the button
	 */
	public JButton getButton()
	{
		return button;
	}
}
