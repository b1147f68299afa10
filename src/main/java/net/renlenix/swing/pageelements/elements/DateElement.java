/*
 * Edits a date field, with an optional hour and minute, through a date picker; a read-only field
 * is shown as formatted text instead. The constructor unwraps the field value into dateProperty,
 * whether it is a Date, a TimeStamp or one of these held in a Property. A listener on dateProperty
 * writes each new value back into the field's existing object. The picker and the combo boxes call
 * dateActionPerformed, which joins their values and sets dateProperty, so edits always pass
 * through that listener.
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

/**
 * The Class DateElement.
 */
@GUIFieldAnnotation(value = "DATE", height = 40, defaultFor = {"java.util.Date"})
public class DateElement  extends GUIFieldElement
{
  
  /** The datepicker. */
  private JDatePickerImpl datepicker;
  
  /** The field panel. */
  JPanel fieldPanel;
  
  /** The hour box. */
  private JComboBox<Integer> hourBox;
  
  /** The minute box. */
  private JComboBox<Integer> minuteBox;
  
  /** The date property. */
  private Property<Date> dateProperty = new Property<Date>(new Date());

  /** The read-only label. */
  private JLabel rolabel;

  /**
   * Creates the date field panel.
   *
   * @param reference the reference
   * @param type the type
   * @param field the field
   * @param target the target
   * @param key the key
   * @param editable the editable
   * @param page the page
   * @param defheight the default height
   * @param order the order
   * @param attrs the attrs
   */
  DateElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int defheight, int order, Map<String, String> attrs)
  {
    // The height given by the caller is not used: editable fields get 40 for the picker row and
    // read-only fields get 24 for a single label.
    super(type, field, target, key, editable, page, editable ? 40 : 24, order, attrs);
    
    try
    {
      // A Property wrapper is unwrapped once here. The later Property branch only matches when
      // that content is itself a Property.
      Object object = field.get(target);
      if((object != null) && (object instanceof Property<?>))
      {
        object = ((Property<?>)object).get();
      }
      Date d = null;
      if(object instanceof TimeStamp)
      {
        d = ((TimeStamp)object).getDate();
      }
      else if(object instanceof Date)
      {
        d = (Date)object;
      }
      else if(object instanceof Property<?>)
      {
        Object content = ((Property<?>)object).get();
        if((content != null) && (content instanceof Date))
        {
          d = (Date)content;
        }
      }
      // The value is set before the listener is added, so loading the initial value does not write
      // back to the field. It may be null when no date was found.
      dateProperty.set(d);
    } 
    catch (IllegalArgumentException | IllegalAccessException e2)
    {
      new LntException("Illegal date value", e2);
    }
    // Edits are written into the existing Date or TimeStamp object rather than replacing the
    // field; a null Date field is assigned a new Date instead.
    dateProperty.addListener((old, date) -> {
        try
        {
          Object object = field.get(target);
          if(object instanceof TimeStamp)
          {
            ((TimeStamp)field.get(target)).setDate(date);
          }
          else if(object instanceof Date)
          {
            ((Date)field.get(target)).setTime(date.getTime());
          }
          else if(object instanceof Property<?>)
          {
            Object content = ((Property<?>)object).get();
            if(content instanceof Date)
            {
              ((Date)content).setTime(date.getTime());
            }
            else if(content instanceof TimeStamp)
            {
              ((TimeStamp)content).setDate(date);
            }
          }
          else if((object == null) && field.getType().isAssignableFrom(Date.class))
          {
            // A null field gets a copy of the date only when its declared type can hold a Date.
            // Other null fields stay null.
            field.set(target, new Date(date.getTime()));
          }
        } 
        catch (IllegalArgumentException | IllegalAccessException e1)
        {
          new LntException("Illegal date change", e1);
        }
      });

    if(editable)
    {
      UtilDateModel model = new UtilDateModel();
      // texts shown in the date panel
      Properties p = new Properties();
      p.put("text.today", MultiMessages.get(getKey() + ".today"));
      p.put("text.month", MultiMessages.get(getKey() + ".month"));
      p.put("text.year", MultiMessages.get(getKey() + ".year"));
      JDatePanelImpl datePanel = new JDatePanelImpl(model, p);
      datepicker = new JDatePickerImpl(datePanel, new DateLabelFormatter());
      datepicker.setEnabled(editable);

      // set value
      DateModel<Date> dateModel = (DateModel<Date>) datepicker.getModel();
      // The picker starts at the loaded date. A null value leaves it empty.
      dateModel.setValue(dateProperty.get());
      
      // create panel and keep it
      fieldPanel = new JPanel(new FlowLayout(0, 20, 10));
      JLabel dlabel = new JLabel();
      dlabel.setText(MultiMessages.get(key + ".date"));
      fieldPanel.add(dlabel);
      fieldPanel.add(datepicker);
      // The picker's text field reports property changes, so choosing a day triggers the same
      // update path as the combo boxes.
      datepicker.getJFormattedTextField().addPropertyChangeListener(e -> {
        dateActionPerformed();
      });
      
      // The hour and minute boxes are added unless the granularity attribute is present with a
      // value other than DATETIME, for example DATE.
      if((attrs == null) || (attrs.get("granularity") == null) || attrs.get("granularity").equalsIgnoreCase("DATETIME"))
      {
        JLabel hlabel = new JLabel();
        hlabel.setText(MultiMessages.get(key + ".hour"));
        fieldPanel.add(hlabel);
        Vector<Integer> hours = new Vector<Integer>();
        // Each box is filled from 0 upward, so a selected index equals its value and can be used
        // directly as an hour or minute.
        for(int i = 0 ; i < 24 ; i++)
        {
          hours.add(i);
        }
        hourBox = new JComboBox<Integer>(hours);
        fieldPanel.add(hourBox);
        hourBox.setEnabled(editable);
        
        JLabel mlabel = new JLabel();
        mlabel.setText(MultiMessages.get(key + ".minute"));
        fieldPanel.add(mlabel);
        Vector<Integer> minutes = new Vector<Integer>();
        for(int i = 0 ; i < 60 ; i++)
        {
          minutes.add(i);
        }
        minuteBox = new JComboBox<Integer>(minutes);
        fieldPanel.add(minuteBox);
        minuteBox.setEnabled(editable);
        Date stamp = dateProperty.get();
        if(stamp != null)
        {
          // The boxes are seeded before their listeners are added, so setting the initial hour and
          // minute does not call dateActionPerformed.
          hourBox.setSelectedIndex(stamp.getHours());
          minuteBox.setSelectedIndex(stamp.getMinutes());
        }
        
        
        hourBox.addActionListener (e -> {
          dateActionPerformed();
        });
        
        minuteBox.addActionListener (e -> {
          dateActionPerformed();
        });
      }
    }
    else
    {
      String datePattern = MultiMessages.get("Date.format");
      // A lookup that returns the key itself means no pattern is configured, so the default
      // day/month/year 24-hour pattern is used.
      if((datePattern == null) || (datePattern.contentEquals("Date.format")))
      {
        datePattern = "dd/MM/yyyy HH:mm";
      }
      SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern);
      Date stamp = dateProperty.get();
      rolabel = new JLabel();
      rolabel.setText((stamp == null) ? "" : dateFormatter.format(stamp));
      
    }
  }
  
  /**
   * Date action performed.
   */
  public void dateActionPerformed()
  {
    // The picker's date is changed in place, then copied. For example, a picked day with hour
    // index 14 and minute index 30 becomes that day at 14:30:00. Without the boxes the picker's
    // time is kept. An empty picker leaves dateProperty unchanged.
    Date selectedDate = (Date) datepicker.getModel().getValue();
    if(selectedDate != null)
    {
      if(hourBox != null)
      {
        selectedDate.setHours(hourBox.getSelectedIndex());
        selectedDate.setMinutes(minuteBox.getSelectedIndex());
        selectedDate.setSeconds(0);
      }
      dateProperty.set(new Date(selectedDate.getTime()));
    }
  }

  /* (non-Javadoc)
   * @see net.renlenix.swing.pageelements.GUIFieldElement#getSpecificGUIComponent()
   */
  @Override
  protected JComponent getSpecificGUIComponent()
  {
    // The read-only label exists only when the element is not editable; otherwise the picker panel
    // is shown.
    return (rolabel != null) ? rolabel : fieldPanel;
  }

/**
  * The Class DateLabelFormatter.
  */
 class DateLabelFormatter extends JFormattedTextField.AbstractFormatter 
 {
     
     /** The date formatter. */
     private  SimpleDateFormat dateFormatter = null;
 
     /* (non-Javadoc)
      * @see javax.swing.JFormattedTextField.AbstractFormatter#stringToValue(java.lang.String)
      */
     @Override
     public Object stringToValue(String text) throws ParseException 
     {
       // Text typed in the picker is parsed with the same pattern used for display.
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
             // The value is cast to a Calendar, the type this formatter expects from the picker. A
             // null value shows as empty text.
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
       // The formatter is created on first use and reused afterwards. It follows the same fallback
       // rule as the read-only label.
       if (dateFormatter == null) 
       {
         String datePattern = MultiMessages.get("Date.format");
         if((datePattern == null) || (datePattern.contentEquals("Date.format")))
         {
           datePattern = "dd/MM/yyyy HH:mm";
         }
         dateFormatter = new SimpleDateFormat(datePattern);
       }
       return dateFormatter;
     }
 }
}
