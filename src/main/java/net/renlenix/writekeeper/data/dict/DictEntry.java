package net.renlenix.writekeeper.data.dict;

import java.awt.image.BufferedImage;
import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.writekeeper.data.Element;

/**
 * The Class DictEntry.
 */
public class DictEntry extends Element
{
   
   /** The image. */
   private BufferedImage image;

   /**
    * Creates a dictionary entry.
    *
    * @param name the name
    * @param line the group to add the entry to, may be null
    * @return the dictionary entry
    * @throws GException the GLIDE exception
    */
   public static DictEntry createDictEntry(String name, DictGroup line) throws GException
   {
      // The entity is made through the shared glider, not a constructor, so it is registered
      // before its name is set.
      DictEntry stamp = (DictEntry)Bdd.getGlider().createEntity(DictEntry.class);
      stamp.setName(name);
      // A null group leaves the entry unattached; it is still stored and listed by
      // getAllDictEntries.
      if(line != null)
      {
         line.addEntry(stamp);
      }
      return stamp;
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
    * Gets all the dictionary entries.
    *
    * @return all the dictionary entries
    * @throws GException the glide exception
    */
   public static List<DictEntry> getAllDictEntries() throws GException
   {
      return Bdd.getGlider().getClassEntities(DictEntry.class.getName());
   }
   
   /* (non-Javadoc)
    * @see net.renlenix.glide.GlideElement#compareTo(net.renlenix.glide.GlideElement)
    */
   @Override
   public int compareTo(GlideElement element)
   {
      // Ordering is by name only, so two entries with the same name compare as equal.
      return getName().compareTo(element.getName());
   }

   /**
    * Gets the parent.
    *
    * @return the parent
    * @throws GException the GLIDE exception
    */
   public DictGroup getGroupParent() throws GException
   {
      // Looks up the owner through the "entries" link that DictGroup creates; the cast assumes
      // only a DictGroup uses that link name.
      return (DictGroup) getGlider().getParent(this, "entries");
   }
   
   /**
    * Gets the relation to the parent group.
    *
    * @return the parent relation
    * @throws GException the GLIDE exception
    */
   public Relation geGroupParentRelation() throws GException
   {
      // The parent is looked up again here, so an entry with no group passes a null parent to
      // getRelation.
      return getGlider().getRelation(getGlider().getParent(this, "entries"), this, "entries");
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      return getName();
   }

}
