/*
 * Builds a page by walking an object's class hierarchy and hands the generated GUIElement list to
 * GUIBasePage, which sorts and lays it out. The list holds field elements first, then containers,
 * then panels. For each class, from the topmost superclass below Object down to the object's own
 * class, GUIDataAccessParser supplies the descriptions registered under that class name, and
 * GUIBasePage's static factories turn them into elements.
 */
package net.renlenix.swing.pageelements;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import net.renlenix.swing.pageelements.access.ContainerAccess;
import net.renlenix.swing.pageelements.access.FieldAccess;
import net.renlenix.swing.pageelements.access.GUIDataAccessParser;
import net.renlenix.swing.pageelements.access.PanelAccess;
import net.renlenix.utils.exception.LntException;

public class GUIElementPage extends GUIBasePage
{
  /**
   * Serial Version UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for page.
   * 
   * @param parent the parent panel
   * @param element the element linked with this modal dialog
   * @param reference the reference path of this page
   */
  public GUIElementPage(JPanel parent, Object element, String reference)
  {
    // The elements are generated in a static method that takes the element, because they must
    // exist before the superclass constructor runs.
    this(parent, element, reference, generateGUIElements(element));
  }

  /**
   * Constructor for page.
   * @param parent the parent panel
   * @param element the element linked with this modal dialog
   * @param reference the reference path of this page
   * @param guiElements the list of GUIElement associated with this page
   */
  public GUIElementPage(JPanel parent, Object element, String reference, List<GUIElement> guiElements)
  {
    super(parent, element, guiElements);
  }

  /**
   * Generate the list of GUIElements associated with the given element.
   * @param element the element
   * @return the list of GUIElements
   */
  protected static List<GUIElement> generateGUIElements(Object element)
  {
    List<GUIElement> list = new LinkedList<>();
    List<GUIElement> sublist;
  
    /*
     * Managed field info generation
     */
    sublist = instrumentElementFields(element.getClass(), element);
    list.addAll(sublist);
      
    /*
     * Containers info generation
     */
    sublist = instrumentElementContainers(element.getClass(), element);
    list.addAll(sublist);

    /*
     * Panels info generation
     */
    sublist = instrumentElementPanels(element.getClass(), element);
    list.addAll(sublist);
    
    return list;
  }

  /**
   * Build the recursive FieldInformation list.
   * 
   * This method is called one time for every class in the class hierarchy.
   * @param theClass the class to instrument
   * @param element the element
   * @return the generated (or sub-) list
   */
  protected static List<GUIElement> instrumentElementFields(Class<?> theClass, Object element)
  {
    List<GUIElement> list = new LinkedList<GUIElement>();
    
    /*
     * Doing loop in hierarchy for this class (up to Object class excluded)
     */
    if (theClass != Object.class)
    {
      /*
       * Call this method on the super-class
       */
      List<GUIElement> sublist = instrumentElementFields(theClass.getSuperclass(), element);
      // Recursing first puts superclass elements ahead of this class's elements, which lets an
      // overriding field in a subclass find and remove them.
      list.addAll(sublist);
    }

    List<FieldAccess> fieldAccesses = GUIDataAccessParser.getFields(theClass.getName());
    if (fieldAccesses != null)
    {
      for(FieldAccess fieldAccess : fieldAccesses)
      {
        try
        {
          // The Field is resolved on first use and cached in the FieldAccess. getDeclaredField
          // only sees fields declared by this exact class, and a missing name throws
          // NoSuchFieldException, which skips that entry.
          Field field = fieldAccess.getField();
          if (field == null)
          {
            field = theClass.getDeclaredField(fieldAccess.getName());
            fieldAccess.setField(field);

            if (field != null)
            {
              // Making the field accessible lets private fields be read when elements are created.
              field.setAccessible(true);
            }
          }

          if (field != null)
          {
            GUIElement elt = GUIElementPage.createFieldInformation(fieldAccess, element);
            /*
             *  Manage overriding
             */
            if ("true".equals(fieldAccess.getAttribute("override")))
            {
              for (GUIElement el :list)
              {
                if (el.getKey().equals(fieldAccess.getKey()))
                {
                  list.remove(el);
                  break;
                }
              }
            }
            if (elt != null)
            {
              list.add(elt);
            }
          }
        }
        catch (NoSuchFieldException | SecurityException e)
        {
          new LntException("Error instrumenting field", e);
        }
      }
    }
    return list;
  }

  /**
   * Build the recursive PageElement list for containers.
   * 
   * This method is called one time for every class in the class hierarchy.
   * @param theClass the class to instrument
   * @param element the element
   * @return the generated (or sub-) list
   */
  protected static List<GUIElement> instrumentElementContainers(Class<?> theClass, Object element)
  {
    List<GUIElement> list = new LinkedList<GUIElement>();
    
    /*
     * Doing loop in hierarchy for this class (up to Object class excluded)
     */
    if (theClass != Object.class)
    {
      /*
       * Call this method on the super-class
       */
      List<GUIElement> sublist = instrumentElementContainers(theClass.getSuperclass(), element);
      list.addAll(sublist);
    }

    List<ContainerAccess> actionAccesses = GUIDataAccessParser.getContainers(theClass.getName());
    if (actionAccesses != null)
    {
      for(ContainerAccess actionAccess : actionAccesses)
      {
        // Containers have no override handling, and every container description produces exactly
        // one element.
        GUIElement elt = GUIElementPage.createContainerInformation(actionAccess, element);
            if (elt != null)
            {
              list.add(elt);
            }
      }
    }
    return list;
  }

  /**
   * Build the recursive PageElement list for panels.
   * 
   * This method is called one time for every class in the class hierarchy.
   * @param theClass the class to instrument
   * @param element the element
   * @return the generated (or sub-) list
   */
  protected static List<GUIElement> instrumentElementPanels(Class<?> theClass, Object element)
  {
    List<GUIElement> list = new LinkedList<GUIElement>();
    
    /*
     * Doing loop in hierarchy for this class (up to Object class excluded)
     */
    if (theClass != Object.class)
    {
      /*
       * Call this method on the super-class
       */
      List<GUIElement> sublist = instrumentElementPanels(theClass.getSuperclass(), element);
      list.addAll(sublist);
    }

    List<PanelAccess> panelAccesses = GUIDataAccessParser.getPanels(theClass.getName());
    if (panelAccesses != null)
    {
      for(PanelAccess panelAccess : panelAccesses)
      {
        // Panels whose key has no registered element come back null and are left out.
        GUIElement elt = GUIElementPage.createPanelInformation(panelAccess, element);
            if (elt != null)
            {
              list.add(elt);
            }
      }
    }
    return list;
  }

}
