/*
 * Models places that form a tree, each one an entity held by the shared glider from Bdd and linked
 * to its sub-places through ordered "places" relations. The factory methods create the entity and,
 * when a parent is given, append it under that parent. The ParentElement methods let generic code
 * walk the tree: getChildren returns the sub-places, getPossibleChildren names Place as the only
 * child type, and getChildrenLinkName maps that type to the same "places" label that the add,
 * insert, remove and parent lookups use, so the label must stay identical in all of them.
 */
package net.renlenix.writekeeper.data.place;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.writekeeper.data.Element;

public class Place extends Element implements ParentElement
{
    /**
     * Shared by all places and filled on the first getPossibleChildren call, so its PossibleChild
     * is built with the glider of whichever place asked first.
     */
    private static List<PossibleChild> possibleChildren = null;

    private BufferedImage image;
    
	/**
	 * Instantiates a new place.
	 *
	 * @param name the place name
	 * @return the place
	 * @throws GException 
	 */
	public static Place createPlace(String name) throws GException
	{
		return createPlace(name, null);
	}
	
	/**
	 * Instantiates a new place.
	 *
	 * @param name the place name
	 * @param category the parent place
	 * @return the place
	 * @throws GException 
	 */
	public static Place createPlace(String name, Place category) throws GException
	{
		// The entity comes from the glider rather than from new; the name is set afterwards, and a
		// null category leaves the place with no parent.
		Place place = (Place)Bdd.getGlider().createEntity(Place.class);
		place.setName(name);
		if (category != null)
		{
			// Goes through addSubPlace, so the new place is appended after any existing sub-places
			// of the category.
			category.addSubPlace(place);
		}
		return place;
	}
	
	public BufferedImage getImage() {
		return image;
	}
	
	public static List<Place> getPlaces() throws GException 
	{
		// Returns every Place entity held by the glider, whether or not it has a parent.
		return Bdd.getGlider().getClassEntities(Place.class.getName());
	}

	/* ************************************************************************************************************* */
	/* Parent / Child relationships **/
	/* ************************************************************************************************************* */

	@Override
	public List<net.renlenix.glide.Element> getChildren() throws GException
	{
		// Copied into a new list typed as glide elements, which is what the ParentElement contract
		// returns.
		List<net.renlenix.glide.Element> ret = new LinkedList<>();
		ret.addAll(getSubPlaces());
		return ret;
	}

	@Override
	public List<PossibleChild> getPossibleChildren()
	{
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			possibleChildren.add(new PossibleChild(getGlider(), Place.class));
		}
		return possibleChildren;    
	}

	@Override
	public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
	{
		// Compared by identity, so a subclass of Place gets null, as does any other class.
		if (targetClass == Place.class)
		{
			return "places";
		}
		return null;
	}

	
    /* ************************************************************************************************************* */
    /* places **/
    /* ************************************************************************************************************* */
    public List<Place> getSubPlaces() throws GException {
        return getGlider().getChildren(this, "places");
    }

    /*
     * Appends the sub-place after the existing ones.
     */
    public void addSubPlace(Place child) throws GException {
    	// Integer.MAX_VALUE is passed as the position to place the child after all existing ones.
    	getGlider().createOrderedRelation(this, child, "places", Integer.MAX_VALUE);
    }

    public void insertSubPlace(Place child, int position) throws GException {
    	// The position is passed to the glider unchanged; no range check is done here.
    	getGlider().createOrderedRelation(this, child, "places", position);
    }

    public void removeSubPlace(Place child) throws GException {
	    	// Only the "places" link from this place to the child is looked up and removed.
	    	Relation relation = getGlider().getRelation(this, child, "places");
	    	getGlider().removeRelation(relation);
    }

    public List<Relation> getPlaceRelations() throws GException {
        return getGlider().getRelations(this, Direction.OUTGOING, "places");
    }

    public Place getPlaceParent() throws GException {
        // The result of the "places" parent lookup is cast to Place.
        return  (Place) getGlider().getParent(this, "places");
    }

    public Relation getPlaceParentRelation() throws GException {
        // The parent is looked up first, then the "places" relation from that parent to this place
        // is fetched.
        return getGlider().getRelation(getGlider().getParent(this, "places"), this, "places");
    }
}
