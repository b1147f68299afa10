package net.renlenix.writekeeper.data.elements.place;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.writekeeper.data.Element;

/**
 * A place can hold sub-places, which builds a tree of locations.
 */
public class Place extends Element implements ParentElement
{
	public static final String PLACES_KEY = "places";
	/**
	 * Shared by every Place and built lazily with the glider of the first instance that asks; it
	 * is not thread-safe.
	 */
	private static List<PossibleChild> possibleChildren;
	private BufferedImage image;

	public static Place createPlace(Glider glider, String name) throws GException
	{
		return createPlace(glider, name, null);
	}

	/**
	 * The parameter named category is the parent place; the new place is appended as its last
	 * child.
	 */
	public static Place createPlace(Glider glider, String name, Place category) throws GException
	{
		Place place = glider.<Place>createEntity(Place.class);
		place.setName(name);
		if (category != null)
		{
			category.<Place>addSubPlace(place);
		}
		return place;
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public static List<Place> getPlaces(Glider glider) throws GException
	{
		return glider.getClassEntities(Place.class.getName());
	}

	@Override
	public List<net.renlenix.glide.Element> getChildren() throws GException 
	{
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
		if (targetClass == Place.class)
		{
			// The same link name as the literal "places" used by the sub-place methods.
			return PLACES_KEY;
		}
		return null;
	}

	/**
	 * Getter of OToOutgoing link on field SubPlace. Getter.
	 * @return List of Place.
	 */
	public List<Place> getSubPlaces() throws GException
	{
		return getGlider().<Place>getChildren(this, "places");
	}
	

	/**
	 * Setter of link on field SubPlace. 
	 * @param child the Place to add in link.
	 */
	public void addSubPlace(Place child) throws GException
	{
		// Integer.MAX_VALUE as the position appends after the existing sub-places.
		getGlider().<Place>createOrderedRelation(this, child, "places", Integer.MAX_VALUE);
	}

	/**
	 * Setter of link on field SubPlace. 
	 * @param child the Place to add in link.
	 * WARNING: addSubPlace() method is probably OK if you want to append. 
	 */
	public void insertSubPlace(Place child, int position) throws GException
	{
		getGlider().<Place>createOrderedRelation(this, child, "places", position);
	}
	

	/**
	 * Unsetter of link on field SubPlace. 
	 * @param child the Place to remove from link.
	 */
	public void removeSubPlace(Place child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "places");
		getGlider().removeRelation(r);
	}

	/**
	 * Getter of OToOutgoing relation list on field SubPlace. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getPlaceRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "places");
	}


	/**
	 * Getter of ManyToOutgoing link on field PlaceParent. Getter.
	 * @return Place.
	 */
	public Place getPlaceParent() throws GException
	{
		// A root place has no incoming "places" link.
		return getGlider().getParent(this, "places");
	}
	

	/**
	 * Getter of ManyToOutgoing relation on field PlaceParent. Getter.
	 * @return Relation.
	 */
	public Relation getPlaceParentRelation() throws GException
	{
		// The parent is asked for again here; a root place passes null as the first argument.
		return getGlider().getRelation(getGlider().getParent(this, "places"), this, "places");
	}

}
