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
import net.renlenix.writekeeper.data.elements.Story;

/**
 * A part may hold sub-parts, chapters and scenes; the first two nest recursively.
 */
public class Part extends StoryElement implements ParentElement
{
	/**
	 * Shared across all parts and built once, using the first caller's glider; no locking.
	 */
	private static List<PossibleChild> possibleChildren;


	public static List<Part> getParts(Glider glider) throws GException
	{
		return glider.getClassEntities(Part.class.getName());
	}

	public static Part createPart(Glider glider, String name, Part parent) throws GException
	{
		Part part = glider.<Part>createEntity(Part.class);
		part.setName(name);
		if (parent != null)
		{
			parent.<Part>addSubPart(part);
		}
		return part;
	}

	@Override
	public List<Element> getChildren() throws GException 
	{
		// Sub-parts, chapters and scenes are returned, in that order.
		List<Element> ret = new LinkedList<>();
		ret.addAll(getSubParts());
		ret.addAll(getChapters());
		ret.addAll(getScenes());
		return ret;
	}

	@Override
	public List<PossibleChild> getPossibleChildren() 
	{
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			// The order of this list is the order in which the three child kinds are offered.
			possibleChildren.add(new PossibleChild(getGlider(), Part.class));
			possibleChildren.add(new PossibleChild(getGlider(), Chapter.class));
			possibleChildren.add(new PossibleChild(getGlider(), Scene.class));
		}
		return possibleChildren;
	}

	@Override
	public String getChildrenLinkName(Class<? extends Element> targetClass) 
	{
		if (targetClass == Part.class)
		{
			// Each link name must match the literal used by the matching getter and adder below.
			return "part";
		}
		if (targetClass == Chapter.class)
		{
			return "chapter";
		}
		if (targetClass == Scene.class)
		{
			return "scene";
		}
		// Null means the class is not a valid child of a part.
		return null;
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
		// Integer.MAX_VALUE as the position places the scene after all existing ones.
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


	/**
	 * Getter of OToOutgoing link on field Chapter. Getter.
	 * @return List of Chapter.
	 */
	public List<Chapter> getChapters() throws GException
	{
		return getGlider().getChildren(this, "chapter");
	}
	

	/**
	 * Setter of link on field Chapter. 
	 * @param child the Chapter to add in link.
	 */
	public void addChapter(Chapter child) throws GException
	{
		getGlider().createOrderedRelation(this, child, "chapter", Integer.MAX_VALUE);
	}

	/**
	 * Setter of link on field Chapter. 
	 * @param child the Chapter to add in link.
	 * WARNING: addChapter() method is probably OK if you want to append. 
	 */
	public void insertChapter(Chapter child, int position) throws GException
	{
		getGlider().createOrderedRelation(this, child, "chapter", position);
	}
	

	/**
	 * Unsetter of link on field Chapter. 
	 * @param child the Chapter to remove from link.
	 */
	public void removeChapter(Chapter child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "chapter");
		getGlider().removeRelation(r);
	}

	/**
	 * Getter of OToOutgoing relation list on field Chapter. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getChapterRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "chapter");
	}


	/**
	 * Getter of ManyToOutgoing link on field StoryPartParent. Getter.
	 * @return Story.
	 */
	public Story getStoryPartParent() throws GException
	{
		// The result is cast to Story; a parent of any other type on "storyPart" throws
		// ClassCastException.
		return (Story)getGlider().getParent(this, "storyPart");
	}
	

	/**
	 * Getter of ManyToOutgoing relation on field StoryPartParent. Getter.
	 * @return Relation.
	 */
	public Relation getStoryPartParentRelation() throws GException
	{
		// The parent is looked up twice; a part without a story passes null as the first argument.
		return getGlider().getRelation(getGlider().getParent(this, "storyPart"), this, "storyPart");
	}


	/**
	 * Getter of OToOutgoing link on field SubPart. Getter.
	 * @return List of Part.
	 */
	public List<Part> getSubParts() throws GException
	{
		return getGlider().getChildren(this, "part");
	}
	

	/**
	 * Setter of link on field SubPart. 
	 * @param child the Part to add in link.
	 */
	public void addSubPart(Part child) throws GException
	{
		// Integer.MAX_VALUE as the position appends the sub-part at the end.
		getGlider().createOrderedRelation(this, child, "part", Integer.MAX_VALUE);
	}

	/**
	 * Setter of link on field SubPart. 
	 * @param child the Part to add in link.
	 * WARNING: addSubPart() method is probably OK if you want to append. 
	 */
	public void insertSubPart(Part child, int position) throws GException
	{
		getGlider().createOrderedRelation(this, child, "part", position);
	}
	

	/**
	 * Unsetter of link on field SubPart. 
	 * @param child the Part to remove from link.
	 */
	public void removeSubPart(Part child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "part");
		getGlider().removeRelation(r);
	}

	/**
	 * Getter of OToOutgoing relation list on field SubPart. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getSubPartRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "part");
	}

	/**
	 * Getter of ManyToOutgoing link on field PartParent. Getter.
	 * @return Part.
	 */
	public Part getSubPartParent() throws GException
	{
		// Null for a top-level part, which has no incoming "part" link.
		return getGlider().getParent(this, "part");
	}
	

	/**
	 * Getter of ManyToOutgoing relation on field PartParent. Getter.
	 * @return Relation.
	 */
	public Relation getSubPartParentRelation() throws GException
	{
		// The same null first argument occurs when there is no parent part.
		return getGlider().getRelation(getGlider().getParent(this, "part"), this, "part");
	}

}
