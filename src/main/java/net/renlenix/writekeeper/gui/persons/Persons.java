package net.renlenix.writekeeper.gui.persons;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.swing.tree.NavigationTree;
import net.renlenix.writekeeper.data.elements.persons.Category;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.gui.ElementsParent;

/**
 * The navigation part for Persons.
 */
public class Persons extends ElementsParent
{
	
	/** The serial id (for serialization)*/
	private static final long serialVersionUID = 1L;

	/** The gui. */
	private GliderUi gui;

	
	/**
	 * Registers the tree builder so panels for both Category and Person use the Persons tree.
	 */
	static
	{
		GUIElementPanel.addInitializationMethod(Category.class, Persons::initializePersonsRootTreeNode);
		GUIElementPanel.addInitializationMethod(Person.class, Persons::initializePersonsRootTreeNode);
	}
	

    /**
     * Instantiates a new persons view.
	 * @param ui the GUI to use
     */
    public Persons(GliderUi ui)
    {
    	super(ui, Category.class);
		gui = ui;

		Application.addSelectionListener(Person.class, 
				(o,v) -> show((Person) v));
		Application.addSelectionListener(Category.class, 
				(o,v) -> show((Category) v));
		
    }

	/**
	 * To know if an element can be child of another.
	 *
	 * @param parent the parent
	 * @param child the child
	 * @return true, if successful
	 */
	@Override
	public boolean allowChild(Object parent, Object child)
	{
		boolean result = false;
		// A Category may hold sub-categories and persons; only categories may sit directly under
		// the String root.
		result = result || ((parent instanceof Category) && (child instanceof Category));
		result = result || ((parent instanceof Category) && (child instanceof Person)); 
		result = result || ((parent instanceof String) && (child instanceof Category)); 

		return result;
	}

	/**
	 * Creates the Person specific part of the contextual menu.
	 *
	 * @param tree the source of events
	 * @param menu the menu to fill
	 * @param data the data Object to which this menu works
	 */
	public void manageMenu(NavigationTree tree, JPopupMenu menu, Person data)
	{
		// The Person overload only casts to Entity and hands over to the common menu handling.
		manageMenu(tree, menu, (Entity) data);
	}
	
	/**
	 * Creates an initialize root tree node.
	 *
	 * @param refClass the reference class (either Category or Person)
	 * @return the tree model
	 */
	@Override
	public DefaultMutableTreeNode initializeRootTreeNode(final Class<?> refClass)
	{
		// Only a Category request builds a tree; any other class returns null.
		if (refClass == Category.class)
		{
			return initializePersonsRootTreeNode(gui, null);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Creates an initialize root tree node.
	 *
	 * @param gui the glider UI
	 * @param element the init element (ignored)
	 * @return the tree model
	 */
	protected static DefaultMutableTreeNode initializePersonsRootTreeNode(final GliderUi gui, final Element element)
	{
		final DefaultMutableTreeNode root = initializeTreeRootNode("PersonsTree");
        try
        {
    		final List<Category> list = new LinkedList<>();
    		list.addAll(Category.getCategories(gui.getGlider()));
    		Collections.sort(list, (a,b) -> a.getName().compareTo(b.getName()));

        	if (list != null)
        	{
        		for (final Category cat : list)
        		{
        			// Only top-level categories start here; nested ones are reached through
        			// addSubCategories, so each category is added once, provided the category
        			// graph has no cycle.
        			if (cat.getParentCategory() == null)
        			{
	        			final DefaultMutableTreeNode node = new DefaultMutableTreeNode(cat);
	        			root.add(node);
	        			addSubCategories(cat, node);
        			}
        		}
        	}
        }
        catch (final GException e)
        {
    		e.printStackTrace();
        }
		return root;
	}

	/**
	 * Adds the sub categories and the persons of a category to its node.
	 *
	 * @param category the category to use
	 * @param catNode the category node to update
	 */
	public static void addSubCategories(final Category category, final DefaultMutableTreeNode catNode)
	{
        try
        {
    		final List<Category> categories = category.getSubCategories();
    		// The sub-category and person lists are sorted in place, so they must be modifiable;
    		// the null checks below come after the sort and so would never stop a null list.
    		Collections.sort(categories, (a,b) -> a.getName().compareTo(b.getName()));

        	if (categories != null)
        	{
        		for (final Category cat : categories)
        		{
        			final DefaultMutableTreeNode node = new DefaultMutableTreeNode(cat);
        			catNode.add(node);
        			// The recursion goes depth first, and inside each category its sub-categories
        			// come before its persons.
        			addSubCategories(cat, node);
        		}
        	}
        	
    		final List<Person> persons = category.getPersons();
    		Collections.sort(persons, (a,b) -> a.getName().compareTo(b.getName()));

        	if (persons != null)
        	{
        		for (final Person person : persons)
        		{
					catNode.add(new DefaultMutableTreeNode(person));
        		}
        	}
        }
        catch (final GException e)
        {
    		e.printStackTrace();
        }
	}

	/**
	 * Show the page person.
	 *
	 * @param ui the glider UI
	 * @param person the person to show
	 */
	public static void goToPerson(final GliderUi ui, final Person person)
	{
		// The base pane must be showing and the Persons tab selected before the global selection
		// is set, so that the selection listeners show the person in that view.
		ui.showBaseContainerContentPane();
		ui.getVerticalTabFolder().select("Persons");
		Application.setGlobalSelection(person);
	}
}
