/*
 * Models a story part that can hold both sub-parts and scenes, kept as glider entities linked by
 * ordered "part" and "scene" relations. A part can also sit under a Story through a "storyPart"
 * relation, which is only read here. createPart makes the entity and appends it under a parent
 * part when one is given. The ParentElement methods expose the two child kinds to generic code,
 * and getChildrenLinkName must return the same labels that the add, insert, remove and parent
 * lookups below use.
 */
package net.renlenix.writekeeper.data.story;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.writekeeper.data.Story;

public class Part extends StoryElement implements ParentElement
{
    /**
     * Shared by all parts and filled on first use, so its PossibleChild entries are built with the
     * glider of the first part that asked.
     */
    private static List<PossibleChild> possibleChildren = null;

    /**
     * Gets all the parts.
     * 
     * @return a list of all parts
     * @throws GException 
     */
    public static List<Part> getParts() throws GException
    {
    	// Returns every Part entity held by the glider, including nested sub-parts.
    	return Bdd.getGlider().getClassEntities(Part.class.getName());
    }

    /**
     * Creates a new part, added to the parent part if one is given.
     * 
     * @param name the part name
     * @param parent the part parent
     * @return the part
     * @throws GException 
     */
    public static Part createPart(String name, Part parent) throws GException
    {
    		// The entity is created through the shared glider, then named; with a null parent the
    		// part is left unlinked.
    		Part part = (Part)Bdd.getGlider().createEntity(Part.class);
    		part.setName(name);
    		if (parent != null)
    		{
    			// Appended after the parent's existing sub-parts through addSubPart.
    			parent.addSubPart(part);
    		}
    		return part;
    }

	/* ************************************************************************************************************* */
	/* Parent / Child relationships **/
	/* ************************************************************************************************************* */

	/*
	 * (non-Javadoc)
	 * @see net.renlenix.glide.ParentElement#getChildren()
	 */
	@Override
	public List<Element> getChildren() throws GException
	{
		// Sub-parts are listed first, then scenes, each group in the order the glider returns it.
		List<Element> ret = new LinkedList<>();
		ret.addAll(getSubParts());
		ret.addAll(getScenes());
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see net.renlenix.glide.ParentElement#getPossibleChildren()
	 */
	@Override
	public List<PossibleChild> getPossibleChildren()
	{
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			// The order of entries here is the order offered to callers: Part first, then Scene.
			possibleChildren.add(new PossibleChild(getGlider(), Part.class));
			possibleChildren.add(new PossibleChild(getGlider(), Scene.class));
		}
		return possibleChildren;    
	}

	/*
	 * (non-Javadoc)
	 * @see net.renlenix.glide.ParentElement#getChildrenLinkName(java.lang.Class)
	 */
	@Override
	public String getChildrenLinkName(Class<? extends Element> targetClass)
	{
		// Compared by identity, so subclasses of Part or Scene, and any other class, get null.
		if (targetClass == Part.class)
		{
			return "part";
		}
		else if (targetClass == Scene.class)
		{
			return "scene";
		}
		return null;
	}
	
    /* ************************************************************************************************************* */
    /* scene **/
    /* ************************************************************************************************************* */
    public List<Scene> getScenes() throws GException {
        return getGlider().getChildren(this, "scene");
    }

    /*
     * Appends the scene after the existing ones.
     */
    public void addScene(Scene child) throws GException {
    	// Integer.MAX_VALUE as the position places the scene after all existing ones.
    	getGlider().createOrderedRelation(this, child, "scene", Integer.MAX_VALUE);
    }

    public void insertScene(Scene child, int position) throws GException {
    	// The position is handed to the glider as given; no range check is done here.
    	getGlider().createOrderedRelation(this, child, "scene", position);
    }

    public void removeScene(Scene child) throws GException {
	    	// Only the "scene" link between this part and the child is looked up and removed.
	    	Relation relation = getGlider().getRelation(this, child, "scene");
	    	getGlider().removeRelation(relation);
    }

    public List<Relation> getSceneRelations() throws GException {
        // Outgoing "scene" relations from this part, one per linked scene.
        return getGlider().getRelations(this, Direction.OUTGOING, "scene");
    }

    public Story getStoryPartParent() throws GException {
        // "storyPart" is not among the labels in getChildrenLinkName; this part only reads it to
        // find the owning Story.
        return  (Story) getGlider().getParent(this, "storyPart");
    }

    public Relation getStoryPartParentRelation() throws GException {
        // The Story parent is found first, then its "storyPart" relation to this part is fetched.
        return getGlider().getRelation(getGlider().getParent(this, "storyPart"), this, "storyPart");
    }
    
    /* ************************************************************************************************************* */
    /* parts **/
    /* ************************************************************************************************************* */
    public List<Part> getSubParts() throws GException {
        // Only direct sub-parts; deeper levels are reached by calling this again on each one.
        return getGlider().getChildren(this, "part");
    }

    /*
     * Appends the sub-part after the existing ones.
     */
    public void addSubPart(Part child) throws GException {
    	// Integer.MAX_VALUE as the position places the child after all existing sub-parts.
    	getGlider().createOrderedRelation(this, child, "part", Integer.MAX_VALUE);
    }

    public void insertSubPart(Part child, int position) throws GException {
    	// The position is handed to the glider as given, with no range check here.
    	getGlider().createOrderedRelation(this, child, "part", position);
    }

    public void removeSubPart(Part child) throws GException {
	    	// Removes the "part" relation between this part and the child.
	    	Relation relation = getGlider().getRelation(this, child, "part");
	    	getGlider().removeRelation(relation);
    }

    public List<Relation> getSubPartRelations() throws GException {
        // Outgoing "part" relations from this part, one per direct sub-part.
        return getGlider().getRelations(this, Direction.OUTGOING, "part");
    }

    public Part getSubPartParent() throws GException {
        // Finds the part that holds this one through a "part" relation and casts it to Part.
        return  (Part) getGlider().getParent(this, "part");
    }

    public Relation getSubPartParentRelation() throws GException {
        // The parent part is found first, then its "part" relation to this part is fetched.
        return getGlider().getRelation(getGlider().getParent(this, "part"), this, "part");
    }
}
