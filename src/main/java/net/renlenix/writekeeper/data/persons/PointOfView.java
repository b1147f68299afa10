package net.renlenix.writekeeper.data.persons;

import net.renlenix.writekeeper.data.Element;

/**
 * The Class PointOfView.
 */
public class PointOfView extends Element
{

   /** The abbr. */
   private String abbr;

   /**
    * Gets the abbr.
    *
    * @return the abbr
    */
   public final String getAbbr()
   {
      return abbr;
   }

   /**
    * Sets the abbr.
    *
    * @param value the new abbr
    */
   public final void setAbbr(String value)
   {
      abbr = value;
   }
}
