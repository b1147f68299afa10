/*
 * Wraps a JTextField and reports every edit. Each document change copies the text into the content
 * property, calls the ChangeListener loaded from the change attribute, and sends the message
 * attribute through Messenger with the text as payload. On each resize the font size is set to the
 * field's full height. Writing the content property sets the field text through setText.
 */
package net.renlenix.swing.vml.widgets;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.Property;
import net.renlenix.swing.vml.BaseSwingHandler;
import net.renlenix.utils.exception.LntException;
import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VElement;
import net.renlenix.viewml.internal.ChangesLoader;
import net.renlenix.viewml.listeners.ChangeListener;

@VElement("textfield")
public class TextFieldHandler extends BaseSwingHandler
{
	/**
	 * Loaded once from the change attribute and called on every edit; null when the attribute is
	 * absent.
	 */
	private ChangeListener change;
	private String message;
	/**
	 * Mirrors the field text; its listener writes values set on it back into the field.
	 */
	private Property<String> content = new Property<>();

	public TextFieldHandler()
	{
		super(new JTextField());
		init();
	}

	protected TextFieldHandler(JTextField target)
	{
		super(target);
		init();
	}

	private void init()
	{
		// A typed edit comes back here from inside the document notification, where Swing refuses
		// setText, so the field is only written when its text differs.
		content.addListener((o, n) ->
		{
			if (! ((JTextField) getComponent()).getText().equals(n))
			{
				setText(n);
			}
		});

		getComponent().addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				JTextField label = (JTextField) getComponent();

				int compWidth = label.getWidth();
				int compHeight = label.getHeight();

				// Skipped until the field has a real size after layout.
				if((compWidth <= 0) || (compHeight <= 0))
				{
					return;
				}

				Font labelFont = label.getFont();
				// The point size equals the height in pixels, so a 24-pixel-tall field gets a
				// size-24 font.
				label.setFont(new Font(labelFont.getName(), labelFont.getStyle(), compHeight));		        
			}
		});

		JTextField textField = (JTextField) getComponent() ; 
		textField.getDocument().addDocumentListener(
				new DocumentListener()
				{
					@Override
					public void changedUpdate(DocumentEvent e)
					{
						reportText();
					}
					@Override
					public void removeUpdate(DocumentEvent e)
					{
						reportText();
					}
					@Override
					public void insertUpdate(DocumentEvent e)
					{
						reportText();
					}

					// All three document callbacks end here, so insertions, removals and attribute
					// changes are reported the same way.
					public void reportText()
					{
						// Read from the field rather than from the event, so the full current text
						// is reported, not just the changed part.
						String text = textField.getText();
						content.set(text);
						if (change != null)
						{
							// No previous value is tracked, so null is passed as the old value.
							change.changed(null, text);
						}
						if (message != null)
						{
							Messenger.sendMessage(getComponent(), message, text);
						}
					}
				});
	}

	@VAttribute("text")
	private void setText(String text)
	{
		((JTextField)getComponent()).setText(text);
	}

	@VAttribute("change")
	private void setChange(String text)
	{
		try
		{
			// The change name is resolved once, when the attribute is applied, not per edit.
			change = ChangesLoader.getChange(text);
		}
		catch (VmlException e)
		{
			new LntException("Error loading change", e);
		}
	}

	@VAttribute("message")
	private void setMessage(String text)
	{
		message = text;
	}

}
