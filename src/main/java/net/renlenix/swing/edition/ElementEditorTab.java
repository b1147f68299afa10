package net.renlenix.swing.edition;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.renlenix.swing.info.InfoTab;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

/**
 * Class dedicated to provide an editor tab.
 * 
 * @param <T>
 *           the type of edited element
 */
public class ElementEditorTab<T> extends InfoTab
{
   /** The Constant EDITOR_MONOPAGE */
   protected static final int EDITOR_MONOPAGE = 0;

   /** The Constant EDITOR_MULTIPAGE */
   protected static final int EDITOR_MULTIPAGE = 1;

   /** The Constant MULTILINE_EXPAND */
    protected static final int MULTILINE_EXPAND = -1;

  private T element;

   /**
    * Maps each edit control to the listener that writes its value back. applyModifications walks
    * this map, and a second put for the same control keeps only the last listener.
    */
   private Map<JComponent, EditorElementListener> map = new HashMap<>();

   /** The title control */
   private JLabel title;

   private Component content;

   /**
    * Instantiates a new element editor tab.
    *
    * @param object
    *           the edited element
    * @param key
    *           the title key
    * @param imagePath
    *           the image path
    */
   public ElementEditorTab(T object, String key, String imagePath)
   {
      // Components are added in this order: the title and separator, then the subclass content,
      // then the separator and buttons. Reordering these calls changes their order on screen.
      super(key, imagePath);
      element = object;
      addTopPart();
      // This runs from the constructor, so field initializers of an overriding subclass have not
      // run yet when it is called.
      try
      {
         createEditorViewPartControl();
      }
      catch (Exception e)
      {
         new LntException("Error screating view part control '" + key + "'", e);
      }
      // Reached even when content creation failed, so the bottom part is always present.
      addBottomPart();
    }

   /**
    * Sets the title to display.
    *
    * @param value
    *           the new title
    */
   public void setTitle(String value)
   {
      // The title label is created by addTopPart before createEditorViewPartControl runs, so
      // subclasses may call this from there.
      title.setText(value);
   }

   /**
    * Gets the edited element.
    *
    * @return the element
    */
   public T getElement()
   {
      return element;
   }

   /**
    * Adds the top part.
    */
   private void addTopPart()
   {
      title = new JLabel();
      add(title);
      JSeparator separator = new JSeparator();
      add(separator);
   }

   /**
    * Adds the bottom part.
    */
   private void addBottomPart()
   {
    JSeparator separator = new JSeparator();
    add(separator);
    JButton cancelButton = new JButton();
    add(cancelButton);
    cancelButton.setText(MultiMessages.get("Button.cancel"));
    JButton closeButton = new JButton();
    add(closeButton);
    closeButton.setText(MultiMessages.get("Button.close"));
    JButton applyButton = new JButton();
    add(applyButton);
    applyButton.setText(MultiMessages.get("Button.apply"));
    // Apply pushes every registered control's value through its listener.
    applyButton.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent event) {
			applyModifications();
		}
    });
}

   protected void applyModifications() 
   {
      // The order follows HashMap iteration, so listeners must not depend on each other's order.
      // Every registered listener must be non-null.
      for (JComponent control : map.keySet())
      {
         EditorElementListener listen = map.get(control);
         listen.apply(control);
      }
   }

   /**
    * Create the viewer content in a mono page editor (the whole editor).
    *
    * @param executeInternWork
    *           the runnable that will create and put components in the layout
    */
   protected void createEditorViewPage(Runnable executeInternWork)
   {
      // The content panel is added before the runnable runs, so it comes before anything the
      // runnable adds to this tab.
      content = new JPanel();
      add(content);
      executeInternWork.run();
   }

   /**
    * Intended to be overridden, this method adds pages to the viewer.
    */
   protected void createMultipleEditorViewPage(Object... toInsert)
   {
      // intended to be overridden
   }

   /**
    * Create the viewer content in a mono page editor (the whole viewer) with scrollbars.
    *
    * @param executeInternWork
    *          the runnable that will create and put components in the layout
    */
   protected void createScrollableEditorViewPage(Runnable executeInternWork)
   {
      // TODO
   }

   /**
    * Intended to be overridden, this method adds pages to the viewer (using scrollbars).
    */
   protected void createScrollableMultipleEditorViewPage(Object... toInsert)
   {
      // intended to be overridden
   }

   protected void createEditorViewPartControl() throws Exception
   {
      // intended to be overridden
    }

   /**
    * Initialize a line with label and component.
    *
    * @param labelKey
    *           the label key
    * @return the panel receiving the component
    */
   protected JPanel initializePartElement(String labelKey)
   {
    // Each part element adds two components to this tab, a label and a panel. The caller fills the
    // returned panel.
    JLabel label = new JLabel();
    GridBagConstraints labelData = new GridBagConstraints();
    add(label, labelData);
    label.setText(MultiMessages.get(labelKey));

      JPanel nameComposite = new JPanel();
      GridBagConstraints retData = new GridBagConstraints();
    add(nameComposite, retData);
    nameComposite.setLayout(new GridBagLayout());
      return nameComposite;
   }

   /**
    * Initialize a slice of layout.
    *
    * @param fillVertical
    *           the fill vertical
    * @return the j panel
    */
   protected JPanel initializePartSlice(boolean fillVertical)
   {
      JPanel nameComposite = new JPanel();
      GridBagConstraints retData = new GridBagConstraints();
    add(nameComposite, retData);
      return nameComposite;
   }

   /**
    * Creates a line with a text value.
    *
    * @param labelKey
    *           the label key
    * @param value
    *           the text value
    * @param listener
    *           the listener
    * @return the text
    */
   protected JTextField createTextPartElement(String labelKey, String value, EditorElementListener listener)
   {
      JPanel container = initializePartElement(labelKey);

      JTextField textName = new JTextField();
    container.add(textName);
      // A null value leaves the field empty.
      if (value != null)
      {
         textName.setText(value);
      }
      map.put(textName, listener);

      return textName;
   }

   /**
    * Creates a multiline text element in the tab.
    *
    * @param labelKey
    *           the label key
    * @param value
    *           the text value
    * @param nbLines
    *           the number of lines
    * @param listener
    *           the listener
    * @return the text
    */
   protected JTextArea createMultilineTextPartElement(String labelKey, String value, int nbLines, EditorElementListener listener)
   {
      JPanel container = initializePartElement(labelKey);

      JTextArea textName = new JTextArea();
    container.add(textName);
      // A null value is shown as empty text.
      textName.setText(value == null ? "" : value);
      map.put(textName, listener);

      return textName;
   }

   /**
    * Creates the styled element.
    *
    * @param labelKey
    *           the label key
    * @param value
    *           the value
    * @param listener
    *           the listener
    * @return the styled text
    */
   protected JPanel createStyledPartElement(String labelKey, String value, EditorElementListener listener)
   {
    // TODO
    return null;
    }

   /**
    * Puts a listener to the maps.
    *
    * @param control
    *           the control
    * @param listener
    *           the listener
    */
    protected void putListener(JComponent control, EditorElementListener listener)
   {
      // Uses the same map as the create methods, for controls built outside them. A later put for
      // the same control replaces its listener.
      map.put(control, listener);
   }

   /**
    * Gets the editor mode. It is either EDITOR_MONOPAGE to get one page, or EDITOR_MULTIPAGE to get multiple pages.
    *
    * @return the editor mode
    */
   protected int getEditorMode()
   {
    // Subclasses override this to return EDITOR_MULTIPAGE; the base class always reports monopage.
    return EDITOR_MONOPAGE;
   }
}
