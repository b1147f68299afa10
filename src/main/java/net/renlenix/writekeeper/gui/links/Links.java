/*
 * Builds the links tree and wires link selection to display. The root's children are top-level
 * link folders, and each one is expanded by addSubFolders into its subfolders and then its links,
 * with every level sorted by name. The static block registers the static tree builder with
 * GUIElementPanel for both Link and LinkFolder. The constructor routes selection of either type to
 * show. allowChild limits which parent and child pairs the tree accepts.
 */
package net.renlenix.writekeeper.gui.links;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.swing.tree.SelectableString;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.elements.links.Link;
import net.renlenix.writekeeper.data.elements.links.LinkFolder;
import net.renlenix.writekeeper.gui.ElementsParent;

/**
 * The links view.
 *
 */
public class Links extends ElementsParent
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The gui. */
	private GliderUi gui;

	static
	{		
		// Both element types get the same whole folder tree, built from the glider of the ui
		// passed in, not from the element given.
		GUIElementPanel.addInitializationMethod(Link.class, Links::initializeRootTreeNode);
		GUIElementPanel.addInitializationMethod(LinkFolder.class, Links::initializeRootTreeNode);
	}
	
	/**
	 * Instantiates a new links view.
	 *
	 * @param ui the associated gui
	 */
	public Links(GliderUi ui) 
	{
		super(ui, LinkFolder.class);

		gui = ui;

		setTabShower(Link.class);
		
		// Each listener casts to the class it is registered under, so a Link selection reaches
		// show(Link) and a folder selection reaches show(LinkFolder).
		Application.addSelectionListener(Link.class, (o, v) -> show((Link) v));
		
		Application.addSelectionListener(LinkFolder.class, (o, v) -> show((LinkFolder) v));
	}

	@Override
	public boolean allowChild(Object parent, Object child)
	{
		// Only two pairings are accepted: a Link under a LinkFolder, or a LinkFolder under a
		// String root label. A Link directly under the root, or a folder inside a folder, yields
		// false.
		boolean result = false;

		result = result || (parent instanceof LinkFolder) && (child instanceof Link);
		result = result || (parent instanceof String) && (child instanceof LinkFolder);

		return result;
	}
	
	
	/**
	 * Initialize root tree node.
	 *
	 * @return the default mutable tree node
	 */
	public static DefaultMutableTreeNode initializeRootTreeNode(GliderUi ui, Element element)
	{
		DefaultMutableTreeNode root = initializeTreeRootNode("LinkFolders");

		try
		{
			// The folders are copied into a new list, so sorting reorders only this copy and not
			// the list getLinkFolders returned.
			List<LinkFolder> list = new LinkedList<>();
			list.addAll(LinkFolder.getLinkFolders(ui.getGlider()));
			Collections.sort(list, (a, b) -> a.getName().compareTo(b.getName()));
			if (list != null)
			{
				for(LinkFolder folder : list)
				{
					// Only folders without a folder parent go directly under the root. Nested
					// folders are added beneath their parents by addSubFolders instead.
					if (folder.getFolderParent() == null)
					{
						DefaultMutableTreeNode node = new DefaultMutableTreeNode(folder);

						root.add(node);
						addSubFolders(folder, node);
					}
				}
			}
		}  catch (GException e)
		{
			// On failure the trace is printed and the root is still returned, holding whatever
			// nodes were added before the exception.
			e.printStackTrace();
		}

		return root;
	}

	/**
	 * Initialize root tree node.
	 *
	 * @return the default mutable tree node
	 */
	public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
	{
		// Same build as the static variant, except the root label is a localized SelectableString
		// and the glider comes from the gui field set in the constructor.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new SelectableString(MultiMessages.get("LinkFolders.tab.title")));
		
		try
		{
			List<LinkFolder> list = new LinkedList<>();
			list.addAll(LinkFolder.getLinkFolders(gui.getGlider()));
			Collections.sort(list, (a, b) -> a.getName().compareTo(b.getName()));
			if (list != null)
			{
				for(LinkFolder folder : list)
				{
					if (folder.getFolderParent() == null)
					{
						DefaultMutableTreeNode node = new DefaultMutableTreeNode(folder);
	
						root.add(node);
						addSubFolders(folder, node);
					}
				}
			}
		}  catch (GException e)
		{
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * Adds the sub folders and links.
	 *
	 * @param folder the folder
	 * @param folderNode the folder node
	 */
	public static void addSubFolders(LinkFolder folder, DefaultMutableTreeNode folderNode)
	{
		try
		{
			List<LinkFolder> subFolders = folder.getSubFolders();
			// This sorts the list getSubFolders returned in place, with no copy made first.
			Collections.sort(subFolders, (a, b) -> a.getName().compareTo(b.getName()));
			if (subFolders != null)
			{
				for(LinkFolder subFolder : subFolders)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(subFolder);

					folderNode.add(node);
					// Recursion goes as deep as folders nest, and inside each folder node the
					// subfolders come before the links.
					addSubFolders(subFolder, node);
				}
			}

			// Links are added as leaves and never recursed into.
			List<Link> links = folder.getLinks();
			Collections.sort(links, (a, b) -> a.getName().compareTo(b.getName()));
			if (links != null)
			{
				for(Link link : links)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(link);

					folderNode.add(node);
				}
			}
		}  catch (GException e)
		{
			e.printStackTrace();
		}
	}
}
