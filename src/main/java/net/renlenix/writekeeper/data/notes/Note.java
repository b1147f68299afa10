package net.renlenix.writekeeper.data.notes;

import java.util.Collection;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.writekeeper.data.Element;

/**
 * The Class Note.
 */
public class Note extends Element
{

   /* (non-Javadoc)
    * @see net.renlenix.glide.GlideElement#compareTo(net.renlenix.glide.GlideElement)
    */
   @Override
   public int compareTo(GlideElement element)
   {
      // Defers to the inherited ordering.
      return super.compareTo(element);
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      return getName();
   }

   /**
    * Gets the notes.
    *
    * @return the notes
    * @throws GException the GLIDE exception
    */
   public static Collection<? extends Note> getNotes() throws GException
   {
      // Returns every stored note, whatever notebook holds it.
      return Bdd.getGlider().getClassEntities(Note.class.getName());
   }

}
