/*
 * Edits a file or directory path held in a String or StringProperty field of a target bean. A text
 * field shows the path. An open button creates the file if needed and hands it to the desktop's
 * default application, and a search button picks a path with a file chooser. Text changes are
 * written back to the field through a listener on the text field's property, which sends a message
 * for the target when the value actually changes.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.swing.text.InstrumentedTextField;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * GUI element for editing a file path element.
 */
@GUIFieldAnnotation(value = "FILE", height = 32)
public class PathElement extends GUIFieldElement
{

	private JComponent panel;
	
	private InstrumentedTextField textfield;
	
	/**
	 * Raised just before the text is pushed into a StringProperty field, and cleared by the
	 * listener on that bound StringProperty the next time that listener runs.
	 */
	private boolean avoidCollisions = false;

	PathElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
	{
		super(type, field, target, key, editable, page, height, order, attrs);

		panel = new JPanel();
		panel.setLayout(new PercentLayout());
		StringProperty prop = null;
		
		textfield = new InstrumentedTextField();
		// The text field takes the left 0.6 of the row; the two buttons take 0.2 each after it.
		PercentConstraints fconst = new PercentConstraints(0.0, 0.0, 0.6, 1.0);
		panel.add(textfield, fconst);
		textfield.setEditable(editable);
		prop = textfield.getStringProperty();

		JButton openButton = new JButton(MultiMessages.get(key + ".edit"));
		panel.add(openButton, new PercentConstraints(0.6, 0.0, 0.2, 1.0));
		openButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String path = textfield.getText();
				if ((path != null) && (! path.isEmpty()))
				{
					File file = new File(path);
					try
					{
						// createNewFile leaves an existing file untouched, so opening a path that
						// does not exist yet first creates an empty file.
						file.createNewFile();
						Desktop.getDesktop().open(file);
					}
					catch (IOException e1)
					{
						new LntException("Error launching editor on file", e1);
					}
				}
			}
		});

		JButton searchButton = new JButton(MultiMessages.get(key + ".search"));
		panel.add(searchButton, new PercentConstraints(0.8, 0.0, 0.2, 1.0));
		searchButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser fileChooser = new JFileChooser();
				String path = textfield.getText();
				String dir = path;
				// With "directory" set to "true", the chooser selects directories and starts at
				// the typed path itself; otherwise it starts at the parent, e.g. "/data/notes.txt"
				// opens in "/data". A path without a parent gives null, and the chooser keeps its
				// default directory.
				if ((attrs != null) && (attrs.get("directory") != null) && (attrs.get("directory").equalsIgnoreCase("true")))
				{
					fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				}
				else if ((path != null) && (! path.isEmpty()))
				{
					dir = new File(dir).getParent();
				}
				if ((path != null) && (! path.isEmpty()) && (dir != null))
					fileChooser.setCurrentDirectory(new File(dir));
				int result = fileChooser.showDialog(null, MultiMessages.get(key + ".search.label"));
				if (result == JFileChooser.APPROVE_OPTION)
				{
					// Setting the text fires the property listeners, which store the chosen path
					// in the bean field.
					textfield.setText(fileChooser.getSelectedFile().getAbsolutePath());
				}
			}
		});

		try
		{
			// The field type is matched by class name, so only fields of exactly String or
			// StringProperty are bound; with any other type the text field starts empty.
			if (field.getType().getName().equals(StringProperty.class.getName()))
			{
				StringProperty prop1 = ((StringProperty) field.get(target));
				String val = prop1.get();
				textfield.setText(val);
				
				if (prop != null)
				{
					prop1.addListener((oldValue, newValue) -> {
							String v = (String)newValue;
							if (! avoidCollisions)
							{	
								if (!v.equals(textfield.getText()))
								{
									textfield.setText(v);
								}
							}
							avoidCollisions = false;
					});
				}
			}
			else if (field.getType().getName().equals(String.class.getName()))
			{
				textfield.setText((String) field.get(target));
			}
		}
		catch (IllegalArgumentException | IllegalAccessException e)
		{
			e.printStackTrace();
		}
		if (prop != null)
		{
			// Push text field changes back to the bean field and notify listeners
			prop.addListener((oldValue, newValue) -> {
					String old = "";
					String v = (String)newValue;
					try
					{
						// For a StringProperty field the value is set only when it differs; a
						// plain String field is always overwritten.
						if (field.getType().getName().equals(StringProperty.class.getName()))
						{
							StringProperty prop1 = ((StringProperty) field.get(target));
							old = prop1.get();
							if ((old == null) || (! old.equals(v)))
							{
								avoidCollisions = true;
								prop1.set(v);
							}
						}
						else if (field.getType().getName().equals(String.class.getName()))
						{
							old = (String) field.get(target);
							field.set(target, v);
						}
						
						// For a field of another type, old stays an empty string, so any non-empty
						// text still sends a message. For example, old "a.txt" and new "a.txt"
						// sends nothing, while an old value of null always sends.
						if ((old == null) || (! old.equals(v)))
						{
							Messenger.sendMessage(target, field.getName(), v);
						}
					}
					catch (IllegalArgumentException | IllegalAccessException e)
					{
						e.printStackTrace();
					}
			});
		}
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.pageelements.GUIElement#getSpecificGUIComponent()
	 */
	@Override
	protected JComponent getSpecificGUIComponent()
	{
		return panel;
	}
}
