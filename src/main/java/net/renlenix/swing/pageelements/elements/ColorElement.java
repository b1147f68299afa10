/*
 * Shows a colour field as a filled swatch label and opens a colour chooser when the swatch is
 * pressed. The field may hold a java.awt.Color, an IntegerProperty or an Integer with a packed RGB
 * value. getColor reads it once to paint the swatch. editColor reads it again on each press and
 * writes the chosen colour back in the same form it was read in.
 */
package net.renlenix.swing.pageelements.elements;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.renlenix.liteprops.IntegerProperty;
import net.renlenix.liteprops.Property;
import net.renlenix.swing.misc.SwingUtils;
import net.renlenix.swing.pageelements.GUIFieldAnnotation;
import net.renlenix.swing.pageelements.GUIFieldElement;
import net.renlenix.utils.exception.LntException;

/**
 * The Class ColorElement.
 */
@GUIFieldAnnotation(value = "COLOR", height = 40, defaultFor = {"java.awt.Color"})
public class ColorElement extends GUIFieldElement
{
  
  /** The right. */
  private JPanel right = new JPanel();

  /** The label. */
  private JLabel label;

  /**
   * Color field.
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
  ColorElement(String reference, String type, Field field, Object target, String key, boolean editable, String page, int height, int order, Map<String, String> attrs)
  {
    super(type, field, target, key, editable, page, height, order, attrs);

    // Zero gaps in a leading flow layout keep the swatch flush with the panel's left edge.
    right.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
    label = new JLabel();
    label.setPreferredSize(new Dimension(100, 24));
    label.setOpaque(true);
    label.setBorder(new EmptyBorder(0, 0, 0, 10));
    label.addMouseListener(new MyMouseListener());
    // The swatch keeps the label's default background when getColor returns null, which happens
    // when the field value is none of the three handled types.
    Color back = getColor();
    if(back != null)
    {
      label.setBackground(back);
    }
    right.add(label);
  }

  /**
   * Gets the color.
   *
   * @return the color
   */
  private Color getColor()
  {
    try
    {
      // The value is read through reflection from the target object. A null field paints the
      // swatch white.
      Object object = getField().get(getTarget());
      if(object == null)
      {
        return Color.WHITE;
      }
      Color original = null;
      if(object instanceof Color)
      {
        original = (Color)object;
      }
      else if(object instanceof IntegerProperty)
      {
        // The property's content is cast to Integer and used as packed RGB. For example, 0x00FF00
        // gives pure green, and any alpha bits are ignored.
        original = new Color(((Integer)((Property<?>)object).get()).intValue());
      }
      else if(object instanceof Integer)
      {
        original = new Color((Integer)object);
      }
      return original;
    }
    catch(IllegalArgumentException | IllegalAccessException e1)
    {
      new LntException("bad color field", e1);
    }
    // Reached only when the reflective read throws; the swatch then falls back to white.
    return Color.WHITE;
  }

  /**
   * Edits the color.
   */
  private void editColor()
  {
    try
    {
      Object object = getField().get(getTarget());
      if(object == null)
      {
        // A null field is left untouched, so the chooser never opens for it and no type is chosen
        // for it.
        return;
      }
      
      Color original = null;
      // mode records how the chosen colour must be stored: 0 puts a Color in the field, 1 updates
      // the IntegerProperty in place, and 2 puts a packed int in the field.
      int mode = 0;
      if(object instanceof Color)
      {
        original = (Color)object;
      }
      else if(object instanceof IntegerProperty)
      {
        original = new Color(((Integer)((Property<?>)object).get()).intValue());
        mode = 1;
      }
      else if(object instanceof Integer)
      {
        original = new Color((Integer)object);
        mode = 2;
      }
      // The chooser starts at the current colour. A null result, such as when the chooser is
      // cancelled, leaves both the swatch and the field unchanged.
      Color newColor = SwingUtils.showColorDialog(null, getKey() + ".chooser.label",original);
      if(newColor != null)
      {
        label.setBackground(newColor);
        switch(mode)
        {
          case 0:
            getField().set(getTarget(), newColor);
            break;
            
          case 1:
            ((IntegerProperty)object).set(newColor.getRGB());
            break;
            
          case 2:
            // getRGB includes a full alpha byte, so a field holding 0x00FF00 holds 0xFF00FF00,
            // which is -16711936, after an edit that keeps green.
            getField().set(getTarget(), newColor.getRGB());
            break;
            
          default:
            break;
        }
      }
    }
    catch(IllegalArgumentException | IllegalAccessException e1)
    {
      new LntException("Error changing color", e1);
    }
  }

  /* (non-Javadoc)
   * @see net.renlenix.swing.pageelements.GUIFieldElement#getSpecificGUIComponent()
   */
  @Override
  protected JPanel getSpecificGUIComponent()
  {
    return right;
  }

  /**
   * Mouse listener opening the color chooser when the label is pressed.
   */
  private class MyMouseListener implements MouseListener
  {

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
      // Do nothing
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e)
    {
      // Do nothing
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e)
    {
      // Do nothing
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
      // The chooser opens on mouse press rather than on click, so it responds even if the pointer
      // moves before release.
      editColor();
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
      // Do nothing
    }

  }
}
