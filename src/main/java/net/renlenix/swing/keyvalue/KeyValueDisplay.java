/*
 * Shows one key/value pair as a two-column row of labels, with the key translated through
 * MultiMessages and the value shown as given.
 */
package net.renlenix.swing.keyvalue;

import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.utils.MultiMessages;

public class KeyValueDisplay extends JPanel
{
	private static final long serialVersionUID = 1L;

	private PercentConstraints labelConstraints;
	
	private JLabel field;
	private JLabel label;
	/**
	 * Never written inside this class; getText returns the field text, not this property's
	 * value.
	 */
	private StringProperty data = new StringProperty();
	
	public KeyValueDisplay()
	{
		this("", "");
	}

	public KeyValueDisplay(KeyValue<?,?> value)
	{
		// Both parts go through computeString, so a null key or value throws. Dates are formatted,
		// and any other object uses its toString.
		this(computeString(value.getKey()), computeString(value.getValue()));
	}

	public KeyValueDisplay(String key, String value)
	{
		// Zero rows with two columns lets the grid add rows as needed, and 10 is the horizontal
		// gap in pixels between label and field.
		setLayout(new GridLayout(0, 2, 10, 0));

		label = new JLabel();
		// Only the constructor translates the key; setLabelText later puts its text in unchanged.
		label.setText(MultiMessages.get(key));
		add(label);
		
		field = new JLabel();
		field.setText(value);
		add(field);
	}

	private static String computeString(Object object)
	{
		if (object instanceof Date)
		{
			String datePattern = MultiMessages.get("Date.format");
			// Falls back to the fixed pattern when the message lookup returns null or returns the
			// key string itself.
			if ((datePattern == null) || datePattern.contentEquals("Date.format"))
			{
				datePattern = "dd/MM/yyyy HH:mm";
			}
			SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern);
			return dateFormatter.format((Date) object);			
		}
		else
		{
			return object.toString();
		}
	}
	
	public StringProperty getStringProperty()
	{
		return data;
	}
	
	public void setLabelPercent(double value)
	{
		// labelConstraints is never assigned in this class, so this call does nothing until it is.
		if (labelConstraints != null)
		{
			labelConstraints.setXPercent(value);
		}
	}
	
	public String getText()
	{
		return field.getText();
	}
	
	public void setText(String value)
	{
		field.setText(value);
	}
	
	public void setLabelText(String value)
	{
		label.setText(value);
	}
	
	public JLabel getLabel()
	{
		return label;
	}
	
	public JLabel getTextField()
	{
		return field;
	}
}
