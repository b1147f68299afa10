package net.renlenix.swing.pageelements.elements;

import java.awt.FlowLayout;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.liteprops.Property;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.swing.pageelements.data.Duration;
import net.renlenix.swing.text.InstrumentedTextField;
import net.renlenix.swing.text.TextField;
import net.renlenix.utils.exception.LntException;

/**
 * The Class DurationElement.
 */
@GUIFieldAnnotation(value = "DURATION", height = 40, defaultFor = {"net.renlenix.swing.pageelements.data.Duration"})
public class DurationElement  extends GUIFieldElement
{
  
  /** The field panel. */
  JPanel fieldPanel;
  
  /** The duration property. */
  private Property<Duration> durationProperty = new Property<Duration>();

  /** The ro label. */
  private JLabel roLabel;

  /** The type combo box. */
  private JComboBox<Duration.Type> typeComboBox;

  /** The value text. */
  private InstrumentedTextField valueText;

  /**
   * Creates the duration field panel.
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
  DurationElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int defheight, int order, Map<String, String> attrs)
  {
    // As in DateElement, the height depends only on editable; defheight is ignored.
    super(type, field, target, key, editable, page, editable ? 40 : 24, order, attrs);
    
    try
    {
      Object object = field.get(target);
      if((object != null) && (object instanceof Property<?>))
      {
        object = ((Property<?>)object).get();
      }
      Duration d = null;
      if(object instanceof Duration)
      {
        d = (Duration)object;
      }
      else if(object instanceof Property<?>)
      {
        Object content = ((Property<?>)object).get();
        if((content != null) && (content instanceof Duration))
        {
          d = (Duration)content;
        }
      }
      // A field that holds no duration yet is given a new one, which the edits then change.
      if((d == null) && (field.get(target) == null) && field.getType().isAssignableFrom(Duration.class))
      {
        d = new Duration();
        field.set(target, d);
      }
      durationProperty.set(d);
    } 
    catch (IllegalArgumentException | IllegalAccessException e2)
    {
      new LntException("Illegal date value", e2);
    }
    durationProperty.addListener((old, date) -> {
        try
        {
          Object object = field.get(target);
          if(object instanceof Duration)
          {
            // A plain Duration field is replaced by the new object, while a Property is updated in
            // place.
            field.set(target, date);
          }
          else if(object instanceof Property<?>)
          {
            Object content = ((Property<?>)object).get();
            if(content instanceof Duration)
            {
              ((Duration)content).setDuration(date.getDuration());
              ((Duration)content).setType(date.getType());
            }
          }
        } 
        catch (IllegalArgumentException | IllegalAccessException e1)
        {
          new LntException("Illegal date change", e1);
        }
      });

    
    {
      // create panel and keep it
      fieldPanel = new JPanel(new FlowLayout(0, 20, 10));

      valueText = new InstrumentedTextField(6);
      valueText.setValidator(TextField.Validator.NUMERIC);
      valueText.setText(""+durationProperty.get().getDuration());
      valueText.getStringProperty().addListener((o,n) -> {
          // An empty text counts as 0; the NUMERIC validator is what keeps parseInt from failing
          // on other input.
          durationProperty.get().setDuration(Integer.parseInt(n.isEmpty() ? "0" : n));
        });
      fieldPanel.add(valueText);
      
      typeComboBox = new JComboBox<Duration.Type>(Duration.Type.values());
      typeComboBox.setSelectedItem(durationProperty.get().getType());
      typeComboBox.addActionListener (e -> {
          // The type is changed in place on the held Duration, so no property listener fires for
          // this change.
          durationProperty.get().setType((Duration.Type) typeComboBox.getSelectedItem());
        });
      fieldPanel.add(typeComboBox);
      // The read-only view keeps the same widgets, only disabled; roLabel is never set, so
      // fieldPanel is always returned.
      if(!editable)
      {
        valueText.setEnabled(false);
        typeComboBox.setEnabled(false);
      }
    }
  }

  /* (non-Javadoc)
   * @see net.renlenix.swing.pageelements.GUIFieldElement#getSpecificGUIComponent()
   */
  @Override
  protected JComponent getSpecificGUIComponent()
  {
    return (roLabel != null) ? roLabel : fieldPanel;
  }
}
