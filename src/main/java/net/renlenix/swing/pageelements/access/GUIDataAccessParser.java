package net.renlenix.swing.pageelements.access;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.tools.xml.XMLParser;
import net.renlenix.utils.exception.LntException;

import org.xml.sax.Attributes;

/**
 * The Class GUIDataAccessParser.
 */
public class GUIDataAccessParser extends XMLParser
{

  /** The fields map. */
  private static Map<String, List<FieldAccess>> fieldsMap = new HashMap<String, List<FieldAccess>>();
  
  /** The actions map. */
  private static Map<String, List<ContainerAccess>> actionsMap = new HashMap<String, List<ContainerAccess>>();
  
  /** The panels map. */
  private static Map<String, List<PanelAccess>> panelsMap = new HashMap<String, List<PanelAccess>>();
  
  /** The titles map. */
  private static Map<String, Boolean> titlesMap = new HashMap<String, Boolean>();
  
  /** The title contents map. */
  private static Map<String, String> titleContentsMap = new HashMap<String, String>();
  
  /** The current class. */
  private Class<?> currentClass;
  
  /** The current container. */
  private ContainerAccess currentContainer;
  
  /** The fields. */
  private List<FieldAccess> fields;
  
  /** The actions. */
  private List<ContainerAccess> actions;

  /** The panels. */
  private List<PanelAccess> panels;

  /**
   * Class start.
   *
   * @param attributes the attributes
   */
  protected void classStart(Attributes attributes)
  {
    // Registration is keyed by the "name" attribute, so a second class element with the same name
    // replaces the earlier lists and loses their entries.
    String className = attributes.getValue("name");
    fields = new LinkedList<FieldAccess>();
    fieldsMap.put(className, fields);     
    actions = new LinkedList<ContainerAccess>();
    actionsMap.put(className, actions);
    panels = new LinkedList<PanelAccess>();
    panelsMap.put(className, panels);
    // Titles default to shown; only a literal "false" (any case) hides them, and blank or absent
    // text stores no title content.
    titlesMap.put(className, true);
    String title = attributes.getValue("title");
    if((title != null) && title.equalsIgnoreCase("false"))
    {
      titlesMap.put(className, false);
    }
    else if((title != null) && !title.trim().isEmpty())
    {
      titleContentsMap.put(className, title);
    }
    // The lists are registered before loading, so a class that fails to load still has empty
    // lists, while currentClass is cleared.
    try
    {
      currentClass = GUIDataAccessParser.class.getClassLoader().loadClass(className); 
    }
    catch (ClassNotFoundException e)
    {
      currentClass = null;
      new LntException("Error loading class", e);
    }
  }
  
  /**
   * Gets the title content.
   *
   * @param theClass the the class
   * @return the title content
   */
  public static String getTitleContent(Class<?> theClass)
  {
    // Looks up the class name, then walks up the superclass chain, so a subclass inherits the
    // nearest ancestor's title; stops at Object and returns null if none is set.
    String ret = titleContentsMap.get(theClass.getName());
    if((ret == null) && !theClass.equals(Object.class))
    {
      ret = getTitleContent(theClass.getSuperclass());
    }
    return ret;
  }

  /**
   * Gets the fields.
   *
   * @param className the class name
   * @return the fields
   */
  public static List<FieldAccess> getFields(String className)
  {
    // Returns null for a class name never seen in a class element; the list returned is the live
    // list, not a copy.
    return fieldsMap.get(className);
  }

  /**
   * Gets the field.
   *
   * @param className the class name
   * @param fieldName the field name
   * @return the field
   */
  public static FieldAccess getField(String className, String fieldName)
  {
    // The list is null for an unknown class name, so the loop below throws; returns the first
    // field whose name matches.
    List<FieldAccess> fields = fieldsMap.get(className);
    for(FieldAccess access : fields)
    {
      if(access.getName().equals(fieldName))
      {
        return access;
      }
    }
    return null;
  }

  /**
   * Gets the containers.
   *
   * @param className the class name
   * @return the containers
   */
  public static List<ContainerAccess> getContainers(String className)
  {
    return actionsMap.get(className);
  }

  /**
   * Gets the container.
   *
   * @param className the class name
   * @param containerName the container name
   * @return the container
   */
  public static ContainerAccess getContainer(String className, String containerName)
  {
    // Same lookup as getField, over containers matched by key; an unknown class name gives a null
    // list.
    List<ContainerAccess> fields = actionsMap.get(className);
    for(ContainerAccess access : fields)
    {
      if(access.getKey().equals(containerName))
      {
        return access;
      }
    }
    return null;
  }

  /**
   * Gets the panels.
   *
   * @param className the class name
   * @return the panels
   */
  public static List<PanelAccess> getPanels(String className)
  {
    return panelsMap.get(className);
  }

  /**
   * Gets the panel.
   *
   * @param className the class name
   * @param panelName the panel name
   * @return the panel
   */
  public static PanelAccess getPanel(String className, String panelName)
  {
    // Same lookup over panels matched by key; the first match wins when keys repeat.
    List<PanelAccess> fields = panelsMap.get(className);
    for(PanelAccess access : fields)
    {
      if(access.getKey().equals(panelName))
      {
        return access;
      }
    }
    return null;
  }

  /**
   * Show title.
   *
   * @param className the class name
   * @return true, if successful
   */
  public static boolean showTitle(String className)
  {
    // A class with no class element shows its title, matching the default set in classStart.
    Boolean ret = titlesMap.get(className);
    return (ret == null) ? true : ret;
  }

  /**
   * Field start.
   *
   * @param attributes the attributes
   */
  private void fieldStart(Attributes attributes)
  {
    String fieldName = attributes.getValue("name");
    String key = attributes.getValue("key");
    String page = attributes.getValue("page");
    String typeName = attributes.getValue("type");
    String orderString = attributes.getValue("order");
    String editableString = attributes.getValue("editable");
    attributes.getValue("override");
    Map<String, String> attrs = new HashMap<String, String>();

    // Elements without a name are skipped entirely and never reach the list.
    if(fieldName != null)
    {    
      try
      {
        // check editable
        boolean editable = (editableString == null) ? true : Boolean.parseBoolean(editableString);
  
        //check order
        int order = 0;
        // Order accepts "MAX_VALUE" or plain digits; anything else, including a sign, leaves 0.
        // Digits beyond the int range make parseInt throw, and the catch below then drops the
        // field.
        if(orderString != null)
        {
          if("MAX_VALUE".equals(orderString))
          {
            order = Integer.MAX_VALUE;
          }
          else if(orderString.matches("^[0-9]+$"))
          {
            order = Integer.parseInt(orderString);
          }
        }
        
        // Ensure it is not null
        if(page == null)
        {
          page = "";
        }
        
        // Get other attributes
        for(int i = 0; i < attributes.getLength(); i++)
        {
          // Every attribute is copied, including the ones read above, so element code sees the
          // full set.
          attrs.put(attributes.getQName(i), attributes.getValue(i));
        }
        
        // create element
        FieldAccess access = new FieldAccess(fieldName, key, editable, page, typeName, order, attrs);
        // The access is listed before the reflective field is looked up, so a field name with no
        // matching Java field is still kept, just without a Field.
        fields.add(access);
        
        // set field  access
        Field field = null;
        Class<?> theClass = currentClass;
        // Searches declared fields from currentClass up to but excluding Object, so private fields
        // of superclasses are found; currentClass being null makes this throw, caught below.
        while((field == null) && !theClass.equals(Object.class))
        {
          try
          {
            field = theClass.getDeclaredField(fieldName);
          }
          catch (NoSuchFieldException e)
          {
            // Not found in current implementation : try superclass
            theClass = theClass.getSuperclass();
          }
        }
        // field may not have been found
        if(field != null)
        {
          // Needed so private fields can be read and written through reflection later.
          field.setAccessible(true);
          access.setField(field);
        }
      }
      catch(Exception e)
      {
        // ignore
        e.printStackTrace();
      }
    }
  }

  /**
   * Panel start.
   *
   * @param attributes the attributes
   */
  private void panelStart(Attributes attributes)
  {
    String key = attributes.getValue("key");
    String page = attributes.getValue("page");
    String orderString = attributes.getValue("order");
    Map<String, String> attrs = new HashMap<String, String>();

    try
    {
      //check order
      int order = 0;
      // Same order rules as for fields: "MAX_VALUE", digits only, otherwise 0.
      if(orderString != null)
      {
        if("MAX_VALUE".equals(orderString))
        {
          order = Integer.MAX_VALUE;
        }
        else if(orderString.matches("^[0-9]+$"))
        {
          order = Integer.parseInt(orderString);
        }
      }
      
      // Ensure it is not null
      if(page == null)
      {
        page = "";
      }
      
      // get attributes
      for(int i = 0; i < attributes.getLength(); i++)
      {
        attrs.put(attributes.getQName(i), attributes.getValue(i));
      }
      
      // create element
      PanelAccess access = new PanelAccess(key, page, order, attrs);
      panels.add(access);
    }
    catch(Exception e)
    {
      // ignore
      e.printStackTrace();
    }
  }

  
  /**
   * Action container end.
   */
  private void containerEnd()
  {
    // Clears the container so action elements outside a container are not attached to the last
    // one.
    currentContainer = null;
  }

  /**
   * Action container start.
   *
   * @param attributes the attributes
   */
  private void containerStart(Attributes attributes)
  {
    String key = attributes.getValue("key");
    String page = attributes.getValue("page");
    String orderString = attributes.getValue("order");
    
    try
    {
      //check order
      int order = 0;
      // Same order rules as for fields and panels.
      if(orderString != null)
      {
        if("MAX_VALUE".equals(orderString))
        {
          order = Integer.MAX_VALUE;
        }
        else if(orderString.matches("^[0-9]+$"))
        {
          order = Integer.parseInt(orderString);
        }
      }
      
      // Ensure it is not null
      if(page == null)
      {
        page = "";
      }
      
      // create element
      currentContainer = new ContainerAccess(key, page, order);
      // currentContainer stays set until containerEnd, so nested action elements are attached to
      // it.
      actions.add(currentContainer);
    }
    catch(Exception e)
    {
      // ignore
      e.printStackTrace();
    }
  }

  /**
   * Action start.
   *
   * @param attributes the attributes
   */
  private void actionStart(Attributes attributes)
  {
    String key = attributes.getValue("key");
    String action = attributes.getValue("action");

    try
    {     
      ActionAccess access = new ActionAccess(key, action);
      // With no open container this throws, and the action is dropped by the catch below.
      currentContainer.addAction(access);
    }
    catch(Exception e)
    {
      // ignore
      e.printStackTrace();
    }
  }

}
