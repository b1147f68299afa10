/*
 * Shows dictionary groups and their entries as a two-level tree, and shows a group or entry in
 * this panel when it is selected through Application. A static block registers the static tree
 * builder for both DictEntry and DictGroup with GUIElementPanel. The instance builder does the
 * same work with a localized root label and the glider kept from the constructor. Both builders
 * sort groups by name, then call addEntries to hang each group's name-sorted entries below it.
 * allowChild follows the same shape.
 */
package net.renlenix.writekeeper.gui.dict;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.swing.tree.SelectableString;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.elements.dict.DictEntry;
import net.renlenix.writekeeper.data.elements.dict.DictGroup;
import net.renlenix.writekeeper.gui.ElementsParent;

public class Dictionnary extends ElementsParent
{
	/** Serial version UID. */
	private static final long serialVersionUID = 1L;

	private Glider glider;
	
	static
	{
		// Runs once when the class loads, so both element types get their tree from this class.
		GUIElementPanel.addInitializationMethod(DictEntry.class, Dictionnary::initializeRootTreeNode);
		GUIElementPanel.addInitializationMethod(DictGroup.class, Dictionnary::initializeRootTreeNode);
	}

	public Dictionnary(GliderUi ui)
	{
		super(ui, DictGroup.class);
		glider = ui.getGlider();
		setTabShower(DictEntry.class);

		// Each listener casts to the class it is keyed on and shows that element in this panel.
		Application.addSelectionListener(DictEntry.class, (o,v) -> show((DictEntry)v));
		Application.addSelectionListener(DictGroup.class, (o,v) -> show((DictGroup)v));
	}
	
	@Override
	public boolean allowChild(Object parent, Object child)
	{
		boolean result = false;

		// Groups go only under the string root and entries only under groups; any other pairing,
		// such as a group under a group, is refused.
		result |= parent instanceof DictGroup && child instanceof DictEntry;
		result |= parent instanceof String && child instanceof DictGroup;

		return result;
	}

	public static DefaultMutableTreeNode initializeRootTreeNode(GliderUi ui, Element target)
	{
		DefaultMutableTreeNode root = ElementsParent.initializeTreeRootNode("DictGroups");

		try
		{
			List<DictGroup> list = new LinkedList<>();
			list.addAll(DictGroup.getDictGroups(ui.getGlider()));
			
			if (list != null)
			{
				Collections.sort(list, (a, b) -> a.getName().compareTo(b.getName()));
				for (DictGroup group : list)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(group);
					root.add(node);
					addEntries(group, node);
				}
			}
		}
		catch (GException e)
		{
			// An error while reading the groups returns the root with no children.
			e.printStackTrace();
		}

		return root;
	}
	
	public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new SelectableString(MultiMessages.get("DictGroups.tab.title")));

		try
		{
			List<DictGroup> list = new LinkedList<>();
			list.addAll(DictGroup.getDictGroups(glider));
			
			if (list != null)
			{
				Collections.sort(list, (a, b) -> a.getName().compareTo(b.getName()));
				for (DictGroup group : list)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(group);
					root.add(node);
					addEntries(group, node);
				}
			}
		}
		catch (GException e)
		{
			e.printStackTrace();
		}

		return root;
	}

	public static void addEntries(DictGroup group, DefaultMutableTreeNode groupNode)
	{
		try
		{
			List<DictEntry> entries = group.getEntries();
			
			if(entries != null) {
				// The entries are sorted by name before their nodes are made, so the group lists
				// them alphabetically.
				Collections.sort(entries, (a, b) -> a.getName().compareTo(b.getName()));
				for (DictEntry entry : entries)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(entry);
					groupNode.add(node);
				}
			}
		}
		catch (GException e)
		{
			// On error this group node stays empty while the rest of the tree still builds.
			e.printStackTrace();
		}
	}

	/**
	 * Change current panel to dictionnary panel and set selected element.
	 *
	 * @param ui the user interface.
	 * @param entry the entry to select.
	 */
	public static void goToEntry(GliderUi ui, DictEntry entry)
	{
		ui.showBaseContainerContentPane();
		ui.getVerticalTabFolder().select("Dictionnary");
		// The selection is set last, after the dictionary tab has been selected, so the DictEntry
		// listeners act on a visible tab.
		Application.setGlobalSelection(entry);
	}
}
