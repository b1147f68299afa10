package net.renlenix.writekeeper.data.persons;

import java.awt.image.BufferedImage;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.glideui.utils.Related;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.story.Scene;
import net.renlenix.writekeeper.data.time.TimeLineStamp;

/**
 * The Class Person.
 */
public class Person extends Element
{
   
   /** The image. */
   private BufferedImage image;
   
   /** The alias. */
   private String alias;
   
   /**
    * Instantiates a new person.
    */
   private Person()
   {
      // The constructor is private, so persons are made only through createPerson or by the
      // glider.
      super();
   }
   
   /**
    * Creates the person.
    *
    * @param name the name
    * @return the person
    * @throws GException the GLIDE exception
    */
   public static Person createPerson(String name) throws GException
   {
      // Creates a person with no category.
      return createPerson(name, null);
   }

   /**
    * Creates the person.
    *
    * @param name the name
    * @param category the category
    * @return the person
    * @throws GException the GLIDE exception
    */
   public static Person createPerson(String name, Category category) throws GException
   {
      Person person = (Person)Bdd.getGlider().createEntity(Person.class);
      person.setName(name);
      if (category != null)
      {
         // Attaching goes through the category so the "categoryPerson" relation is made from the
         // parent side.
         category.addPerson(person);
      }
      return person;
   }
   
   /**
    * Gets the image.
    *
    * @return the image
    */
   public BufferedImage getImage()
   {
      return image;
   }

   /**
    * Gets the alias.
    *
    * @return the alias
    */
   public final String getAlias()
   {
      return alias;
   }


   /**
    * Sets the alias.
    *
    * @param value the new alias
    */
   public final void setAlias(String value)
   {
      alias = value;
   }


   /**
    * Gets the persons.
    *
    * @return the persons
    * @throws GException the GLIDE exception
    */
   public static List<Person> getPersons() throws GException
   {
      return Bdd.getGlider().getClassEntities(Person.class.getName());
   }

  /**
    * Gets the scenes.
    *
    * @return the scenes
    * @throws GException the GLIDE exception
    */
   public List<Scene> getScenes() throws GException
   {
      // Scenes point to persons through "persons", so they are found as parents of this person.
      return getGlider().getParents(this, "persons");
   }

   /**
    * Gets the scene relations.
    *
    * @return the scene relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getSceneRelations() throws GException
   {
      // Incoming relations are used because the scene is the source of the link.
      return getGlider().getRelations(this, Direction.INCOMING, "persons");
   }

   /**
    * Gets the scenes narrated by this person.
    *
    * @return the narrated scenes
    * @throws GException the GLIDE exception
    */
   public List<Scene> getNarratorScenes() throws GException
   {
      // Scenes point to their narrator through "narrator", so those scenes are parents here.
      return getGlider().getParents(this, "narrator");
   }

   /**
    * Gets the narrated scene relations.
    *
    * @return the narrated scene relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getNarratorSceneRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.INCOMING, "narrator");
   }

   /**
    * Gets the related.
    *
    * @return the related
    * @throws GException the GLIDE exception
    */
   public List<Person> getRelated() throws GException
   {
      // Only outgoing links are followed; persons that list this one are not included.
      return getGlider().getChildren(this, "related");
   }

   /**
    * Gets the related relations.
    *
    * @return the related relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getRelatedRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "related");
   }
   
   /**
    * Adds a related person with a reason.
    *
    * @param person the person
    * @param reason the reason
    * @throws GException the GLIDE exception
    */
   public void addRelated(Person person, String reason) throws GException
   {
      // A Related relation is created so a reason can be stored on the link itself.
      Related related = (Related) getGlider().createRelation(this, person, "related", Related.class);
      related.setReason(reason);
   }
   
   /**
    * Removes the related person.
    *
    * @param person the person
    * @throws GException the GLIDE exception
    */
   public void removeRelated(Person person) throws GException
   {
      // Removes only the link from this person to the other; any link in the other direction
      // stays.
      Relation relation = getGlider().getRelation(this, person, "related");
      getGlider().removeRelation(relation);
   }

   /**
    * Gets the dates.
    *
    * @return the dates
    * @throws GException the GLIDE exception
    */
   public List<TimeLineStamp> getDates() throws GException
   {
      return getGlider().getChildren(this, "dates");
   }

   /**
    * Gets the dates relations.
    *
    * @return the dates relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getDatesRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "dates");
   }
   
   /**
    * Adds the date.
    *
    * @param stamp the stamp
    * @param reason the reason
    * @throws GException the GLIDE exception
    */
   public void addDate(TimeLineStamp stamp, String reason) throws GException
   {
      // Dates also use Related so each date can carry a reason.
      Related related = (Related) getGlider().createRelation(this, stamp, "dates", Related.class);
      related.setReason(reason);
   }
   
   /**
    * Removes the date.
    *
    * @param stamp the stamp
    * @throws GException the GLIDE exception
    */
   public void removeRelated(TimeLineStamp stamp) throws GException
   {
      // This overload removes a date, not a related person, chosen by the argument type.
      Relation relation = getGlider().getRelation(this, stamp, "dates");
      getGlider().removeRelation(relation);
   }
   
   /**
    * Gets the category.
    *
    * @return the category
    * @throws GException the GLIDE exception
    */
   public Category getCategory() throws GException
   {
      return (Category) getGlider().getParent(this, "categoryPerson");
   }

   /**
    * Gets the category relation.
    *
    * @return the category relation
    * @throws GException the GLIDE exception
    */
   public Relation getCategoryRelation() throws GException
   {
      // A person with no category passes a null parent to getRelation.
      Category cat = getCategory();
      return getGlider().getRelation(cat, this, "categoryPerson");
   }

}
