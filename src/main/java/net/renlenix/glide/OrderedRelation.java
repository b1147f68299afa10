package net.renlenix.glide;

/**
 * A relation that keeps a position among the relations of the same type from the same start.
 */
public class OrderedRelation extends Relation
{
   /** The position. */
   private long position;

   /**
    * Gets the position.
    *
    * @return the position
    */
   long getPosition()
   {
      return position;
   }

   /**
    * Sets the position.
    *
    * @param position the new position
    */
   void setPosition(long position)
   {
      this.position = position;
   }
}
