package net.renlenix.clazora.data;

import net.renlenix.glide.Relation;

/**
 * The Class Included.
 */
public class Included extends Relation
{
   
   /** The description. */
   private String description = "";
   
   /**
    * Gets the description.
    *
    * @return the description
    */
   public final String getDescription()
   {
      // Starts as an empty string and no setter exists, so callers always get an empty string,
      // never null.
      return description;
   }
}
