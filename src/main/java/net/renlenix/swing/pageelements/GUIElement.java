/*
 * Base class for one labelled row of a generated form. It stores the values the page factories
 * pass in (type, key, page, order, height, target, editable flag and attributes) and lazily builds
 * a panel that holds a message label and the subclass's own component. GUIBasePage reads getOrder,
 * getHeight and getPage to sort and place rows, and it adds getGUIComponent to its layout.
 */
package net.renlenix.swing.pageelements;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.utils.MultiMessages;

public abstract class GUIElement
{
  /**
   * The element type.
   */
  private String type;
  
  /**
   * Key or name of this page element (is used stand-alone or to create titles).
   */
  private String key;

  /**
   * Page where this element should appear.
   */
  private String page;

  /**
   * The order in which element is displayed in the page.
   */
  private int order;
  
  /**
   * The height to use for element
   */
  private int height;
  
  /**
   * The target element.
   */
  private Object target;
  
  /**
   * Is the element editable.
   */
  private boolean editable;

  /**
   * The internal panel used to manage element panel
   */
  private JPanel panel;
  
  /**
   * The attributes map
   */
  Map<String, String> attrs = new HashMap<>();
  
  /** Serial Version UID */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   * @param type the element type
   * @param target the target element
   * @param key the element key
   * @param editable whether the element is editable
   * @param page the page where the element appears
   * @param height the element height
   * @param order the display order (values up to 0 are replaced by a large default)
   * @param attrs the attributes map
   */
  public GUIElement(String type, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
  {
    this.type = type;
    this.key = key;
    this.page = page;
    // An order of zero or below becomes 1000000000, so unordered elements sort after ordered ones
    // but still before an order of Integer.MAX_VALUE, which marks a fill-the-rest element.
    this.order = order <= 0? 1000000000 : order;
    this.height = height;
    this.target = target;
    this.editable = editable;
    // The caller's map is stored by reference and replaces the empty map created by the field
    // initializer.
    this.attrs = attrs;
    this.panel = null;
  }
  
  /**
   * Returns the type.
   * 
   * @return the type
   */
  public String getType()
  {
    return type;
  }
  
  /**
   * Returns the order.
   * 
   * @return the order
   */
  public int getOrder()
  {
    return order;
  }
  
  /**
   * Returns the height.
   * 
   * @return the height
   */
  public int getHeight()
  {
    return height;
  }
  
  /**
   * Returns the key.
   * 
   * @return the key
   */
  public String getKey()
  {
    return key;
  }
  
  /**
   * Returns the page.
   * 
   * @return the page
   */
  public String getPage()
  {
    return page;
  }
  
  /**
   * Returns the target.
   * 
   * @return the target
   */
  public Object getTarget()
  {
    return target;
  }
  
  /**
   * Returns the editable.
   * 
   * @return the editable
   */
  public boolean isEditable()
  {
    return editable;
  }
  
  /**
   * Returns an attribute
   * 
   * @param key the attribute name
   * @return the attribute or null if unexisting
   * 
   */
  public String getAttribute(String key)
  {
    return attrs.get(key);
  }

  /**
   * Returns the serialVersionUID.
   * 
   * @return the serialVersionUID
   */
  public static long getSerialversionuid()
  {
    return serialVersionUID;
  }
  
  /**
   * Returns the associated GUI component.
   * 
   * @return the associated GUI component
   */
  public Component getGUIComponent()
  {
    // The panel is built on the first call and reused afterwards, so the subclass component is
    // added only once.
    if (panel == null)
    {
      panel = new JPanel() {

        private static final long serialVersionUID = 1L;

        @Override
        public void repaint()
        {
          // Repainting the row also repaints whatever getSpecificGUIComponent returns at that
          // moment.
          getSpecificGUIComponent().repaint();
          super.repaint();
        }
      };
      panel.setLayout(new PercentLayout());

      /*
       * Label setup
       */
      JLabel label = new JLabel();
      label.setText(MultiMessages.get(key));
      // The label takes the left quarter of the row's width and its full height.
      PercentConstraints labelConstraints = new PercentConstraints(0.0, 0.0, 0.25, 1.0);
      panel.add(label, labelConstraints);

      /*
       * Field panel setup
       */
      JComponent fieldPanel = getSpecificGUIComponent();

      // Both the x position and the width are tied to the label with Where.AFTER, so the field is
      // laid out relative to the label rather than at a fixed fraction.
      PercentConstraints fieldConstraints = new PercentConstraints(0.0,0.0,0.0,1.0);
      fieldConstraints.setXReferent(label, Where.AFTER);
      fieldConstraints.setWReferent(label, Where.AFTER);
      panel.add(fieldPanel, fieldConstraints);
    }
    return panel;
  }

  /**
   * Returns the specific GUI component associated with this PageElement.
   *  
   * @return the specific GUI component
   */
  protected abstract JComponent getSpecificGUIComponent();

}
