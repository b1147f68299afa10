/*
 * Builds a form panel from a list of GUIElement objects and keeps the static registries that
 * decide which GUIElement subclass renders a given field or panel type. When the class loads, a
 * static block scans for annotated classes and fills three maps: field type to element class and
 * height, panel key to element class and height, and field class to default type name. The
 * create*Information factories consult these maps and build elements through reflective
 * constructors held in PageElementAndSize. The constructor groups elements by page and stacks each
 * group vertically with PercentLayout, either directly on the panel or one tab per page.
 */
package net.renlenix.swing.pageelements;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.Property;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.swing.pageelements.access.ActionAccess;
import net.renlenix.swing.pageelements.access.ContainerAccess;
import net.renlenix.swing.pageelements.access.FieldAccess;
import net.renlenix.swing.pageelements.access.GUIDataAccessParser;
import net.renlenix.swing.pageelements.access.PanelAccess;
import net.renlenix.swing.pageelements.elements.ContainerElement;
import net.renlenix.swing.pageelements.elements.TitleElement;
import net.renlenix.swing.tab.TabbedPane;
import net.renlenix.tools.scan.Scanner;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;

public class GUIBasePage extends RedrawablePanel
{
  /** Serial Version UID */
  private static final long serialVersionUID = 1L;

  /**
   * Map giving appropriate element class for a type.
   */
  private static Map<String, PageElementAndSize> elementTypeClass = new HashMap<>();
  
  /**
   * Map giving appropriate panel class for a type.
   */
  private static Map<String, PageElementAndSize> panelTypeClass = new HashMap<>();
  
  /**
   * Map giving appropriate element type for a field class.
   */
  private static Map<Class<?>, String> fieldDefaultTypeClass = new HashMap<>();
  
  /**
   * The element.
   */
  private Object element;
  
  /**
   * Default loading code to map types
   */
  static
  {
    // Runs once when the class is initialized, before any factory or constructor can read the
    // maps. The public add*Mapping methods called later override scanned entries that have the
    // same key.
    loadGUIFieldAnnotationClasses();
    loadGUIPanelAnnotationClasses();
  }
  
  /**
   * Constructor for page.
   * 
   * @param parent the parent panel
   * @param element the element linked with this modal dialog
   * @param list the list of GUIElements associated with this page
   */
  public GUIBasePage(JPanel parent, Object element, List<GUIElement> list)
  {
    /*
     * What is common on creating a base page :
     * <ul>
     * <li>A list of elements is given
     * <li>In function of each element page value, the element is positionned in the corresponding page.
     * <li>If all the elements are defined in a single page, 
     * then the page is directly displayed in the own panel
     * <li>Otherwise each page is displayed in a single tab
     * </ul>
     */
    
    this.element = element;
    // Only a preferred size; the PercentLayout places children as fractions of whatever size the
    // panel actually gets.
    setPreferredSize(new Dimension(350, 400));
    setLayout(new PercentLayout());
    
    /*
     * First step is to split in as much element list as existing pages
     */
    Map<String, List<GUIElement>> pagesMap = new HashMap<>();
    // Elements are grouped by their page string. Each group keeps input order, although createPage
    // sorts it by order afterwards.
    for(GUIElement elt : list)
    {
      String page = elt.getPage();
      List<GUIElement> elts = pagesMap.get(page);
      if (elts == null)
      {
        elts = new LinkedList<GUIElement>();
        pagesMap.put(page, elts);
      }
      elts.add(elt);
    }
    
    /*
     * If there is only one page, elements are directly added on panel 
     */
    if (pagesMap.size() == 1)
    {
      // With a single page, the whole list is laid out directly and no tab bar is created,
      // whatever that page is named.
      createPage(this, list);
    }
    else
    {
      // With several pages, each page goes into its own tab of a TabbedPane that fills the whole
      // panel.
      TabbedPane pane = new TabbedPane(3);
      pane.addChangeListener(new ChangeListener()
      {
        @Override
        public void stateChanged(ChangeEvent e)
        {
          // On each tab switch, the newly selected page is asked to redraw if it is Redrawable,
          // then revalidated and repainted so its layout reflects current data.
          Component selected = ((JTabbedPane)e.getSource()).getSelectedComponent();
          if (selected instanceof Redrawable)
          {
            ((Redrawable)selected).doRedraw();
          }
          selected.revalidate();
          selected.repaint();
        }

      });
      add(pane, new PercentConstraints(0.0,0.0,1.0,1.0));
     
      /*
       * Iterate on pages. Default page is the first tab, then the other pages follow.
       */
      if (pagesMap.containsKey(""))
      {
        // The tab for the empty page name comes first, titled with the "General" message. Other
        // pages follow in HashMap key order, which is unrelated to insertion order or element
        // order.
        JPanel panel = new RedrawablePanel(new PercentLayout());
        createPage(panel, pagesMap.get(""));
        pane.addTab(MultiMessages.get("General"), panel);
      }
      for (String key : pagesMap.keySet())
      {
        // The empty key was already handled above, so it is skipped here.
        if (!key.isEmpty())
        {
          JPanel pan = new RedrawablePanel(new PercentLayout());
          createPage(pan, pagesMap.get(key));
          pane.addTab(MultiMessages.get(key), pan);
        }
      }
    }  
  }

  /**
   * Load field annotations to element mapping.
   */
  private static void loadGUIFieldAnnotationClasses()
  {
    // Classes are gathered from both the GUIFieldAnnotation scan and the GUIFieldAnnotations scan,
    // because the loop below handles either form.
    List<String> classNames = new LinkedList<>();
    List<String> classNames0 = Scanner.getNamesOfClassesWithAnnotation(GUIFieldAnnotation.class.getName());
    List<String> classNames1 = Scanner.getNamesOfClassesWithAnnotation(GUIFieldAnnotations.class.getName());
    classNames.addAll(classNames0);
    classNames.addAll(classNames1);
    
    for (String className : classNames) {
      try
      {
        // Classes are loaded through the system class loader. A name it cannot resolve throws
        // ClassNotFoundException, and that class is skipped silently.
        Class<?> cl = ClassLoader.getSystemClassLoader().loadClass(className);
      
        // getAnnotationsByType returns every GUIFieldAnnotation in the container, so each one adds
        // its own mapping for the same class. In both branches, classes that are not GUIElement
        // subclasses are ignored.
        if (cl.isAnnotationPresent(GUIFieldAnnotations.class))
        {
          if (GUIElement.class.isAssignableFrom(cl))
          {
            
            GUIFieldAnnotation[] annotations = cl.getAnnotationsByType(GUIFieldAnnotation.class);
            for (GUIFieldAnnotation annotation : annotations)
            {
              addMapping(cl, annotation);
            }
          }
        }
        else if (cl.isAnnotationPresent(GUIFieldAnnotation.class) && GUIElement.class.isAssignableFrom(cl))
        {
          if (cl.getAnnotation(GUIFieldAnnotation.class) != null)
          {
            GUIFieldAnnotation annotation = cl.getAnnotation(GUIFieldAnnotation.class);
            addMapping(cl, annotation);
          }
        }
      }
      catch( ClassNotFoundException ex ) {
        // classes that cannot be loaded are skipped
      }
    }
  }
  
  /**
   * Load all appropriate classes to support page creation.
   */
  private static void loadGUIPanelAnnotationClasses()
  {
    // Only GUIElement subclasses are registered. The annotation's value() becomes the panel key
    // and height() the default height.
    List<String> classNames = Scanner.getNamesOfClassesWithAnnotation(GUIPanelAnnotation.class.getName());
    
    for (String className : classNames) {
      try
      {
        Class<?> cl = ClassLoader.getSystemClassLoader().loadClass(className);
      
        if (cl.isAnnotationPresent(GUIPanelAnnotation.class))
        {
          if (GUIElement.class.isAssignableFrom(cl))
          {
            GUIPanelAnnotation annotation = cl.getAnnotation(GUIPanelAnnotation.class);
            @SuppressWarnings("unchecked")
            Class<? extends GUIElement> theClass = (Class<? extends GUIElement>) cl;
            addPanelMapping(annotation.value(), theClass, annotation.height());
          }
        }
      }
      catch( ClassNotFoundException ex ) {
        // classes that cannot be loaded are skipped
      }
    }
  }
  
  /**
   * Add a mapping between an element name (i.e. key in messages ressource file) and the object that will be build when a field 
   * manages this name
   * @param cl the element class
   * @param annotation the annotation that lists the mappings
   */
  private static void addMapping(Class<?> cl, GUIFieldAnnotation annotation)
  {
    // value() becomes the element type name. Each non-empty class name in defaultFor is then
    // loaded and mapped to that name, so fields of those classes use this element when their
    // FieldAccess has no type.
    String elementName = annotation.value();
    
    @SuppressWarnings("unchecked")
    Class<? extends GUIElement> theClass = (Class<? extends GUIElement>) cl;
    addFieldMapping(elementName, theClass, annotation.height());
    String[] defaultFor = annotation.defaultFor();
    for (String def : defaultFor)
    {
      if ((def != null) && (!def.isEmpty()))
      {
        try
        {
          Class<?> defcl = ClassLoader.getSystemClassLoader().loadClass(def);
          addDefaultTypeClassMapping(elementName, defcl);
        }
        catch( ClassNotFoundException ex ) {
          // classes that cannot be loaded are skipped
        }
      }
    }
  }
  
  /**
   * Add a field to element mapping.
   * 
   * @param type the type o the field
   * @param target the target element
   * @param height the element height
   */
  public static void addFieldMapping(String type, Class<? extends GUIElement> target, int height)
  {
    // Building PageElementAndSize resolves the reflective constructor immediately. A class with
    // neither supported constructor is stored without one and later yields null elements.
    elementTypeClass.put(type, new PageElementAndSize(target, height));
  }

  /**
   * Add a panel to element mapping.
   * 
   * @param type the type o the field
   * @param target the target element
   * @param height the element height
   */
  public static void addPanelMapping(String type, Class<? extends GUIElement> target, int height)
  {
    panelTypeClass.put(type, new PageElementAndSize(target, height));
  }

  /**
   * Add a default type class mapping.
   * Default type class mapping gives the type to associate to a field class.
   * @param type the type to affect
   * @param fieldClass the class of the merged field
   */
  public static void addDefaultTypeClassMapping(String type, Class<?> fieldClass)
  {
    // The argument order is the reverse of the map's: the field class is the key and the type name
    // is the value.
    fieldDefaultTypeClass.put(fieldClass, type);
  }

  /**
   * Create page sub-element
   * @param panel the parent panel
   * @param list sub-list to manage
   */
  private void createPage(JPanel panel, List<GUIElement> list)
  {
    // Sorting into a new list leaves the caller's list untouched and lets a title be inserted at
    // the front. The sort is stable, so elements with equal orders keep their list order.
    List<GUIElement> sortedList = list.stream().sorted(Comparator.comparingInt(GUIElement::getOrder)).collect(Collectors.toList());
    GUIElement lastOne = null;
    
    // Whether a title is shown depends only on the element's class name, and the title goes before
    // everything else regardless of order.
    if (GUIDataAccessParser.showTitle(element.getClass().getName()))
    {
      GUIElement title = new TitleElement("", "", null, element, "", false, "", 0, 0, null);
      sortedList.add(0, title);
    }

    // Each element spans the full width, and lastOne links it below the previous one, so placement
    // follows the sorted order.
    for(GUIElement elt : sortedList)
    {
      if (elt != null)
      {
        PercentConstraints constr;
        // A height of -1 means natural height, taken from the component's preferred size.
        if (elt.getHeight() == -1)
        {
          /*
           * Element is set with its natural height
           */
          constr = new PercentConstraints(0.0,0.0,1.0,0.0);
          constr.setHReferent(null, Where.PREFERRED);
        }
        else if (elt.getHeight() == -2)
        {
          /*
           * Element occupies all the remaining space. It must be placed at the end of page element list.
           */
          if (lastOne != null)
          {
            constr = new PercentConstraints(0.0,0.0,1.0,0.0);
            constr.setHReferent(lastOne.getGUIComponent(), Where.AFTER);
          }
          else
          {
            constr = new PercentConstraints(0.0,0.0,1.0,1.0);
          }
        }
        else
        {
          /*
           * Other element has an absolute height managed by PercentLayout/PercentConstraints  
           */
          constr = new PercentConstraints(0.0,0.0,1.0,elt.getHeight());
          // Any other value is an absolute height, for example the 40 that
          // createContainerInformation gives to containers.
          constr.setHReferent(null, Where.ABSOLUTE);
        }
        if (lastOne != null)
        {
          /*
           * Elements are placed one after the other
           */
          constr.setYPercent(0.01);
          constr.setYReferent(lastOne.getGUIComponent(), Where.AFTER);
        }
        
        panel.add(elt.getGUIComponent(), constr);
        // Null elements are skipped without becoming lastOne, so the next element attaches below
        // the last non-null one.
        lastOne = elt;
      }
    }
  }

  /**
   * Create appropriate field element associated with this FieldAccess.
   * 
   * @param fieldAccess the field access
   * @param element the element linked with this modal dialog
   * @return a PageElement associated with this FieldAccess instance
   */
  public static GUIElement createFieldInformation(FieldAccess fieldAccess, Object element)
  {
    // The type is resolved in order: first the explicit type of the FieldAccess, then the default
    // for the field's class. The method returns null when no type or no registered element
    // matches, and callers then leave the field out.
    GUIElement elt = null;
    
    /*
     * Get field type as specified in annotation
     */
    String type = fieldAccess.getType();
    
    /*
     * If not specified, field type will be managed between specified default field types
     */
    if (type == null)
    {
      Class<?> fieldType = fieldAccess.getField().getType();
      
      /*
       * If field is a "Property", we must get the content of the property
       */
      if (Property.class.isAssignableFrom(fieldType))
      {
        // For a Property field, the class of the content currently held on the element is used
        // instead, so a Property holding a String maps like a String field. A null property, null
        // content or a failed read keeps the declared field class.
        try
        {
          Object object = fieldAccess.getField().get(element);
          if (object != null)
          {
            Object content = ((Property<?>)object).get();
            if (content != null)
            {
              fieldType = content.getClass();
            }
          }
          
        }
        catch (IllegalArgumentException | IllegalAccessException e)
        {
          new LntException("Error creating GUIElement from field access", e);
        }
       }
      
      /*
       *  get type class associated with fieldtype 
       */
      type = fieldDefaultTypeClass.get(fieldType);
    }
    
    /*
     * If type exists, element creation is performed acoording to mapping  
     */
    if (type != null)
    {
      PageElementAndSize data = elementTypeClass.get(type);
      if (data != null)
      {
        // createInstance gives null if the class has no usable constructor or if construction
        // fails.
        elt = data.createInstance(element, fieldAccess);
      }
    }
    
    return elt;
  }

  /**
   * Create appropriate container element associated with this ContainerAccess.
   * 
   * @param containerAccess the container access
   * @param element the element linked with this modal dialog
   * @return a GUIElement associated with this ContainerAccess instance
   */
  public static GUIElement createContainerInformation(ContainerAccess containerAccess, Object element)
  {
    // Containers are not looked up in the registries. Each one becomes a ContainerElement of fixed
    // height 40, taking its key, page and order from the ContainerAccess.
    ContainerElement elt = new ContainerElement(null, null, element, containerAccess.getKey(), true, containerAccess.getPage(), 40, containerAccess.getOrder(), null);
    
    for (ActionAccess action : containerAccess.getActions())
    {
      JButton button = new JButton(MultiMessages.get(action.getKey()));
      // When pressed, each button passes the element and the action's getAction() value to
      // Messenger.sendMessage.
      button.addActionListener(e -> Messenger.sendMessage(element, action.getAction(), element));
      elt.addButton(button);
    }
    
    return elt;
  }

  /**
   * Create appropriate panel element associated with this PanelAccess.
   * 
   * @param panelAccess the panel access
   * @param element the element linked with this modal dialog
   * @return a GUIElement associated with this PanelAccess instance
   */
  public static GUIElement createPanelInformation(PanelAccess panelAccess, Object element)
  {
    GUIElement elt = null;
    
    /*
     * Get panel element mapped to the panel key
     */
    PageElementAndSize eltsize = panelTypeClass.get(panelAccess.getKey());
    // An unregistered panel key gives null, which the caller drops.
    if (eltsize != null)
    {
      elt = eltsize.createInstance(element, panelAccess);
    }
    
    return elt;
  }

  /**
   * This class is in charge of a class instanciation through a Field reference and an Objet.
   * 
   * It contains the class itself and the method to instanciate with the appropriate parameters.
   */
  static class PageElementAndSize
  {
    private Class<? extends GUIElement> theClass;
    /**
     * Resolved once in the constructor: first the ten-argument field-element signature is tried,
     * then the six-argument panel-element signature. It stays null if neither exists, and which
     * createInstance overload can succeed depends on which signature was found.
     */
    private Constructor<?> constructor;
    private int height;
    
    /**
     * Constructor (package level).
     * 
     * @param theClass the element class
     * @param height the element height
     */
    public PageElementAndSize(Class<? extends GUIElement> theClass, int height)
    {
      this.theClass = theClass;
      this.height = height; 

      try
      {
        // The parameters match the argument order used by createInstance(Object, FieldAccess):
        // name, type, field, target, key, editable, page, height, order and attributes.
        constructor = theClass.getDeclaredConstructor(
            String.class,
            String.class,
            Field.class,
            Object.class,
            String.class,
            boolean.class,
            String.class,
            int.class,
            int.class,
            Map.class);
        // setAccessible lets non-public constructors of element classes be invoked.
        constructor.setAccessible(true);
      }
      catch (NoSuchMethodException | SecurityException e)
      {
        try
        {
          // This fallback signature is the one used by createInstance(Object, PanelAccess):
          // target, key, page, height, order and attributes.
          constructor = theClass.getDeclaredConstructor(
              Object.class,
              String.class,
              String.class,
              int.class,
              int.class,
              Map.class);
          constructor.setAccessible(true);
        }
        catch (NoSuchMethodException | SecurityException e1)
        {
          new LntException("Error creating page element and size", e1);
        }
      }
    }


    /**
     * Returns the theClass.
     * 
     * @return the theClass
     */
    public Class<? extends GUIElement> getTheClass()
    {
      return theClass;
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
     * Create an instance of the wanted class.
     * 
     * @param element the element
     * @param fieldAccess the field access
     * @return the newly created element instance
     */
    public GUIElement createInstance(Object element, FieldAccess fieldAccess)
    {
      GUIElement ret = null;
      if (constructor != null)
      {
        try
        {
          int realHeight = height;
          // An order of Integer.MAX_VALUE forces height -2, so the element fills the remaining
          // page space. It also sorts last in createPage, which the fill rule needs.
          if (fieldAccess.getOrder() == Integer.MAX_VALUE)
          {
            realHeight = -2;
          }
          ret = (GUIElement) constructor.newInstance(
              fieldAccess.getName(), // name
              fieldAccess.getType(), // type
              fieldAccess.getField(), // this.field,
              element, // target,
              fieldAccess.getKey(), // this.key,
              fieldAccess.isEditable(), // this.editable,
              fieldAccess.getPage(), // this.page,
              realHeight, // this.height,
              fieldAccess.getOrder(), // this.order,
              fieldAccess.getAttributes());// attributes
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
          // Any reflective failure is printed, and the method returns null.
          e.printStackTrace();
        }
      }
      return ret;
    }

    /**
     * Create an instance of the wanted class.
     * 
     * @param element the element
     * @param panelAccess the panel access
     * @return the newly created element instance
     */
    public GUIElement createInstance(Object element, PanelAccess panelAccess)
    {
      GUIElement ret = null;
      if (constructor != null)
      {
        try
        {
          int realHeight = height;
          // Same rule as the field overload: an order of Integer.MAX_VALUE turns the panel into
          // the fill-the-rest element.
          if (panelAccess.getOrder() == Integer.MAX_VALUE)
          {
            realHeight = -2;
          }
          ret = (GUIElement) constructor.newInstance(
              element, // target,
              panelAccess.getKey(), // this.key,
              panelAccess.getPage(), // this.page,
              realHeight, // this.height,
              panelAccess.getOrder(), // this.order,
              panelAccess.getAttributes());// attributes
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
          e.printStackTrace();
        }
      }
      return ret;
    }
  }

}
