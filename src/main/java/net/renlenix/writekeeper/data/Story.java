package net.renlenix.writekeeper.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.liteprops.StringProperty;
import net.renlenix.writekeeper.data.story.Part;
import net.renlenix.writekeeper.data.story.Scene;
import net.renlenix.writekeeper.data.story.Status;
import net.renlenix.writekeeper.data.story.StoryElement;

/**
 * Class Story
 *
 */
public class Story extends StoryElement implements ParentElement
{
   /** The story title. */
   private StringProperty title = new StringProperty();
   
   /** The story subtitle. */
   private String subtitle;
   
   /** The story copyright. */
   private String copyright;
   
   /** The story notes. */
   private String notes;
   
   /** The creation date. */
   private Date creationDate;
   
   /** The author. */
   private String author;
   
   /** The resume. */
   private byte[] resume;
   
   /** The content. */
   private byte[] content;

   /** The possible children. */
   private transient List<PossibleChild> possibleChildren;


   /**
    * Instantiates a new story.
    */
   public Story()
   {
      // Every field starts non-null: empty strings, the current date, THOUGHT status and empty
      // byte arrays.
      setTitle("");
      setSubtitle("");
      setCopyright("");
      setNotes("");
      setCreationDate(new Date());
      setAuthor("");
      setStatus(Status.THOUGHT);
      setResume(new byte[0]);
      setContent(new byte[0]);
   }

   /**
    * Gets the stories.
    * Return all story instances from database.
    * @return the stories
    * @throws GException a glider exception
    */
   public static List<Story> getStories() throws GException
   {
      // Loads every Story entity from the database through the shared glider.
      return Bdd.getGlider().getClassEntities(Story.class.getName());
   }

   /**
    * Creates the story.
    * Create the story
    * @param title the title
    * @return the story
    * @throws GException the g exception
    */
   public static Story createStory(String title) throws GException
   {
      // The entity is created through the glider, so the new story is stored and tracked by it;
      // the title is set afterwards.
      Story story = (Story) Bdd.getGlider().createEntity(Story.class);
      story.setTitle(title);
      return story;
   }

   public final StringProperty getTitleProperty()
   {
      return title;
   }
   
   /**
    * Gets the title.
    *
    * @return the title
    */
   public final String getTitle()
   {
      return title.get();
   }
   
   /**
    * Sets the title.
    *
    * @param value the title value
    */
   public final void setTitle(String value)
   {
      title.set(value);
   }

   /**
    * Gets the subtitle.
    *
    * @return the subtitle
    */
   public final String getSubtitle()
   {
      return subtitle;
   }
   
   /**
    * Sets the subtitle.
    *
    * @param value the subtitle
    */
   public final void setSubtitle(String value)
   {
      this.subtitle = value;
   }
   
   /**
    * Gets the copyright.
    *
    * @return the copyright
    */
   public final String getCopyright()
   {
      return copyright;
   }
   
   /**
    * Sets the copyright.
    *
    * @param value the copyright
    */
   public final void setCopyright(String value)
   {
      this.copyright = value;
   }
   
   /**
    * Gets the notes.
    *
    * @return the notes
    */
   public final String getNotes()
   {
      return notes;
   }
   
   /**
    * Sets the notes.
    *
    * @param value the notes
    */
   public final void setNotes(String value)
   {
      this.notes = value;
   }
   
   /**
    * Gets the creation date.
    *
    * @return the creation date
    */
   public final Date getCreationDate()
   {
      return creationDate;
   }
   
   /**
    * Sets the creation date.
    *
    * @param value the creation date
    */
   public final void setCreationDate(Date value)
   {
      this.creationDate = value;
   }
   
   /**
    * Gets the author.
    *
    * @return the author
    */
   public final String getAuthor()
   {
      return author;
   }
   
   /**
    * Sets the author.
    *
    * @param value the author
    */
   public final void setAuthor(String value)
   {
      this.author = value;
   }
   
   /**
    * Gets the resume.
    *
    * @return the resume
    */
   public final byte[] getResume()
   {
      // Never returns null; a missing resume is returned as an empty array. getContent has no such
      // guard.
      return resume == null ? new byte[0] : resume;
   }
   
   /**
    * Sets the resume.
    *
    * @param value the resume
    */
   public final void setResume(byte[] value)
   {
      this.resume = value;
   }
   
   /**
    * Gets the content.
    *
    * @return the content
    */
   public final byte[] getContent()
   {
      return content;
   }
   
   /**
    * Sets the content.
    *
    * @param value the content
    */
   public final void setContent(byte[] value)
   {
      this.content = value;
   }
   
   /**
    * Gets the story parts.
    *
    * @return the story parts
    * @throws GException the g exception
    */
   public List<Part> getStoryParts() throws GException
   {
      return getGlider().getChildren(this, "storyPart");
   }

   /**
    * Adds the story part.
    *
    * @param child the child
    * @throws GException the g exception
    */
   public void addStoryPart(Part child) throws GException
   {
      // Integer.MAX_VALUE as position appends the part after the existing "storyPart" children.
      getGlider().createOrderedRelation(this, child, "storyPart", Integer.MAX_VALUE);
   }
   
   /**
    * Insert story part.
    *
    * @param child the child
    * @param position the position
    * @throws GException the g exception
    */
   public void insertStoryPart(Part child, int position) throws GException
   {
      getGlider().createOrderedRelation(this, child, "storyPart", position);
   }
   
   /**
    * Removes the story part.
    *
    * @param child the child
    * @throws GException the g exception
    */
   public void removeStoryPartPart(Part child) throws GException
   {
      // Uses the "storyPart" link, so only parts added with addStoryPart or insertStoryPart can be
      // removed here.
      Relation relation = getGlider().getRelation(this, child, "storyPart");
      getGlider().removeRelation(relation);
   }

   /**
    * Gets the story part relations.
    *
    * @return the story part relations
    * @throws GException the g exception
    */
   public List<Relation> getStoryPartRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "storyPart");
   }
   
   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildren()
    */
   @Override
   public List<net.renlenix.glide.Element> getChildren() throws GException
   {
      // Lists the "part" and "scene" children; "storyPart" relations are left out.
      List<net.renlenix.glide.Element> ret = new LinkedList<>();
      ret.addAll(getParts());
      ret.addAll(getScenes());
      return ret;
   }
   
   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getPossibleChildren()
    */
   @Override
   public List<PossibleChild> getPossibleChildren()
   {
      // Built lazily on first call and kept in a transient field, so it is rebuilt after
      // deserialization.
      if(possibleChildren == null)
      {
         possibleChildren = new ArrayList<PossibleChild>();
         possibleChildren.add(new PossibleChild(getGlider(), Part.class));
         possibleChildren.add(new PossibleChild(getGlider(), Scene.class));
      }
      return possibleChildren;
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildrenLinkName(java.lang.Class)
    */
   @Override
   public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
   {
      // These link names must match the ones used by getParts and getScenes; any other class
      // returns null.
      if(targetClass == Part.class)
      {
         return "part";
      }

      if(targetClass == Scene.class)
      {
         return "scene";
      }

      return null;
   }

   /**
    * Gets the parts.
    *
    * @return the parts
    * @throws GException the g exception
    */
   public List<Part> getParts() throws GException
   {
      return getGlider().getChildren(this, "part");
   }
   
   /**
    * Gets the scenes.
    *
    * @return the scenes
    * @throws GException the g exception
    */
   public List<Scene> getScenes() throws GException
   {
      return getGlider().getChildren(this, "scene");
   }
}
