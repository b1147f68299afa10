package net.renlenix.writekeeper.data.elements.story;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.Relation;
import net.renlenix.swing.misc.TimeStamp;
import net.renlenix.swing.pageelements.data.Duration;
import net.renlenix.utils.StreamLister;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.flux.Flux;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.persons.PointOfView;
import net.renlenix.writekeeper.data.elements.place.Place;

/**
 * This class represents the most basic elements of a story. It rpresents a scene.
 * A scene has a text, a date and a pov.
 */
public class Scene extends StoryElement 
{
	/**
	 * The text is stored as bytes in the platform default charset and decoded with the same one.
	 */
	private byte[] text = new byte[0];
	private PointOfView pov;
	private TimeStamp date = new TimeStamp();
	private Duration duration = new Duration();


	public static Scene createScene(Glider glider, String name) throws GException
	{
		return createScene(glider, name, null);
	}

	public static Scene createScene(Glider glider, String name, Chapter chapter) throws GException
	{
		Scene scene = glider.createEntity(Scene.class);
		scene.setName(name);
		if (chapter != null)
		{
			chapter.addScene(scene);
		}
		return scene;
	}

	// Here all atributes **************************************
	public final String getText()
	{
		// Decoding with the default charset means text written on a machine with a different
		// default may not round-trip.
		return new String(text);
	}
	public final void setText(String value)
	{
		// A null value throws NullPointerException.
		text = value.getBytes();
	}
	 
	public final PointOfView getPov()
	{
		return pov;
	}
	public final void setPov(PointOfView value)
	{
		pov = value;
	}

	public final TimeStamp getDate()
	{
		return date;
	}
	public final void setDate(TimeStamp value)
	{
		date = value;
	}

	public final Duration getDuration()
	{
		return duration;
	}
	/**
	 * This overload sets the duration, not the date; the argument type picks it over
	 * setDate(TimeStamp).
	 */
	public final void setDate(Duration value)
	{
		duration = value;
	}

	/**
	 * Getter of OToOutgoing link on field Persons. Getter.
	 * @return List of Person.
	 */
	public List<Person> getPersons()
	{
		try
		{
			return getGlider().<Person>getChildren(this, "persons");
		}
		catch (GException g)
		{
			// The exception is only constructed; callers receive an empty list rather than an
			// error.
			new LntException("Error gettins persons", g);
			return new LinkedList<>();
		}
	}

	/**
	 * Setter of link on field Persons. 
	 * @param child the Person to add in link.
	 */
	public void addPerson(Person child) throws GException
	{
		// Integer.MAX_VALUE as the position appends the person to the end of the ordered list.
		getGlider().<Person>createOrderedRelation(this, child, "persons", Integer.MAX_VALUE);
	}

	/**
	 * Setter of link on field Persons. 
	 * @param child the Person to add in link.
	 * WARNING: addPerson() method is probably OK if you want to append. 
	 */
	public void insertPerson(Person child, int position) throws GException
	{
		getGlider().<Person>createOrderedRelation(this, child, "persons", position);
	}
	

	/**
	 * Unsetter of link on field Persons. 
	 * @param child the Person to remove from link.
	 */
	public void removePerson(Person child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "persons");
		getGlider().removeRelation(r);
	}

	/**
	 * Getter of OToOutgoing relation list on field Persons. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getPersonRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "persons");
	}


	/**
	 * Getter of OToOutgoing link on field Flux. Getter.
	 * @return List of Flux.
	 */
	public List<Flux> getFluxes()
	{
		try
		{
			return getGlider().<Flux>getChildren(this, "fluxes");
		}
		catch (GException g)
		{
			new LntException("Error getting fluxes", g);
			return new LinkedList<>();
		}
	}

	/**
	 * Setter of link on field Flux. 
	 * @param child the Flux to add in link.
	 */
	public void addFlux(Flux child) throws GException
	{
		getGlider().<Flux>createOrderedRelation(this, child, "fluxes", Integer.MAX_VALUE);
	}

	/**
	 * Setter of link on field Flux. 
	 * @param child the Flux to add in link.
	 * WARNING: addFlux() method is probably OK if you want to append. 
	 */
	public void insertFlux(Flux child, int position) throws GException
	{
		getGlider().<Flux>createOrderedRelation(this, child, "fluxes", position);
	}
	

	/**
	 * Unsetter of link on field Flux. 
	 * @param child the Flux to remove from link.
	 */
	public void removeFlux(Flux child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "fluxes");
		getGlider().removeRelation(r);
	}

	/**
	 * Getter of OToOutgoing relation list on field Flux. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getFluxRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "fluxes");
	}


	/**
	 * Getter of ManyToOutgoing link on field Place. Getter.
	 * @return Place.
	 */
	public Place getPlace()
	{
		try 
		{
			// Only one place is linked, since setPlace drops the earlier link.
			return getGlider().getChild(this, "scenePlace");
		}
		catch (GException g)
		{
			new LntException("Error getting place", g);
			// Null covers both "no place" and a lookup error.
			return null;
		}
	}
	

	/**
	 * Setter of link on field Place. 
	 * @param child the Place to add in link.
	 */
	public void setPlace(Place child) throws GException
	{
		// Existing place links are dropped first, as in setNarrator.
		getGlider().removeRelations(this, "scenePlace");
		getGlider().<Place>createRelation(this, child, "scenePlace");
	}

	/**
	 * Unsetter of link on field Place. 
	 * @param child the Place to remove from link.
	 */
	public void removePlace(Place child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "scenePlace");
		getGlider().removeRelation(r);
	}
	

	/**
	 * Getter of ManyToOutgoing link on field Narrator. Getter.
	 * @return Person.
	 */
	public Person getNarrator()
	{
		try 
		{
			return getGlider().getChild(this, "narrator");
		}
		catch (GException g)
		{
			new LntException("Error getting narrator", g);
			return null;
		}
	}
	

	/**
	 * Setter of link on field Narrator. 
	 * @param child the Person to add in link.
	 */
	public void setNarrator(Person child) throws GException
	{
		// Existing narrator links are dropped first, so a scene keeps at most one narrator.
		getGlider().removeRelations(this, "narrator");
		getGlider().<Person>createRelation(this, child, "narrator");
	}


	/**
	 * Getter of ManyToOutgoing link on field SceneParent. Getter.
	 * @return Part.
	 */
	public Part getSceneParent() throws GException
	{
		// Chapters also link scenes through "scene"; a parent that is not a Part gives null.
		Object parent = getGlider().getParent(this, "scene");
		return parent instanceof Part ? (Part) parent : null;
	}
	

	/**
	 * Getter of ManyToOutgoing relation on field SceneParent. Getter.
	 * @return Relation.
	 */
	public Relation getSceneParentRelation() throws GException
	{
		return getGlider().getRelation(getGlider().getParent(this, "scene"), this, "scene");
	}

	public static List<Scene> getScenesByDate(Glider glider)
	{
		// Ordered by TimeStamp.compareTo; a scene whose date was set to null would throw here.
		return new ScenesStream(glider).getElementsByComparison((a, b) -> a.getDate().compareTo(b.getDate()));
	}

	public static List<Scene> getScenesByDate(Story story)
	{
		return new StoryStream(story).getElementsByComparison((a, b) -> a.getDate().compareTo(b.getDate()));
	}
	
	public static List<Scene> getScenesInStories(List<Story> stories)
	{
		List<Scene> ret = new LinkedList<>();
		for (Story s : stories)
		{
			if (s != null)
			{
				try
				{
					// Scenes under parts come before scenes in chapters held directly by the
					// story.
					for (Part p : s.getParts())
					{
						ret.addAll(getScenesInPart(p));
					}
					for (Chapter c : s.getChapters())
					{
						ret.addAll(getScenesInChapter(c));
					}
				}
				catch (GException e)
				{
					new LntException("Error getting scenes", e);
				}
			}
		}
		return ret;
	}

	public static List<Scene> getScenesInPart(Part p)
	{
		List<Scene> ret = new LinkedList<>();
		try
		{
			// Depth-first: sub-parts first, then chapters, then this part's own scenes.
			for (Part pp : p.getSubParts())
			{
				ret.addAll(getScenesInPart(pp));
			}
			for (Chapter c : p.getChapters())
			{
				ret.addAll(getScenesInChapter(c));
			}
			ret.addAll(p.getScenes());
		}
		catch (GException e)
		{
			// Errors are swallowed; the scenes gathered before the failure are returned.
			new LntException("Error getting scenes", e);
		}
		return ret;
	}

	public static List<Scene> getScenesInChapter(Chapter c)
	{
		List<Scene> ret = new LinkedList<>();
		try
		{
			ret.addAll(c.getScenes());
		}
		catch (GException e)
		{
			new LntException("Error getting scenes", e);
		}
		return ret;
	}

	private static class ScenesStream implements StreamLister<Scene>
	{
		private Glider glider;

		public ScenesStream(Glider glider)
		{
			this.glider = glider;
		}

		@Override
		public List<Scene> getElements()
		{
			// If the lookup fails, this empty list is returned instead.
			List<Scene> ret = new LinkedList<>();
			try 
			{
				ret = glider.getClassEntities(Scene.class.getName());
			}
			catch (GException e)
			{
				new LntException("Error getting all scenes", e);
			}
			return ret;
		}
	}

	private static class StoryStream implements StreamLister<Scene>
	{
		Story story;
		
		StoryStream(Story story)
		{
			this.story = story;
		}
		@Override
		public List<Scene> getElements()
		{
			// The single story is wrapped in a list so that the multi-story gathering can be
			// reused.
			List<Story> list = new LinkedList<Story>();
			list.add(story);
			return getScenesInStories(list);
		}
	}
}
