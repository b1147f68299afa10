package net.renlenix.glide;

import java.util.List;

/**
 * An entity is an element that relations link together.
 */
public class Entity extends Element
{
   /** The label, by which entities can be searched. */
   private String label;

   /**
    * Gets the label.
    *
    * @return the label
    */
   String getLabel()
   {
      return label;
   }

   /**
    * Sets the label.
    *
    * @param label the new label
    */
   public void setLabel(String label)
   {
      this.label = label;
   }

   /**
    * Gets the relations of any type of this entity.
    *
    * @param direction the direction of the relations from this entity
    * @return the relations
    */
   public List<Relation> getRelations(Direction direction)
   {
      return getGlider().getRelations(this, direction, null);
   }
}
