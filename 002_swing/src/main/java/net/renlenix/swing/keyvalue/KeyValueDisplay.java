package net.renlenix.swing.keyvalue;

import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.utils.MultiMessages;

/**
 * Panel showing a key as a translated label and its value as plain text, side by side in a
 * two-column grid.
 */
public class KeyValueDisplay extends JPanel
{
   private static final long serialVersionUID = 1L;

   private PercentConstraints labelConstraints;

   private JLabel field;
   private JLabel label;

   private StringProperty data = new StringProperty();
   
   /**
    * Constructor
    */
   public KeyValueDisplay()
   {
      this("", "");
   }

   /**
    * Constructor
    * @param keyValue the key value
    */
   public KeyValueDisplay(KeyValue<?, ?> keyValue)
   {
      // Both key and value pass through computeString, so a null key or value throws there before
      // the panel is built.
      this(computeString(keyValue.getKey()), computeString(keyValue.getValue()));
   }

   /**
    * Constructor
    * @param key the key
    * @param value the value
    */
   public KeyValueDisplay(String key, String value)
   {
      // Zero rows lets the grid grow as needed, with two columns and a 10 pixel gap between them.
      this.setLayout(new GridLayout(0, 2, 10, 0));
      
      label = new JLabel();
      // The key is used as a message key, so the label shows its translation; the value is shown
      // as given.
      label.setText(MultiMessages.get(key));
      this.add(label);
      
      field = new JLabel();
      field.setText(value);
      this.add(field);
   }
   
   /**
    * Sets the string corresponding to data.
    * @param data the object to represent
    * @return the string to display
    */
   private static String computeString(Object data)
   {
      String show = "";
      
      if(data instanceof Date)
      {
         String pattern = MultiMessages.get("Date.format");
         // A lookup that returns its own key means no pattern is defined, so the built-in pattern
         // is used instead.
         if ((pattern == null) || (pattern.contentEquals("Date.format")))
         {
            pattern = "dd/MM/yyyy HH:mm";
         }         
         SimpleDateFormat dateFormatter = new SimpleDateFormat( pattern ); 
         // A new formatter is built on each call, so no SimpleDateFormat instance is shared
         // between threads.
         show = dateFormatter.format((Date)data);
      }
      else
      {
         // Anything other than a Date is shown through toString, so a null argument throws here.
         show = data.toString();
      }
      return show;
   }
   
   /**
    * Gets the string property.
    * @return the string property.
    */
   public StringProperty getStringProperty()
   {
      return data;
   }

   /**
    * Change label size, applies if layout is PercentLayout.
    * @param percent wanted label percent.
    */
   public void setLabelPercent(double percent)
   {
      if (labelConstraints != null)
      {
         labelConstraints.setXPercent(percent);
      }
   }

   /**
    * Gets the text field text.
    * @return the field text.
    */
   public String getText()
   {
      return field.getText();
   }
   
   /**
    * sets the text field text.
    * @param title the new field text.
    */
   public void setText(String title)
   {
      // Only the displayed field changes here; the string property keeps its old value.
      field.setText(title);
   }
   
   /**
    * sets the label field text.
    * @param title the new label text.
    */
   public void setLabelText(String title)
   {
      label.setText(title);
   }
   
   /**
    * Gets the label.
    * @return the label.
    */
   public JLabel getLabel()
   {
      return label;
   }

   /**
    * Gets the text field.
    * @return the field.
    */
   public JLabel getTextField()
   {
      return field;
   }
}
