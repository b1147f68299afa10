package net.renlenix.writekeeper.data.story;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.swing.misc.TimeStamp;
import net.renlenix.utils.StreamLister;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.Story;
import net.renlenix.writekeeper.data.flux.Flux;
import net.renlenix.writekeeper.data.persons.Person;
import net.renlenix.writekeeper.data.persons.PointOfView;
import net.renlenix.writekeeper.data.place.Place;

/**
 * A scene keeps its text, point of view and date, plus ordered persons, fluxes, one place and one
 * narrator.
 */
public class Scene extends StoryElement 
{
	/**
	 * Stored as bytes in the platform default charset; getText decodes the same way, so text read
	 * on another platform may differ.
	 */
	private byte[] text = new byte[0];
	private PointOfView pov;
	private TimeStamp date = new TimeStamp();

	/**
	 * Instantiates a new scene.
	 * The scene is created with no parent.
	 *
	 * @param name the scene name
	 * @return the scene
	 * @throws GException 
	 */
	public static Scene createScene(String name) throws GException
	{
		return createScene(name, null);
	}

	/**
	 * Instantiates a new scene, with an indicated parent. The scene is
	 * added to the indicated part.
	 *
	 * @param name the scene name
	 * @param part the parent part
	 * @return the scene
	 * @throws GException 
	 */
	public static Scene createScene(String name, Part part) throws GException
	{
		Scene scene = (Scene)Bdd.getGlider().createEntity(Scene.class);
		scene.setName(name);
		if (part != null)
		{
			part.addScene(scene);
		}
		return scene;
	}
	
	/**
	 * property getter
	 */
	public final String getText() {
		return new String(text);
	}

	/**
	 * property setter
	 */
	public final void setText(String value) {
		// A null value throws NullPointerException here.
		this.text = value.getBytes();
	}

	/**
	 * property getter
	 */
	public final PointOfView getPov() {
		return pov;
	}

	/**
	 * property setter
	 */
	public final void setPov(PointOfView value) {
		this.pov = value;
	}

	/**
	 * property getter
	 */
	public final TimeStamp getDate() {
		return date;
	}

	/**
	 * property setter
	 */
	public final void setDate(TimeStamp value) {
		this.date = value;
	}


    /**
     * Gets the persons.
     *
     * @return the persons
     */
    public List<Person> getPersons()
    {
    		// Read errors are wrapped in an LntException that is neither thrown nor stored, and an
    		// empty list is returned.
    		try {
				return getGlider().getChildren(this, "persons");
			} catch (GException e) {
				new LntException("Error gettins persons", e);
			}
    		return new LinkedList<>();
    }

    /**
     * Adds the person.
     *
     * @param child the person
     * @throws GException 
     */
    public void addPerson(Person child) throws GException
    {
    		// Integer.MAX_VALUE as position appends after all current persons.
    		getGlider().createOrderedRelation(this, child, "persons", Integer.MAX_VALUE);
    }

    /**
     * Inserts the person.
     *
     * @param child the person
     * @param position the position in the list
     * @throws GException 
     */
    public void insertPerson(Person child, int position) throws GException
    {
    		getGlider().createOrderedRelation(this, child, "persons", position);
    }

    /**
     * Removes the person.
     *
     * @param child the person
     * @throws GException 
     */
    public void removePerson(Person child) throws GException
    {
	    	Relation relation = getGlider().getRelation(this, child, "persons");
	    	getGlider().removeRelation(relation);
    }

    /**
     * Gets the persons relations.
     *
     * @return the persons relations
     * @throws GException 
     */
    public List<Relation> getPersonRelations() throws GException
    {
        return getGlider().getRelations(this, Direction.OUTGOING, "persons");
    }

    /**
     * Gets the fluxes.
     *
     * @return the fluxes
     */
    public List<Flux> getFluxes()
    {
    		try {
				return getGlider().getChildren(this, "fluxes");
			} catch (GException e) {
				new LntException("Error getting fluxes", e);
			}
    		return new LinkedList<>();
    }
    
    /**
     * Adds the flux.
     *
     * @param child the flux
     * @throws GException the g exception
     */
    public void addFlux(Flux child) throws GException
    {
    		getGlider().createOrderedRelation(this, child, "fluxes", Integer.MAX_VALUE);
    }

    /**
     * Inserts a flux at the desired index.
     *
     * @param child the flux
     * @param position index
     * @throws GException the g exception
     */
    public void insertFlux(Flux child, int position) throws GException
    {
    		getGlider().createOrderedRelation(this, child, "fluxes", position);
    }

    /**
     * Removes the flux.
     *
     * @param child the flux
     * @throws GException 
     */
    public void removeFlux(Flux child) throws GException
    {
	    	Relation relation = getGlider().getRelation(this, child, "fluxes");
	    	getGlider().removeRelation(relation);
    }

    /**
     * Gets the flux relations.
     *
     * @return the flux relations
     * @throws GException 
     */
    public List<Relation> getFluxRelations() throws GException
    {
        return getGlider().getRelations(this, Direction.OUTGOING, "fluxes");
    }
    /**
     * Gets the scene place.
     *
     * @return the place
     */
    public Place getPlace ()
    {
    		try {
				// Returns null both when no place is linked and when the lookup fails.
				return (Place) getGlider().getChild(this, "scenePlace");
			} catch (GException e) {
				new LntException("Error getting place", e);
			}
    		return null;
    }
    
    /**
     * Sets the place.
     *
     * @param child the place
     * @throws GException the g exception
     */
    public void setPlace(Place child) throws GException
    {
    		// Like setNarrator, old "scenePlace" relations are removed first, so at most one place
    		// stays linked.
    		getGlider().removeRelations(this, "scenePlace");
    		getGlider().createRelation(this, child, "scenePlace");
    }

    /**
     * Removes the place.
     *
     * @param child the place
     * @throws GException 
     */
    public void removePlace(Place child) throws GException
    {
	    	Relation relation = getGlider().getRelation(this, child, "scenePlace");
	    	getGlider().removeRelation(relation);
    }

    /**
     * Gets the narrator.
     *
     * @return the narrator persons
     */
    public Person getNarrator()
    {
    		try {
				return (Person) getGlider().getChild(this, "narrator");
			} catch (GException e) {
				new LntException("Error getting narrator", e);
			}
    		return null;
    }

    /**
     * Sets the narrator.
     *
     * @param child the person
     * @throws GException the g exception
     */
    public void setNarrator(Person child) throws GException
    {
    		// Old narrator links are dropped before the new one is made, so at most one narrator
    		// stays linked.
    		getGlider().removeRelations(this, "narrator");
    		getGlider().createRelation(this, child, "narrator");
    }

    /* ************************************************************************************************************* */
    /* scene parent **/
    /* ************************************************************************************************************* */
    public Part getSceneParent() throws GException {
        return  (Part) getGlider().getParent(this, "scene");
    }

    public Relation getSceneParentRelation() throws GException {
        return getGlider().getRelation(getGlider().getParent(this, "scene"), this, "scene");
    }

	/**
	 * Gets all the scenes, ordered by date.
	 * 
	 * @return a list of all scenes
	 */
	public static List<Scene> getScenesByDate() 
	{
		ScenesStream stream = new ScenesStream();
		// Sorts by TimeStamp.compareTo; two scenes with the same date keep whatever order the sort
		// leaves them in.
		return stream.getElementsByComparison((Scene s1, Scene s2) -> (s1.getDate().compareTo(s2.getDate())));
	}
	
	/**
	 * Gets all the scenes in story, ordered by date.
	 * 
	 * @param story the story 
	 * @return a list of all scenes : empty in case of problem
	 */
	public static List<Scene> getScenesByDate(Story story) 
	{
		StoryStream stream = new StoryStream(story);
		return stream.getElementsByComparison((Scene s1, Scene s2) -> (s1.getDate().compareTo(s2.getDate())));
	}
	
	/**
	 * Gets all the scenes in story.
	 * 
	 * @param story the story to get the scenes from
	 * @return a list of all scenes : empty in case of problem
	 */
	public static List<Scene> getScenesInStory(Story story) 
	{
		List<Scene> ret = new LinkedList<>();
   		// A null story gives an empty list, not an exception.
   		if (story != null)
		{
   			try 
   			{
   				// Parts are visited in story order, so scenes come out part by part.
   				for (Part part : story.getParts())
   				{
   					ret.addAll(getScenesInPart(part));
   				}
			} 
   			catch (GException e) 
   			{
   				// A failure midway returns the scenes gathered so far.
   				new LntException("Error getting scenes", e);
			}
		}
		return ret;
	}
	
	/**
	 * Gets all the scenes in story part.
	 * 
	 * @param part the part to get the scenes from
	 * @return a list of all scenes : empty in case of problem
	 */
	public static List<Scene> getScenesInPart(Part part) 
	{
		// A null part throws NullPointerException at getSubParts.
		List<Scene> ret = new LinkedList<>();
   		try 
   		{
   			// Depth first: every sub-part's scenes come before this part's own scenes. For a part
   			// with sub-part A (scene a1) and scene s1, the result is a1, s1.
   			for (Part subPart : part.getSubParts())
   			{
   				ret.addAll(getScenesInPart(subPart));
   			}
   			ret.addAll(part.getScenes());
		} 
   		catch (GException e) 
   		{
   			// Errors are not passed on; the list holds whatever was gathered before the failure.
   			new LntException("Error getting scenes", e);
		}
		return ret;
	}
	
	/**
	 * Supplies every scene in the store as the source for a sorted listing.
	 */
	private static class ScenesStream implements StreamLister<Scene>
	{
		/* (non-Javadoc)
		 * @see net.renlenix.utils.StreamLister#getElements()
		 */
		public List<Scene> getElements()
		{
			List<Scene> ret = new LinkedList<>();
			try {
				ret = Bdd.getGlider().getClassEntities(Scene.class.getName());
			} catch (GException e) 
			{
				new LntException("Error getting all scenes", e);
			}
			return ret;
		}
	}

	/**
	 * Supplies only the scenes reachable from one story, depth first through its parts.
	 */
	private static class StoryStream implements StreamLister<Scene>
	{
		Story story;
		
		StoryStream(Story story)
		{
			this.story = story;
		}
		
		/* (non-Javadoc)
		 * @see net.renlenix.utils.StreamLister#getElements()
		 */
		public List<Scene> getElements()
		{
			return getScenesInStory(story);
		}
	}
}
