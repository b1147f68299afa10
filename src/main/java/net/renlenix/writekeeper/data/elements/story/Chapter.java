package net.renlenix.writekeeper.data.elements.story;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.Story;

/**
 * A chapter holds only scenes, in order.
 */
public class Chapter extends StoryElement implements ParentElement
{
	/**
	 * Static and lazily built, so every instance shares the list made with the first instance's
	 * glider.
	 */
	private static List<PossibleChild> possibleChildren;

	public static Chapter createChapter(Glider glider, String name, Part parent) throws GException
	{
		Chapter chapter = glider.<Chapter>createEntity(Chapter.class);
		chapter.setName(name);
		if (parent != null)
		{
			parent.<Chapter>addChapter(chapter);
		}
		return chapter;
	}


	@Override
	public List<Element> getChildren() throws GException 
	{
		List<Element> ret = new LinkedList<>();
		ret.addAll(getScenes());
		return ret;
	}

	@Override
	public List<PossibleChild> getPossibleChildren() 
	{
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			possibleChildren.add(new PossibleChild(getGlider(), Scene.class));
		}
		return possibleChildren;
	}

	@Override
	public String getChildrenLinkName(Class<? extends Element> targetClass) 
	{
		if (targetClass == Scene.class)
		{
			// Part uses the same "scene" link name, so a scene's parent may be either a chapter or
			// a part.
			return "scene";
		}
		return null;
	}

	/*
	================================================================
	Methods to get all chapters in many stories
	================================================================
	 */
	public static List<Chapter> getChaptersInStories(List<Story> stories)
	{
		// Chapters nested in parts come before chapters held directly by the story.
		List<Chapter> ret = new LinkedList<>();
		for (Story s : stories)
		{
			// Null entries in the list are skipped.
			if (s != null)
			{
				try
				{
					for (Part p : s.getParts())
					{
						ret.addAll(getChaptersInPart(p));
					}
					for (Chapter c : s.getChapters())
					{
						ret.add(c);
					}
				}
				catch (GException e)
				{
					// The exception is only constructed, not thrown; the chapters gathered so far
					// are still returned.
					new LntException("Error getting chapters", e);
				}
			}
		}
		return ret;
	}

	public static List<Chapter> getChaptersInPart(Part p)
	{
		// Depth-first: chapters in sub-parts come before this part's own chapters.
		List<Chapter> ret = new LinkedList<>();
		try
		{
			for (Part pp : p.getSubParts())
			{
				ret.addAll(getChaptersInPart(pp));
			}
			ret.addAll(p.getChapters());
		}
		catch (GException e)
		{
			// On failure the collected part of the result is returned and no exception reaches the
			// caller.
			new LntException("Error getting chapters", e);
		}
		return ret;
	}

	/**
		 * Getter of OToOutgoing link on field Scene. Getter.
		 * @return List of Scene.
		 */
		public List<Scene> getScenes() throws GException
		{
			return getGlider().getChildren(this, "scene");
		}
		

		/**
		 * Setter of link on field Scene. 
		 * @param child the Scene to add in link.
		 */
		public void addScene(Scene child) throws GException
		{
			// Integer.MAX_VALUE as the position appends after the existing scenes.
			getGlider().createOrderedRelation(this, child, "scene", Integer.MAX_VALUE);
		}

		/**
		 * Setter of link on field Scene. 
		 * @param child the Scene to add in link.
		 * WARNING: addScene() method is probably OK if you want to append. 
		 */
		public void insertScene(Scene child, int position) throws GException
		{
			getGlider().createOrderedRelation(this, child, "scene", position);
		}
		

		/**
		 * Unsetter of link on field Scene. 
		 * @param child the Scene to remove from link.
		 */
		public void removeScene(Scene child) throws GException
		{
			Relation r = getGlider().getRelation(this, child, "scene");
			getGlider().removeRelation(r);
		}

		/**
		 * Getter of OToOutgoing relation list on field Scene. Getter.
		 * @return List of Relation.
		 */
		public List<Relation> getSceneRelations() throws GException
		{
			return getGlider().getRelations(this, Direction.OUTGOING, "scene");
		}
}
