/*
 * Shows a map-valued field of the target object as a sorted key/value list and, when editable,
 * lets the user add, remove and edit entries through dialogs. Every change is written straight
 * into the map read by reflection from the field. fillMapElements then rebuilds the whole list
 * from that map. The same rebuild runs when a message for the target arrives, so changes made
 * elsewhere show up too. Remove and edit act on the current selection of the list, and their
 * buttons are enabled only while a row is selected.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.keyvalue.KeyValue;
import net.renlenix.swing.keyvalue.KeyValueScroller;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

@GUIFieldAnnotation(value = "MAP", height = 96, defaultFor = "java.util.HashMap")
public class HashMapElement extends GUIFieldElement
{
   /**
    * Outer panel returned as this element's component, with the optional button header on top and
    * the list in the centre.
    */
   private JPanel fieldPanel;
    KeyValueScroller<Object, Object> pane;
   private JButton addButton;
   private JButton removeButton;
   private JButton editButton;
   
   HashMapElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
   {
      super("MAP", field, target, key, editable, page, height, order, attrs);
      // Registering on the target means any message sent for that object triggers a full refresh
      // of the list, not only messages about this field.
      Messenger.addListener(target, this::onElementChange);
      
      fieldPanel = new JPanel();
      fieldPanel.setLayout(new BorderLayout());
      
      // The buttons and their header exist only when editable; otherwise the three button fields
      // stay null, which updateButtons checks for.
      if (editable)
      {
         JPanel header = new JPanel(new FlowLayout());
         addButton = new JButton(MultiMessages.get(key + ".button.add"));
         addButton.addActionListener(this::addKey);
         header.add(addButton);
         removeButton = new JButton(MultiMessages.get(key + ".button.remove"));
         removeButton.addActionListener(this::removeKey);
         // Starts disabled because nothing is selected yet.
         removeButton.setEnabled(false);
         header.add(removeButton);
         // With the attribute modify set to true (in any case), add and remove are hidden, so only
         // existing values can be changed through the edit button.
         if ((attrs != null) &&
             (attrs.get("modify") != null) &&
             (attrs.get("modify").equalsIgnoreCase("true")))
         {
            addButton.setVisible(false);
            removeButton.setVisible(false);
         }
         editButton = new JButton(MultiMessages.get(key + ".button.edit"));
         editButton.setEnabled(false);
         editButton.addActionListener(this::editKey);
         header.add(editButton);

         fieldPanel.add(header, BorderLayout.NORTH);
      }

      pane = new KeyValueScroller<>();
      fieldPanel.add(pane, BorderLayout.CENTER);
      fillMapElements();
      // Keeps remove and edit in step with the selection; a null selection disables both.
      pane.getSelectionProperty().addListener((o, v) -> updateButtons(v));
   }
   
   private void updateButtons(KeyValue<Object, Object> v)
   {
      // buttons only exist when the element is editable
      if (removeButton != null)
      {
         removeButton.setEnabled(v != null);
      }
      if (editButton != null)
      {
         editButton.setEnabled(v != null);
      }
   }

   @SuppressWarnings("unchecked")
   private void fillMapElements()
   {
      try
      {
         // The field is re-read on every call, so a map that has been replaced in the field is
         // picked up too. If the field holds null or something that is not a Map, the list is left
         // as it was.
         Object object = getField().get(getTarget());
         if (object instanceof Map)
         {
            Map<Object, ?> map = (Map<Object, ?>) object;
            List<KeyValue<Object,Object>> list = new LinkedList<>();
            for (Object key : map.keySet())
            {
               list.add(new KeyValue<Object,Object>(key, map.get(key)));
            }
            // Sorts by the natural order of KeyValue, so the display order does not depend on the
            // map's iteration order.
            Collections.sort(list);
            pane.setInput(list);
         }
      }
      catch (IllegalArgumentException | IllegalAccessException e)
      {
         new LntException("Error filling map", e);
      }
   }
   
   public void addKey(ActionEvent evt)
   {
      String key = JOptionPane.showInputDialog(null, MultiMessages.get(getKey() + ".dialog.key.message"), MultiMessages.get(getKey() + ".dialog.key.title"), JOptionPane.INFORMATION_MESSAGE);
      // Cancelling the key dialog returns null and ends the action; an empty key is still
      // accepted.
      if (key != null)
      {
         String value = JOptionPane.showInputDialog(null, MultiMessages.get(getKey() + ".dialog.value.message"), MultiMessages.get(getKey() + ".dialog.value.title"), JOptionPane.INFORMATION_MESSAGE);
         if (value != null)
         {
            try
            {
               Object object = getField().get(getTarget());
               if (object instanceof Map<?, ?>)
               {
                  Map<Object, String> map = (Map<Object,String>) object;
                  // Keys and values are stored as the strings typed. Putting a key that already
                  // exists replaces its value rather than adding a second row.
                  map.put(key, value);
                  fillMapElements();
               }
            }
            catch (IllegalArgumentException | IllegalAccessException e)
            {
               new LntException("Error ading key", e);
            }
         }
      }
   }
   
   public void removeKey(ActionEvent evt)
   {
      try
      {
         Object object = getField().get(getTarget());
         if (object instanceof Map<?, ?>)
         {
            Map<Object, String> map = (Map<Object,String>) object;
            // Relies on a selection being present, which holds because this button is enabled only
            // while a row is selected.
            map.remove(pane.getSelection().getKey());
            // Clearing the selection before the refill fires the selection listener, which
            // disables remove and edit again.
            pane.getSelectionProperty().set(null);
            fillMapElements();
         }
      }
      catch (IllegalArgumentException | IllegalAccessException e)
      {
         new LntException("Error removing key", e);
      }
   }
   
   public void editKey(ActionEvent evt)
   {
      try
      {
         Object object = getField().get(getTarget());
         if (object instanceof Map<?, ?>)
         {
            KeyValue<Object, Object> kv = pane.getSelection();
            // Prefills the dialog with the current value; cancelling returns null and leaves the
            // map untouched.
            String newValue = (String) JOptionPane.showInputDialog(null, //parentComponent
                    MultiMessages.get(getKey() + ".dialog.value.message"), // message
                    UIManager.getString("OptionPane.inputDialogTitle", null), // title
                    JOptionPane.QUESTION_MESSAGE, // messageType
                    null, // icon
                    null, // selections
                    kv.getValue()); // initialSelectionValue
            if (newValue != null)
            {
               Map<Object, String> map = (Map<Object,String>) object;
               // The key is kept, so only the value of the selected entry changes.
               map.put(kv.getKey(), newValue);                  
               fillMapElements();
            }
         }
      }
      catch (IllegalArgumentException | IllegalAccessException e)
      {
         new LntException("Error editing key", e);
      }
   }
   
   @Override
   protected JComponent getSpecificGUIComponent()
   {
      return fieldPanel;
   }

   /**
    * React on an object change event.
    *
    * @param message a text containing value change message information.
    */
   private void onElementChange(Message message)
   {
      // The message content is not used; any message for the target leads to a full rebuild.
      fillMapElements();
   }
}
