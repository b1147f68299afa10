/*
 * Field element for a date held in its target field, either directly, as a TimeStamp, or inside a
 * Property. The constructor copies the value into dateProperty, whose listener writes every later
 * change back into the object already in the field, changing it in place rather than replacing it.
 * Editable elements show a date picker and, unless granularity says otherwise, hour and minute
 * boxes, all of which feed dateActionPerformed. Read-only elements show a formatted label instead.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.FlowLayout;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.liteprops.Property;
import net.renlenix.swing.misc.TimeStamp;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

import org.jdatepicker.DateModel;
import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.JDatePickerImpl;
import org.jdatepicker.impl.UtilDateModel;

@GUIFieldAnnotation(value="DATE", height=40, defaultFor="java.util.Date")
public class DateElement extends GUIFieldElement
{
	private JDatePickerImpl datepicker;
	/**
	 * Set only for editable elements, while rolabel is set only for read-only ones.
	 * getSpecificGUIComponent uses this to choose what to show.
	 */
	JPanel fieldPanel;
	private JComboBox<Integer> hourBox;
	private JComboBox<Integer> minuteBox;
	/**
	 * Starts at the current time but is overwritten with the field's value in the constructor,
	 * even when that value is null.
	 */
	private Property<Date> dateProperty = new Property<>(new Date());
	private JLabel rolabel;

	/**
	 * Instantiates a new GUI date element.
	 */
	DateElement(String reference, String type, Field field, Object target, String key, boolean editable,
			String page, int height, int order, Map<String,String> attrs)
	{
		super(type, field, target, key, editable, page, height, order, attrs);

		try
		{
			Object object = field.get(target);
			// One level of Property is unwrapped first, so a Property holding a TimeStamp or a
			// Date reaches the branches below. The later Property branch then only matters for a
			// property nested inside a property.
			if ((object != null) && (object instanceof Property))
			{
				object = ((Property<?>) object).get();
			}

			Date d = null;
			if (object instanceof TimeStamp)
			{
				d = ((TimeStamp)object).getDate();
			}
			else if (object instanceof Date)
			{
				d = (Date) object;
			}
			else if (object instanceof Property)
			{
				Object content = ((Property<?>) object).get();
				if ((content != null) && (content instanceof Date))
				{
					d = (Date) content;
				}
			}
			// Any other value type leaves d null, so the element starts empty.
			dateProperty.set(d);
		}
		catch (IllegalArgumentException | IllegalAccessException e2)
		{
			new LntException("Illegal date value", e2);
		}
		
		// write date changes back to the field
		dateProperty.addListener((oldValue, newValue) -> {
			Date date = (Date)newValue;
			try
			{
				// The field is read again on every change and its current object is updated in
				// place. A field holding null or another type is left alone.
				Object object = field.get(target);
				if (object instanceof TimeStamp)
				{
					((TimeStamp) field.get(target)).setDate(date);
				}
				else if (object instanceof Date)
				{
					((Date)field.get(target)).setTime(date.getTime());
				}
				else if (object instanceof Property)
				{
					Object content = ((Property<?>) object).get();
					if (content  instanceof Date)
					{
						((Date)content).setTime(date.getTime());
					}
					else if (content  instanceof TimeStamp)
					{
						((TimeStamp)content).setDate(date);
					}
				}
			}
			catch (IllegalArgumentException | IllegalAccessException e1)
			{
				new LntException("Illegal date change", e1);
			}
		});

		if (editable)
		{
			// Picker labels come from the bundle under the key plus .today, .month and .year.
			UtilDateModel model = new UtilDateModel();
			Properties p = new Properties();
			p.put("text.today", MultiMessages.get(getKey()+".today"));
			p.put("text.month", MultiMessages.get(getKey()+".month"));
			p.put("text.year", MultiMessages.get(getKey()+".year"));
			JDatePanelImpl datePanel = new JDatePanelImpl(model, p);
			
			datepicker = new JDatePickerImpl(datePanel, new DateLabelFormatter());
			datepicker.setEnabled(editable);
			DateModel<Date> dateModel = datepicker.getModel();
			dateModel.setValue(dateProperty.get());
			
			fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 10));
			
			JLabel dlabel = new JLabel();
			dlabel.setText(MultiMessages.get(key+".date"));
			fieldPanel.add(dlabel);
			
			fieldPanel.add(datepicker);
			// Any property change on the picker's text field, not only a value edit, calls
			// dateActionPerformed.
			datepicker.getJFormattedTextField().addPropertyChangeListener(e -> dateActionPerformed());
			
			// Hour and minute boxes are added unless a granularity attribute other than DATETIME
			// is given. For example, granularity=DATE shows only the date picker.
			if ((attrs == null) || (attrs.get("granularity") == null) || (attrs.get("granularity").equalsIgnoreCase("DATETIME")))
			{	
				JLabel hlabel = new JLabel();
				hlabel.setText(MultiMessages.get(key+".hour"));
				fieldPanel.add(hlabel);
				Vector<Integer> hours = new Vector<>();
				// Each item equals its index, 0 to 23 here and 0 to 59 below, so the selected
				// index is the hour or minute itself.
				for(int i = 0; i < 24; i++)
				{
					hours.add(i);
				}
				hourBox = new JComboBox<>(hours);
				fieldPanel.add(hourBox);
				hourBox.setEnabled(editable);
				
				JLabel mlabel = new JLabel();
				mlabel.setText(MultiMessages.get(key+".minute"));
				fieldPanel.add(mlabel);
				Vector<Integer> minutes = new Vector<>();
				for(int i = 0; i < 60; i++)
				{
					minutes.add(i);
				}
				minuteBox = new JComboBox<>(minutes);
				fieldPanel.add(minuteBox);
				minuteBox.setEnabled(editable);
				Date stamp = dateProperty.get();
				if (stamp != null)
				{
					// Preselected from the initial value before the listeners are attached, so
					// this does not trigger a write-back.
					hourBox.setSelectedIndex(stamp.getHours());
					minuteBox.setSelectedIndex(stamp.getMinutes());
				}
				hourBox.addActionListener(e -> dateActionPerformed());
				minuteBox.addActionListener(e -> dateActionPerformed());
			}
		}
		else
		{
			// Falls back to a fixed pattern when the bundle returns null or the key text itself
			// for Date.format.
			String datePattern = MultiMessages.get("Date.format");
			if ((datePattern == null) || (datePattern.contentEquals("Date.format")))
			{
				datePattern = "dd/MM/yyyy HH:mm";
			}

			SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern);
			Date stamp = dateProperty.get();
			rolabel = new JLabel();
			rolabel.setText((stamp != null) ? dateFormatter.format(stamp) : "");
		}
	}

	/**
	 * Date action performed.
	 */
	public void dateActionPerformed()
	{
		// Takes the picker's date and sets its hour and minute from the boxes with seconds
		// cleared. For example, a picked day with boxes 14 and 5 becomes 14:05:00 that day.
		// Without boxes the picker's time is kept.
		Date selectedDate = (Date) datepicker.getModel().getValue();

		if (selectedDate != null)
		{
			if (hourBox != null)
			{
				selectedDate.setHours(hourBox.getSelectedIndex());
				selectedDate.setMinutes(minuteBox.getSelectedIndex());
				selectedDate.setSeconds(0);
			}
			// A copy is stored, so the property never shares the Date object held by the picker
			// model.
			dateProperty.set(new Date(selectedDate.getTime()));
		}
	}

	/**
	 * Gets the specific GUI component.
	 *
	 * @return the specific GUI component
	 */
	@Override
	protected JComponent getSpecificGUIComponent()
	{
		// Read-only elements show the label. Editable ones show the picker panel.
		return rolabel != null ? rolabel : fieldPanel;
	}

	/**
	 * The Class DateLabelFormatter.
	 */
	class DateLabelFormatter extends JFormattedTextField.AbstractFormatter
	{
		private SimpleDateFormat dateFormatter = null;

		/* (non-Javadoc)
		 * @see javax.swing.JFormattedTextField.AbstractFormatter#stringToValue(java.lang.String)
		 */
		@Override
		public Object stringToValue(String text) throws ParseException
		{
			return getFormatter().parseObject(text);
		}

		/* (non-Javadoc)
		 * @see javax.swing.JFormattedTextField.AbstractFormatter#valueToString(java.lang.Object)
		 */
		@Override
		public String valueToString(Object value) throws ParseException
		{
			if (value != null)
			{
				// The picker supplies a Calendar here. A null value shows as empty text.
				Calendar cal = (Calendar) value;
				return getFormatter().format(cal.getTime());
			}

			return "";
		}

		/**
		 * Gets the formatter.
		 *
		 * @return the formatter
		 */
		private SimpleDateFormat getFormatter()
		{
			if (dateFormatter == null)
			{
				// Uses the same fallback pattern as the read-only label.
				String datePattern = MultiMessages.get("Date.format");
				if ((datePattern == null) || (datePattern.contentEquals("Date.format")))
				{
					datePattern = "dd/MM/yyyy HH:mm";
				}
				dateFormatter = new SimpleDateFormat(datePattern);
			}
			return dateFormatter;
		}
	}
}
