package net.renlenix.swing.pageelements.elements;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * The Class EnumElement.
 */
@GUIFieldAnnotation(value = "ENUM", height = 32)
public class EnumElement extends GUIFieldElement
{
  
  /** The panel. */
  private JPanel panel;
  
  /** The combobox. */
  private JComboBox<String> combobox;

  /** The name map. */
  private Map<String, Object> nameMap = new HashMap<String, Object>();
  
  /** The values map. */
  private Map<Object, String> valuesMap = new HashMap<Object, String>();
  
  /** The string list. */
  private List<String> stringList  = new ArrayList<String>();

  /**
   * Enum field.
   *
   * @param reference       the reference
   * @param type            the type
   * @param field           the field
   * @param target          the target
   * @param key             the key
   * @param editable        the editable
   * @param page            the page
   * @param height          the height
   * @param order           the order
   * @param attrs           the attrs
   */
  EnumElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
  {
    super(type, field, target, key, editable, page, height, order, attrs);
    
    panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    
    combobox = new JComboBox<String>();
    
    panel.add(combobox);
    
    try
    {
      if(field.getType().isEnum())
      {
        Object[] arr = field.getType().getEnumConstants();
        for(Object obj:arr)
        {
          String v = obj.toString();
          // Display text for each constant comes from "Enum.", the enum's simple name and the
          // constant.
          String keyname = "Enum." + field.getType().getSimpleName() + "." + v;
          String value = MultiMessages.get(keyname);
          // Two constants with the same display text share a key in nameMap, so only the last one
          // can be chosen.
          nameMap.put(value, obj);
          valuesMap.put(obj, value);
          stringList.add(value);
        }
        String val = valuesMap.get(field.get(target));
        setChoices(stringList);
        select(val);
      }
    }
    catch(IllegalArgumentException | IllegalAccessException e)
    {
      new LntException("Error reading Enum field", e);
    }
    // The listener is added after the items, so filling the box does not write a value back to
    // the field.
    combobox.addItemListener(this::itemStateChanged);
  }
  
  /**
   * Item state changed.
   *
   * @param event the event
   */
  private void itemStateChanged(ItemEvent event)
  {
    // Both select and deselect events arrive here; each sets the field from the item's text.
    String res = (String)event.getItem();
    try
    {
      getField().set(getTarget(), nameMap.get(res));
    }
    catch(IllegalArgumentException | IllegalAccessException err)
    {
      new LntException("Error setting Enum field", err);
    }
  }
  
  /**
   * Sets the choices.
   *
   * @param objects the new choices
   */
  public void setChoices(List<?> objects)
  {
    // removeAll removes child components, not list items, so calling this again appends to the
    // existing choices.
    combobox.removeAll();
    for(Object object : objects)
    {
      // The display strings are passed through MultiMessages again, so they must resolve to
      // themselves to match nameMap.
      combobox.addItem(MultiMessages.get(object.toString()));
    }
  }
  
  /**
   * Select.
   *
   * @param object the object
   */
  public void select(Object object)
  {
    // A null field value has no display text, so object is null and nothing is selected.
    combobox.setSelectedItem(object == null ? null : object.toString());
  }

  /* (non-Javadoc)
   * @see net.renlenix.swing.pageelements.GUIFieldElement#getSpecificGUIComponent()
   */
  @Override
  protected JComponent getSpecificGUIComponent()
  {
    return panel;
  }
}
