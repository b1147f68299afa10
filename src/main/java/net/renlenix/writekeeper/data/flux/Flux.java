package net.renlenix.writekeeper.data.flux;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.Element;
import net.renlenix.writekeeper.data.story.Scene;

/**
 * The Class Flux.
 */
public class Flux extends Element
{

   /* (non-Javadoc)
    * @see net.renlenix.glide.GlideElement#compareTo(net.renlenix.glide.GlideElement)
    */
   @Override
   public int compareTo(GlideElement element)
   {
      // Defers to the inherited ordering; it is overridden without changing behaviour.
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
    * Gets the fluxes.
    *
    * @return the fluxes
    * @throws GException the GLIDE exception
    */
   public static List<Flux> getFluxes() throws GException
   {
      return Bdd.getGlider().getClassEntities(Flux.class.getName());
   }

   /**
    * Gets the scenes.
    *
    * @return the scenes
    */
   public List<Scene> getScenes()
   {
      try
      {
         // Scenes own fluxes through the "fluxes" link, so they are found as parents of this flux.
         return Bdd.getGlider().getParents(this, "fluxes");
      }
      catch (GException e)
      {
         // The exception object is created but not thrown, so a failure falls through to an empty
         // list.
         new LntException("Error getting flux parents", e);
      }
      // Callers get an empty list rather than null when the lookup fails.
      return new LinkedList<>();
   }

}
