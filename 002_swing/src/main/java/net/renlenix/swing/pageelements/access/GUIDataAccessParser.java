/*
 * Builds static tables keyed by class name, holding field, panel, container and title settings
 * read from an XML description, and serves them through static lookups. The handlers depend on
 * document order: classStart must run first, because it creates the fresh lists that fieldStart,
 * panelStart and containerStart append to, and it loads the class used for field reflection.
 * actionStart attaches to the container opened most recently, so it needs containerStart to have
 * run and containerEnd not yet. The tables are static, so every parse fills the same maps, and a
 * later class entry with the same name replaces the earlier lists.
 */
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
 * Parses the XML description of the GUI data access of classes : fields, panels, containers and actions.
 * 
 * <ul>
 * <li>The "title" value indicates if the panel must display a title
 * <li>The "name" value indicates the affected class or field
 * <li>The "key" value indicates the bundle accessor
 * <li>The "page" value indicates the affected page if any
 * <li>The "order" value indicates the page order or "MAX_VALUE" for the last
 * <li>The "editable" value indicates if the field can be editable
 * <li>The "type" value indicates the field type
 * </ul>
 */
public class GUIDataAccessParser extends XMLParser
{
	/**
	 * Class name mapped to its field entries in XML order, shared by all parser instances.
	 */
	private static Map<String, List<FieldAccess>> fieldsMap  = new HashMap<>();
	private static Map<String, List<ContainerAccess>> actionsMap  = new HashMap<>();
	private static Map<String, List<PanelAccess>> panelsMap  = new HashMap<>();
	/**
	 * Class name mapped to whether a title is shown. Classes that are absent count as showing one.
	 */
	private static Map<String, Boolean> titlesMap  = new HashMap<>();
	
	/**
	 * Per-parse state: the class and lists of the class entry being read, replaced at each
	 * classStart.
	 */
	private Class<?> currentClass;
	/**
	 * Container that actionStart adds to. It is null outside a container element.
	 */
	private ContainerAccess currentContainer;
	private List<FieldAccess> fields;
	private List<ContainerAccess> actions;
	private List<PanelAccess> panels;

	/**
	 * Class start.
	 *
	 * @param attributes the attributes
	 */
	protected void classStart(Attributes attributes)
	{
		String className = attributes.getValue("name");
		
		// The fresh lists are put in the maps at once, so anything added later through fields,
		// actions and panels lands there. A repeated class name replaces the earlier lists.
		fields = new LinkedList<>();
		fieldsMap.put(className,  fields);
		actions = new LinkedList<>();
		actionsMap.put(className,  actions);
		panels = new LinkedList<>();
		panelsMap.put(className,  panels);
		// The title defaults to shown. Only a title attribute equal to false, ignoring case, turns
		// it off.
		titlesMap.put(className, true);
		String seeTitle = attributes.getValue("title");
		if ((seeTitle != null) && (seeTitle.equalsIgnoreCase("false")))
		{
			titlesMap.put(className, false);
		}
		try
		{
			// Loaded through this parser's class loader so that fieldStart can look up declared
			// fields by name.
			this.currentClass = GUIDataAccessParser.class.getClassLoader().loadClass(className);
		}
		catch (ClassNotFoundException e)
		{
			this.currentClass = null;
			new LntException("Error loading class", e);
		}
	}

	/**
	 * Gets the fields for a specified class.
	 *
	 * @param className the class name
	 * @return the fields
	 */
	public static List<FieldAccess> getFields(String className)
		{
			return fieldsMap.get(className);
		}

	/**
	 * Gets the field for a specified class and field.
	 *
	 * @param className the class name
	 * @param fieldName the field name
	 * @return the field
	 */
	public static FieldAccess getField(String className, String fieldName)
	{
		// Linear search by field name. When names repeat, the first match wins.
		List<FieldAccess> fields = fieldsMap.get(className);
		
		for (FieldAccess access : fields)
		{
			if (access.getName().equals(fieldName))
			{
				return access;
			}
		}
		return null;
	}

	/**
	 * Gets the containers for a specified class.
	 *
	 * @param className the class name
	 * @return the containers
	 */
		public static List<ContainerAccess> getContainers(String className)
			{
				return actionsMap.get(className);
			}

		/**
		 * Gets the container for a specified class and container key.
		 *
		 * @param className the class name
		 * @param containerName the container key
		 * @return the container
		 */
		public static ContainerAccess getContainer(String className, String containerName)
		{
			// Same first-match search, comparing container keys.
			List<ContainerAccess> fields = actionsMap.get(className);
			
			for (ContainerAccess access : fields)
			{
				if (access.getKey().equals(containerName))
				{
					return access;
				}
			}
			return null;
		}

		/**
		 * Gets the panels for a specified class.
		 *
		 * @param className the class name
		 * @return the panels
		 */
		public static List<PanelAccess> getPanels(String className)
			{
				return panelsMap.get(className);
			}

		/**
		 * Gets the panel for a specified class and panel key.
		 *
		 * @param className the class name
		 * @param panelName the panel key
		 * @return the panel
		 */
		public static PanelAccess getPanel(String className, String panelName)
		{
			// Same first-match search, comparing panel keys.
			List<PanelAccess> fields = panelsMap.get(className);
			
			for (PanelAccess access : fields)
			{
				if (access.getKey().equals(panelName))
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
			Boolean ret = titlesMap.get(className);
			// Unknown class names default to showing the title.
			return ((ret == null) ? true : ret.booleanValue());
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
		String override = attributes.getValue("override");
		Map<String, String> attrs = new HashMap<>();

		// Entries without a name attribute are ignored entirely.
		if (fieldName != null)
		{
			try
			{
				// A missing editable attribute means editable. Any value other than true, ignoring
				// case, means read-only.
				boolean editable = (editableString == null) ? true : Boolean.parseBoolean(editableString);
				// Order rules: MAX_VALUE sorts last, a string of digits only is parsed, and
				// anything else gives 0. For example, order="-3" fails the ^[0-9]+$ test and stays
				// 0. A digit string too large for an int makes parseInt throw, which the catch
				// reports, and the entry is not added.
				int order = 0;
				if (orderString != null)
				{
					if ("MAX_VALUE".equals(orderString))
					{
						order = Integer.MAX_VALUE;
					}
					else if (orderString.matches("^[0-9]+$"))
					{
						order = Integer.parseInt(orderString);
					}
				}

				// An absent page becomes the empty string, so getPage never returns null for
				// entries built here.
				if (page == null)
				{
					page = "";
				}
				// Copies every attribute by qualified name, so attributes beyond the named ones
				// stay available to elements.
				for (int i = 0; i < attributes.getLength(); i++)
				{
					attrs.put(attributes.getQName(i), attributes.getValue(i));
				}
				FieldAccess access = new FieldAccess(fieldName, key, editable, page, typeName, order, attrs);
				
				// The entry is kept even if no Java field matches below. In that case its Field
				// stays null.
				fields.add(access);
				Field field = null;
				Class<?> theClass = this.currentClass;
				// Walks up the superclass chain until a declared field of that name is found or
				// Object is reached, so fields declared in a parent class are found too. For
				// example, a name declared only on the parent fails on the subclass and then
				// matches one level up.
				while ((field == null) && (! theClass.equals(Object.class)))
				{
					try
					{
						field = theClass.getDeclaredField(fieldName);
					}
					catch (NoSuchFieldException e)
					{
						theClass = theClass.getSuperclass();
					}
				}
				if (field != null)
				{
					// Lets the elements read and write private fields through reflection.
					field.setAccessible(true);
					access.setField(field);
				}
			}
			catch (Exception e)
			{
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
		Map<String, String> attrs = new HashMap<>();

		try
		{
			// Uses the same order and page rules as fieldStart. Panels have no name and no
			// reflected field, and they keep all their attributes.
			int order = 0;
			if (orderString != null)
			{
				if ("MAX_VALUE".equals(orderString))
				{
					order = Integer.MAX_VALUE;
				}
				else if (orderString.matches("^[0-9]+$"))
				{
					order = Integer.parseInt(orderString);
				}
			}

			if (page == null)
			{
				page = "";
			}
			for (int i = 0; i < attributes.getLength(); i++)
			{
				attrs.put(attributes.getQName(i), attributes.getValue(i));
			}
			panels.add(new PanelAccess(key, page, order, attrs));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
		/**
		 * Container end.
		 */
	private void containerEnd()
	{
		// After this, an action has no container to join until the next containerStart.
		currentContainer = null;
	}
		
		/**
		 * Container start.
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
			int order = 0;
			if (orderString != null)
			{
				if ("MAX_VALUE".equals(orderString))
				{
					order = Integer.MAX_VALUE;
				}
				else if (orderString.matches("^[0-9]+$"))
				{
					order = Integer.parseInt(orderString);
				}
			}

			if (page == null)
			{
				page = "";
			}
			// This container becomes the target of the following actions until containerEnd clears
			// it.
			currentContainer = new ContainerAccess(key, page, order);
			actions.add(currentContainer);
		}
		catch (Exception e)
		{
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
			// Goes to the container opened most recently. With no open container the call throws,
			// the catch reports it, and the action is dropped.
			currentContainer.addAction(access);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
}
