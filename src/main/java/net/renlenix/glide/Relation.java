package net.renlenix.glide;

/**
 * The Class Relation.
 */
public class Relation extends Element
{
   /** The Constant REASON_END. */
   private static final Object REASON_END = "__end__";
   
   /** The Constant REASON_START. */
   private static final Object REASON_START = "__start__";
   
   /** The Constant REASON_TYPE. */
   private static final Object REASON_TYPE = "__type__";
   
   /** The type of the relation. */
   private String type;
   
   /** The index of start entity. */
   private long start;
   
   /** The index of end entity. */
   private long end;
   
   /**
    * Gets the type of this relation.
    *
    * @return the type
    */
   public String getType()
   {
      // This stays null until setType is called from within the package.
      return type;
   }
   
   /**
    * Sets the type of this relation.
    *
    * @param type the new type
    */
   void setType(String type)
   {
      this.type = type;
      // Each setter fires with its own reason key, so listeners can tell which field changed; the
      // first argument is always null here.
      fireChanged(null, REASON_TYPE);
   }
   
   /**
    * Gets the start entity.
    *
    * @return the start entity
    * @throws GException the g exception
    */
   public Entity getStartEntity() throws GException
   {
      // The stored value is only an index, and it is resolved through the glider each time, so a
      // relation that has no glider cannot return its ends.
      return getGlider().getEntity(start);
   }
   
   /**
    * Gets the end entity.
    *
    * @return the end entity
    * @throws GException the g exception
    */
   public Entity getEndEntity() throws GException
   {
      return getGlider().getEntity(end);
   }
   
   /**
    * Gets the start entity index.
    *
    * @return the start
    */
   long getStart()
   {
      // Start and end default to 0 until they are set, so an unset relation points at index 0.
      return start;
   }
   
   /**
    * Sets the start entity index.
    *
    * @param start the new start entity index
    */
   void setStart(long start)
   {
      this.start = start;
      // The notification fires after the field is updated, so listeners see the new value.
      fireChanged(null, REASON_START);
   }
   
   /**
    * Gets the end.
    *
    * @return the end
    */
   long getEnd()
   {
      return end;
   }
   
   /**
    * Sets the end.
    *
    * @param end the new end
    */
   void setEnd(long end)
   {
      this.end = end;
      fireChanged(null, REASON_END);
   }
}
