/*
 * Field element that shows and edits a colour held in its target field, which may be a Color, an
 * IntegerProperty or an Integer RGB value. The constructor builds a swatch label and an edit
 * button. The button opens a colour chooser and writes the choice back in the same form the field
 * already uses. All reads and writes go through the reflected Field on the target.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.liteprops.IntegerProperty;
import net.renlenix.liteprops.Property;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

@GUIFieldAnnotation(value="COLOR", height=40, defaultFor="java.awt.Color")
public class ColorElement extends GUIFieldElement
{
	private JPanel right;
	private JButton editButton;
	private JLabel label;
	
	ColorElement(String reference, String type, Field field, Object target, String key, boolean editable,
				String page, int height, int order, Map<String,String> attrs)
	{
		super(type, field, target, key, editable, page, height, order, attrs);

		right = new JPanel();
		right.setLayout(new FlowLayout());
		
		label = new JLabel();
		label.setPreferredSize(new Dimension(100, 24));
		label.setOpaque(true);
		// The current colour is read once here. After that only editColor changes the swatch.
		Color back = getColor();
		if (back != null)
		{
			label.setBackground(back);
		}
		right.add(label);

		// The button text comes from the message bundle under the key plus .edit.label.
		editButton = new JButton(MultiMessages.get(key+".edit.label"));
		editButton.addActionListener(this::editColor);
		right.add(editButton);
	}
	
	private Color getColor()
	{
		try
		{
			Object object = getField().get(getTarget());
			if (object == null)
			{
				// A null field shows as white. A value of any other type gives null, which leaves
				// the label's default background.
				return Color.WHITE;
			}

			Color original = null;
			if (object instanceof Color)
			{
				original = (Color) object;
			}
			else if (object instanceof IntegerProperty)
			{
				// Integer forms are treated as packed RGB, and new Color(int) ignores the alpha
				// bits, so 0xFF0000 gives red.
				original = new Color(((Property<Integer>) object).get());
			}
			else if (object instanceof Integer)
			{
				original = new Color((Integer) object);
			}
			return original;
		} 
		catch (IllegalArgumentException | IllegalAccessException e1)
		{
			new LntException("bad color field", e1);
			return Color.WHITE;
		}
	}
	
	private void editColor(ActionEvent e)
	{
		try
		{
			Object object = getField().get(getTarget());
			if (object == null)
			{
				// With a null field there is no form to write back to, so no dialog is shown.
				return;
			}

			Color original = null;
			// mode records the field's form so the write-back below matches it: 0 for Color, 1 for
			// IntegerProperty, 2 for Integer.
			int mode = 0;
			if (object instanceof Color)
			{
				original = (Color) object;
			}
			else if (object instanceof IntegerProperty)
			{
				original = new Color(((Property<Integer>) object).get());
				mode = 1;
			}
			else if (object instanceof Integer)
			{
				original = new Color((Integer) object);
				mode = 2;
			}
			
			// The chooser title key is built from the element key. A null result leaves both the
			// field and the swatch unchanged.
			Color newColor = SwingUtils.showColorDialog(null, getKey()+".chooser.label", original);
			
			if (newColor != null)
			{
				label.setBackground(newColor);
				switch(mode)
				{
					case 0 :
						getField().set(getTarget(), newColor);
						break;
					// The property is set in place, so the field keeps the same property object.
					case 1 :
						((Property<Integer>) object).set(newColor.getRGB());
						break;
					case 2 :
						// getRGB includes the alpha byte, so opaque red is stored as 0xFFFF0000,
						// which is -65536 as an int.
						getField().set(getTarget(), newColor.getRGB());
				}
			}
		} 
		catch (IllegalArgumentException | IllegalAccessException e1)
		{
			new LntException("Error changing color", e1);
		}
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.pageelements.GUIElement#getSpecificGUIComponent()
	 */
	@Override
	protected JPanel getSpecificGUIComponent()
	{
		// Holds the swatch and the edit button built in the constructor.
		return right;
	}
}
