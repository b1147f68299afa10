/*
 * Edits a file or directory path held in a String or StringProperty field of the target, using a
 * text field with an open button and a browse button. A listener on the text field's property
 * writes typed or chosen text back to the field. A message naming the field is sent to listeners
 * of the target whenever the stored value changes. The open button browses for a path when the
 * text is empty; otherwise it creates the file if needed and opens it with the desktop's default
 * application. The directory attribute switches browsing to directories only.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Desktop;
import java.awt.Dimension;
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

@GUIFieldAnnotation(value = "FILE", height = 32)
public class PathElement extends GUIFieldElement
{
   private JComponent panel;
   private InstrumentedTextField textfield;
   /**
    * Set just before the field's StringProperty is updated from the text, and read and cleared by
    * the listener that copies values into the text field.
    */
   private boolean avoidCollisions = false;
   
   PathElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
   {
      super(type, field, target, key, editable, page, height, order, attrs);
      
      panel = new JPanel();
      panel.setMinimumSize(new Dimension(50, height));
      panel.setLayout(new PercentLayout());
      
      final StringProperty prop;
      {
         textfield = new InstrumentedTextField();
         textfield.setMinimumSize(new Dimension(100, 14));
         // The percent layout splits the width: text field 60 percent, open button the next 20,
         // browse button the last 20.
         PercentConstraints fconst = new PercentConstraints(0, 0, 0.6, 1);
         panel.add(textfield, fconst);
         textfield.setEditable(editable);
         prop = textfield.getStringProperty();
      }
      
      {
         JButton openButton = new JButton(MultiMessages.get(key + ".edit"));
         panel.add(openButton, new PercentConstraints(0.6, 0, 0.2, 1));
         openButton.addActionListener(new ActionListener() {
   
            @Override
            public void actionPerformed(ActionEvent e)
            {
               String path = textfield.getText();
               // The text is read before the chooser runs, so when it was empty this click only
               // picks a path, and the file is not opened until the next click.
               if ((path == null) || (path.isEmpty()))
               {
                  chooseFile(key, attrs);
               }
               if ((path != null) && (! path.isEmpty()))
               {
                  File file = new File(path);
                  try
                  {
                     // createNewFile makes an empty file only if none exists, so an existing file
                     // is opened as it is.
                     file.createNewFile();
                     Desktop.getDesktop().open(file);
                  } 
                  catch (IOException e1)
                  {
                     new LntException("Error launching editor on file", e1);
                  }
               }
            }});
      }
      
      {
         JButton searchButton = new JButton(MultiMessages.get(key + ".search"));
         panel.add(searchButton, new PercentConstraints(0.8, 0, 0.2, 1));
         searchButton.addActionListener(new ActionListener() {
   
            @Override
            public void actionPerformed(ActionEvent e)
            {
               chooseFile(key, attrs);
            }});
      }
      try
      {
         // Field types are compared by class name. Fields of any other type leave the text empty
         // and are never written back.
         if (field.getType().getName().equals(StringProperty.class.getName()))
         {
            StringProperty fieldProperty = (StringProperty) field.get(target);
            // Assumes the StringProperty itself is not null.
            String val = fieldProperty.get();
            textfield.setText(val);
            if (prop != null)
            {
               fieldProperty.addListener((o, v) ->
               {
                  // Copies the new value into the text only when the flag is clear and the text
                  // differs; the flag is reset on every call.
                  if ((! avoidCollisions) && (! v.equals(textfield.getText())))
                  {
                     textfield.setText(v);
                  }
                  avoidCollisions = false;
               });
            }
         }
         else if (field.getType().getName().equals(String.class.getName()))
         {
            textfield.setText((String)field.get(target));
         }
      } 
      catch (IllegalArgumentException | IllegalAccessException e)
      {
         e.printStackTrace();
      }
      if (prop != null)
      {
         prop.addListener((o, v) ->
         {
            try
            {
               String old = "";
               if (field.getType().getName().equals(StringProperty.class.getName()))
               {
                  StringProperty fieldProperty = (StringProperty) field.get(target);
                  old = fieldProperty.get();
                  // Sets the property only when the value differs, so an unchanged text causes no
                  // property update.
                  if ((old == null) ||
                      (! old.equals(v)))
                  {
                     avoidCollisions = true;
                     fieldProperty.set(v);
                  }
               }
               else if (field.getType().getName().equals(String.class.getName()))
               {
                  old = (String) field.get(target);
                  // Plain String fields are always overwritten, even with an unchanged value.
                  field.set(target, v);
               }
               // Messages go out only for real changes. With "a.txt" stored and the text becoming
               // "b.txt", a message carries "b.txt", while a repeat of "b.txt" sends none.
               if ((old == null) || (! old.equals(v)))
               {
                  Messenger.sendMessage(target, field.getName(), v);
               }
            } 
            catch (IllegalArgumentException | IllegalAccessException e1)
            {
               e1.printStackTrace();
            }
         });
      }
   }
   
   @Override
   protected JComponent getSpecificGUIComponent()
   {
      return panel;
   }
   
   private void chooseFile(String key, Map<String, String> attrs)
   {
      JFileChooser fileChooser = new JFileChooser();
      
      String path = textfield.getText();
      // Picks where the chooser starts: for directory selection the path itself, otherwise its
      // parent, so "docs/notes.txt" opens in "docs".
      String dir = path;
      if ((attrs != null) &&
          (attrs.get("directory") != null) &&
          (attrs.get("directory").equalsIgnoreCase("true")))
      {
         fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      }
      else if ((path != null) &&
            (! path.isEmpty()))
      {
         dir = new File(dir).getParent();
      }
      // An empty path leaves the chooser at its default directory.
      if ((dir != null) &&
          (! dir.isEmpty()))
      {
         fileChooser.setCurrentDirectory(new File(dir));
      }
      int result = fileChooser.showDialog(null, MultiMessages.get(key + ".search" + ".label"));
      if (result == JFileChooser.APPROVE_OPTION) 
      {
         // The absolute path of the choice replaces the text; cancelling leaves the text
         // unchanged.
         textfield.setText(fileChooser.getSelectedFile().getAbsolutePath());
      }
   }
}
