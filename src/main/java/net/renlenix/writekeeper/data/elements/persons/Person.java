package net.renlenix.writekeeper.data.elements.persons;

import java.awt.image.BufferedImage;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.Related;
import net.renlenix.glide.Relation;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.time.TimeLineStamp;

/**
 *	This class represents main character, narrator or any named character.
 *	A person may have a category, related persons and dates.
 */
public class Person extends Element
{
	/**
	 * The link name used by scenes to list their persons, which is why getScenes follows incoming
	 * links with it.
	 */
	public static final String PERSONS_KEY = "persons";
	public static final String NARRATOR_KEY = "narrator";
	public static final String RELATED_KEY = "related";
	public static final String DATES_KEY = "dates";
	/**
	 * Must equal the literal Category uses for its person links, or getCategory will not find the
	 * owner.
	 */
	public static final String CATEGORYPERSON_KEY = "categoryPerson";

	// Here all atributes **************************************
	private BufferedImage image;

	private String alias;

	/**
	* Creates a new instance of the Person class.
	* This constructor is used by glider.
	*/
	private Person()
	{
	}

	public static Person createPerson(Glider glider, String name) throws GException
	{
		// A person created here belongs to no category until one adds it.
		return createPerson(glider, name, null);
	}

	public static Person createPerson(Glider glider, String name, Category category) throws GException
	{
		Person person = glider.createEntity(Person.class);
		person.setName(name);
		if (category != null)
		{
			// The entity is created first, then linked, so a failure while linking still leaves an
			// uncategorised person in the glider.
			category.addPerson(person);
		}
		return person;
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public final String getAlias()
	{
		return alias;
	}
	public final void setAlias(String value)
	{
		alias = value;
	}
	 
	public static List<Person> getPersons(Glider glider) throws GException
	{
		return glider.getClassEntities(Person.class.getName());
	}

		/**
		 * Getter of ManyToOutgoing link on field Scenes. Getter.
		 * @return List of Scene.
		 */
		public List<Scene> getScenes() throws GException
		{
			// Scenes point to persons, so the scenes are the parents on this link.
			return getGlider().getParents(this, PERSONS_KEY);
		}
		

		/**
		 * Getter of ManyToOutgoing relation list on field Scenes. Getter.
		 * @return List of Relation.
		 */
		public List<Relation> getSceneRelations() throws GException
		{
			return getGlider().getRelations(this, Direction.INCOMING, PERSONS_KEY);
		}

		/**
		 * Getter of ManyToOutgoing link on field NarratorScenes. Getter.
		 * @return List of Scene.
		 */
		public List<Scene> getNarratorScenes() throws GException
		{
			return getGlider().getParents(this, NARRATOR_KEY);
		}
		

		/**
		 * Getter of ManyToOutgoing relation list on field NarratorScenes. Getter.
		 * @return List of Relation.
		 */
		public List<Relation> getNarratorSceneRelations() throws GException
		{
			return getGlider().getRelations(this, Direction.INCOMING, NARRATOR_KEY);
		}


	/**
	 * Getter of OToOutgoing link on field Related. Getter.
	 * @return List of Person.
	 */
	public List<Person> getRelated() throws GException
	{
		return getGlider().<Person>getChildren(this, RELATED_KEY);
	}


	/**
	 * Getter of OToOutgoing relation list on field Related. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getRelatedRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, RELATED_KEY);
	}

	public void addRelated(Person person, String reason) throws GException
	{
		// The link is made as a Related relation so that it can carry a reason text.
		Related related = getGlider().<Related>createRelation(this, person, RELATED_KEY, Related.class);
		related.setReason(reason);
	}

	public void removeRelated(Person person) throws GException
	{
		Relation r = getGlider().getRelation(this, person, RELATED_KEY);
		getGlider().removeRelation(r);
	}


	public List<TimeLineStamp> getDates() throws GException
	{
		return getGlider().<TimeLineStamp>getChildren(this, DATES_KEY);
	}


	/**
	 * Getter of OToOutgoing relation list on field Dates. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getDatesRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, DATES_KEY);
	}

	public void addDate(TimeLineStamp stamp, String reason) throws GException
	{
		// Dates reuse the Related relation type, so each date also keeps a reason.
		Related related = getGlider().<Related>createRelation(this, stamp, DATES_KEY, Related.class);
		related.setReason(reason);
	}

	/**
	 * This overload removes a date link, not a related person; the argument type picks which one
	 * runs.
	 */
	public void removeRelated(TimeLineStamp stamp) throws GException
	{
		Relation r = getGlider().getRelation(this, stamp, DATES_KEY);
		getGlider().removeRelation(r);
	}

	public Category getCategory() throws GException
	{
		return getGlider().getParent(this, CATEGORYPERSON_KEY);
	}
	

	/**
	 * Getter of ManyToOutgoing relation on field PersonCategory. Getter.
	 * @return Relation.
	 */
	public Relation getCategoryRelation() throws GException
	{
		// With no category, the first argument passed to getRelation is null.
		return getGlider().getRelation(getCategory(), this, CATEGORYPERSON_KEY);
	}
}
