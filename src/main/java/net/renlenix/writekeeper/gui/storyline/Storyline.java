/*
 * Keeps the story tree for the storyline panel: stories sorted by name, each expanded into parts,
 * sub-parts, chapters and scenes. The tree is built either statically, through the hook registered
 * for Story, Part and Scene element panels, or per instance through initializeRootTreeNode; both
 * write the shared static rootNode, which setRootNodeLabel can relabel later. allowChild decides
 * which element may sit under which, and selection listeners registered in the constructor route
 * selected elements to show.
 */
package net.renlenix.writekeeper.gui.storyline;

import java.awt.Color;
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
import net.renlenix.utils.StreamLister;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.story.StoryElement;
import net.renlenix.writekeeper.gui.ElementsParent;

/**
 * The storyline panel.
 */
public class Storyline extends ElementsParent
{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so it holds the tree most recently built by either builder and is shared by all
	 * instances.
	 */
	private static DefaultMutableTreeNode rootNode;
	/**
	 * Set only through setRootNodeLabel; while it is null, both builders fall back to their
	 * default root label.
	 */
	private static String topName;
	
	private GliderUi gui;
	
	// Register the stories tree initialization for element panels
	static
	{
		// Chapter is not registered, so chapter element panels do not get this tree initializer.
		GUIElementPanel.addInitializationMethod(Story.class, Storyline::initializeStoriesRootTreeNode);
		GUIElementPanel.addInitializationMethod(Part.class, Storyline::initializeStoriesRootTreeNode);
		GUIElementPanel.addInitializationMethod(Scene.class, Storyline::initializeStoriesRootTreeNode);
	}
	
	/**
	 * Instantiates the stories part panel.
	 */
	public Storyline(GliderUi ui)
	{
		super (ui, Story.class);
		gui = ui;
		
		setBackground(Color.WHITE);
		
		// Initialize selection
		Application.addSelectionListener(Scene.class, (o, v) -> show((Scene) v));
		Application.addSelectionListener(Part.class, (o, v) -> show((Part) v));
		Application.addSelectionListener(Chapter.class, (o, v) -> show((Chapter) v));
		// Each listener casts to the class it was registered for, so the matching show overload
		// handles each element type.
		Application.addSelectionListener(Story.class, (o, v) -> show((Story) v));
	}
	
	/**
	 * Select the element in its editor pane.
	 *
	 * @param element the element
	 */
	public void goToElement(StoryElement element)
	{
		gui.showBaseContainerContentPane();
		gui.getVerticalTabFolder().select("Story");
		// Setting the global selection last triggers the selection listeners registered in the
		// constructor, which call show for the element.
		Application.setGlobalSelection(element);
	}
	
	//*******************************************************************************************************
	//
	//	ElementsParent methods
	//
	//*******************************************************************************************************

	/* (non-Javadoc)
	 * @see net.renlenix.writekeeper.gui.ElementsParent#allowChild(java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean allowChild(Object parent, Object child)
	{
		// Rules: a Scene fits under any StoryElement, a Part under a Story, a Chapter under a
		// Story or a Part, and a Story only under a String root label. For example, Part into
		// Story is true by the second rule, while Story into Part matches no rule and stays false.
		boolean result = false;
		
		result = result || ((parent instanceof StoryElement) && (child instanceof Scene));
		result = result || ((parent instanceof Story) && (child instanceof Part));
		result = result || ((parent instanceof Story) && (child instanceof Chapter));
		result = result || ((parent instanceof Part) && (child instanceof Chapter));
		result = result || ((parent instanceof String) && (child instanceof Story));
		// Final veto after all rules: a Scene parent never accepts a child, even where the first
		// rule matched.
		result = result &&  !(parent instanceof Scene);

		return result;
	}

	//*******************************************************************************************************
	//
	//	Helper methods
	//
	//*******************************************************************************************************

	public static DefaultMutableTreeNode initializeStoriesRootTreeNode(GliderUi ui, Element element)
	{
		// Starts from a root labelled "Parts" and swaps in topName when one was set, stored as a
		// plain String.
		rootNode = initializeTreeRootNode("Parts");
		if (topName != null)
		{
			rootNode.setUserObject(topName);
		}
		// Stories arrive sorted by name through StoriesFilter; the null check covers a lister that
		// returns no list at all.
		List<Story> list = new StoriesFilter(ui.getGlider()).getElementsByComparison((a, b) -> a.getName().compareTo(b.getName()));
		if(list != null)
		{
			for(Story story : list)
			{
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(story);
				rootNode.add(node);
				addSubs(story, node);
			}
		}
		return rootNode;
	}
	
	@Override
	public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
	{
		// Unlike the static builder, this root holds a SelectableString and defaults to the
		// localized tab title.
		rootNode = new DefaultMutableTreeNode(new SelectableString(topName == null ? MultiMessages.get("Parts.tab.title") : topName));
		
		// Any other reference class yields a root with no children.
		if(refClass == Story.class)
		{
			List<Story> list = new StoriesFilter(gui.getGlider()).getElementsByComparison((a, b) -> a.getName().compareTo(b.getName()));
			if(list != null)
			{
				for(Story story : list)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(story);
					rootNode.add(node);
					addSubs(story, node);
				}
			}
		}
		return rootNode;
	}

	/**
	 * Children are added in a fixed order: parts first, each expanded recursively, then chapters
	 * with their scenes, then the story's own scenes. A GException stops the walk, so nodes
	 * already added stay and the rest are missing.
	 */
	private static void addSubs(Story parent, DefaultMutableTreeNode catNode)
	{
		try
		{
			List<Part> parts = parent.getParts();
			if(parts != null)
			{
				for(Part part : parts)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(part);
					catNode.add(node);
					addSubs(part, node);
				}
			}
			List<Chapter> chapters = parent.getChapters();
			if(chapters != null)
			{
				for(Chapter chapter : chapters)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(chapter);
					catNode.add(node);
					addSubs(chapter, node);
				}
			}
			List<Scene> scenes = parent.getScenes();
			if(scenes != null)
			{
				for(Scene scene : scenes)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(scene);
					catNode.add(node);
				}
			}
		}
		catch(GException e)
		{
			new LntException("Error getting parts", e);
		}
	}

	/**
	 * Same order as for a story, but over sub-parts; recursion stops at a part with no sub-parts.
	 */
	private static void addSubs(Part parent, DefaultMutableTreeNode catNode)
	{
		try
		{
			List<Part> parts = parent.getSubParts();
			if(parts != null)
			{
				for(Part part : parts)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(part);
					catNode.add(node);
					addSubs(part, node);
				}
			}
			
			List<Chapter> chapters = parent.getChapters();
			if(chapters != null)
			{
				for(Chapter chapter : chapters)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(chapter);
					catNode.add(node);
					addSubs(chapter, node);
				}
			}
			
			List<Scene> scenes = parent.getScenes();
			if(scenes != null)
			{
				for(Scene scene : scenes)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(scene);
					catNode.add(node);
				}
			}
		}
		catch(GException e)
		{
			new LntException("Error adding subs", e);
		}
	}

	/**
	 * Chapters are the deepest container: their scenes become leaf nodes with no further
	 * expansion.
	 */
	private static void addSubs(Chapter parent, DefaultMutableTreeNode catNode)
	{
		try
		{
			List<Scene> scenes = parent.getScenes();
			if(scenes != null)
			{
				for(Scene scene : scenes)
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(scene);
					catNode.add(node);
				}
			}
		}
		catch(GException e)
		{
			new LntException("Error adding scenes", e);
		}
	}

	/**
	 * Set the top node label in tree
	 * @param text the text to set on label
	 */
	public static void setRootNodeLabel(String text)
	{
		// Relabels the live tree if one has been built, and remembers the text so trees built
		// later use it too.
		if (rootNode != null)
		{
			rootNode.setUserObject(text);
		}
		topName = text;
	}

	static class StoriesFilter implements StreamLister<Story>
	{
		private Glider glider;

		StoriesFilter(Glider glider)
		{
			this.glider = glider;
		}

		@Override
		public List<Story> getElements()
		{
			// Starts as an empty list, so a failed load returns an empty list rather than null.
			List<Story> ret = new LinkedList<>();
			try
			{
				ret = Story.getStories(glider);
			}
			catch(GException e)
			{
				e.printStackTrace();
			}
			
			return ret;
		}
	}
}
