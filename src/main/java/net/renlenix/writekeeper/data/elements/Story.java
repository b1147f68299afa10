/*
 * Root story entity that holds metadata and links to its parts, chapters and scenes through Glider
 * relations named "storyPart", "chapter" and "scene". updateSizes recomputes sizes bottom-up.
 * Scene sizes are taken as they are, a chapter is the sum of its scenes, a part is the sum of its
 * sub-parts and chapters, and the story is the sum of its direct parts, chapters and scenes. The
 * ParentElement methods expose the same three links, so getChildrenLinkName has to stay consistent
 * with the typed getters.
 */
package net.renlenix.writekeeper.data.elements;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.liteprops.StringProperty;
import net.renlenix.writekeeper.data.elements.story.Chapter;
import net.renlenix.writekeeper.data.elements.story.Part;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.story.Status;
import net.renlenix.writekeeper.data.elements.story.StoryElement;

/**
 * The Class Story, parent of its parts, chapters and scenes.
 */
public class Story extends StoryElement implements ParentElement
{
   /** The story title */
   private StringProperty title = new StringProperty();
   
   /** The story subtitle */
   private String subtitle;
   
   /** The story copyright */
   private String copyright;
   
   /** The story notes */
   private String notes;
   
   /** The story creation date */
   private Date creationDate;
   
   /** The story author */
   private String author;
   
   /** The story resume */
   private byte[] resume;
 
   /** The story full content */
   private byte[] content;

   /** The possible children. */
   private transient List<PossibleChild> possibleChildren;
   
   /**
    * Instantiates a new story.
    */
   public Story()
   {
      // Every field gets a non-null default, so a fresh story has empty text, an empty resume and
      // content, status THOUGHT and the current time as its creation date.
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
   
   /*
    * Helpers
    */
   
   public static List<Story> getStories(Glider glider) throws GException
   {
      // Returns every Story entity the Glider holds, looked up by the class's full name.
      return glider.getClassEntities(Story.class.getName());
   }
   
   public static Story createStory(Glider glider, String title) throws GException
   {
      // The entity is created first and then given its title, so the title is not set during
      // creation.
      Story story = glider.createEntity(Story.class);
      story.setTitle(title);
      return story;
   }

   /**
    * Example: a story whose part holds one chapter with scenes of 100 and 50, plus one direct
    * scene of 30, gives chapter 150, part 150 and story 180. On a GException the trace is printed
    * and the story size is left unchanged, though sizes already written to parts and chapters
    * stay.
    */
   public void updateSizes()
   {
      int size = 0;
      try
      {
         for (Part part : getParts())
         {
            updatePartSize(part);
            size += part.getSize();
         }
         for (Chapter chapter : getChapters())
         {
            updateChapterSize(chapter);
            size += chapter.getSize();
         }
         for (Scene scene : getScenes())
         {
            size += scene.getSize();
         }
         setSize(size);
      }
      catch (GException e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * Sub-parts are updated recursively before their size is added, so nested parts are summed from
    * their current contents.
    */
   private void updatePartSize(Part part) throws GException
   {
      int size = 0;
      for (Part subpart : part.getSubParts())
      {
         updatePartSize(subpart);
         size += subpart.getSize();
      }
      for (Chapter chapter : part.getChapters())
      {
         updateChapterSize(chapter);
         size += chapter.getSize();
      }
      part.setSize(size);
   }
   
   /**
    * Scenes are leaves here, and their own sizes are read as stored and not recomputed.
    */
   private void updateChapterSize(Chapter chapter) throws GException
   {
      int size = 0;
      for (Scene scene : chapter.getScenes())
      {
         size += scene.getSize();
      }
      chapter.setSize(size);
   }

   /*
    * Attributes getters & setters
    */
   
   public final StringProperty getTitleProperty()
   {
      return title;
   }

   public final String getTitle()
   {
      return title.get();
   }

   public final void setTitle(String value)
   {
      title.set(value);;
   }

   public final String getSubtitle()
   {
      return subtitle;
   }

   public final void setSubtitle(String value)
   {
      subtitle = value;
   }

   public final String getCopyright()
   {
      return copyright;
   }

   public final void setCopyright(String value)
   {
      copyright = value;
   }

   public final String getNotes()
   {
      return notes;
   }

   public final void setNotes(String value)
   {
      notes = value;
   }

   public final Date getCreationDate()
   {
      return creationDate;
   }

   public final void setCreationDate(Date value)
   {
      creationDate = value;
   }

   public final String getAuthor()
   {
      return author;
   }

   public final void setAuthor(String value)
   {
      author = value;
   }

   public final byte[] getResume()
   {
      // A null resume is returned as an empty array, whereas getContent returns its field as it
      // is. The stored array itself is returned, not a copy.
      return resume == null ? new byte[0] : resume;
   }

   public final void setResume(byte[] value)
   {
      resume = value;
   }

   public final byte[] getContent()
   {
      return content;
   }

   public final void setContent(byte[] value)
   {
      content = value;
   }

   /*
    * Story relations
    */

   public List<Part> getStoryParts() throws GException
   {
      // Uses the same "storyPart" link as getParts, so both return the same list.
      return getGlider().getChildren(this, "storyPart");
   }

   public void addStoryPart(Part child) throws GException
   {
      // Passes the largest int value as the order position rather than a caller-chosen index as in
      // insertStoryPart.
      getGlider().createOrderedRelation(this, child, "storyPart", 2147483647L);
   }

   public void insertStoryPart(Part child, int position) throws GException
   {
      getGlider().createOrderedRelation(this, child, "storyPart", position);
   }

   public void removeStoryPartPart(Part child) throws GException
   {
      // Looks up the single relation by source, target and name, then removes only that link and
      // not the part entity.
      Relation relation = getGlider().getRelation(this, child, "storyPart");
      getGlider().removeRelation(relation);
   }

   public List<Relation> getStoryPartRelations() throws GException
   {
      // Returns only outgoing links from this story to its parts.
      return getGlider().getRelations(this, Direction.OUTGOING, "storyPart");
   }
   
   /*
    * Children interface
    */
   
   @Override
   public List<Element> getChildren() throws GException
   {
      // Children are listed as parts, then chapters, then scenes, each group in the order the
      // Glider returns it.
      List<Element> ret = new LinkedList<Element>();
      ret.addAll(getParts());
      ret.addAll(getChapters());
      ret.addAll(getScenes());
      return ret;
   }

   @Override
   public List<PossibleChild> getPossibleChildren()
   {
      // Built once on first call and cached. The field is transient, so after deserialization it
      // is null and gets rebuilt, using the Glider current at that time.
      if (possibleChildren == null)
      {
         possibleChildren = new ArrayList<PossibleChild>();
         possibleChildren.add(new PossibleChild(getGlider(), Part.class));
         possibleChildren.add(new PossibleChild(getGlider(), Chapter.class));
         possibleChildren.add(new PossibleChild(getGlider(), Scene.class));
      }
      return possibleChildren;
   }

   @Override
   public String getChildrenLinkName(Class<? extends Element> targetClass)
   {
      // Uses ==, so a subclass of Part, Chapter or Scene gets no link name. The names must match
      // those used by getParts, getChapters and getScenes.
      if (targetClass == Part.class)
      {
         return "storyPart";
      }
      if (targetClass == Chapter.class)
      {
         return "chapter";
      }
      if (targetClass == Scene.class)
      {
         return "scene";
      }
      // Any other target class has no link from a story.
      return null;
   }
   
   /*
    * Typed relations helpers 
    */
   
   public List<Part> getParts()  throws GException
   {
      return getGlider().getChildren(this, "storyPart");
   }
   
   public List<Chapter> getChapters() throws GException
   {
      return getGlider().getChildren(this, "chapter");
   }
   
   public List<Scene> getScenes() throws GException
   {
      return getGlider().getChildren(this, "scene");
   }
}
