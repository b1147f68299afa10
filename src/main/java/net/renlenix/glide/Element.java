package net.renlenix.glide;

/**
 * The base of everything a glider holds: entities and relations. Each element is kept in its
 * glider under a long index.
 */
public class Element
{
   /** The index of this element in its glider. */
   private long index;

   /** The glider holding this element, set again each time the glider is loaded. */
   private transient Glider glider;

   /**
    * Gets the glider holding this element.
    *
    * @return the glider
    */
   public Glider getGlider()
   {
      return glider;
   }

   /**
    * Sets the glider holding this element.
    *
    * @param glider the glider
    */
   void setGlider(Glider glider)
   {
      this.glider = glider;
   }

   /**
    * Gets the index of this element in its glider.
    *
    * @return the index
    */
   public long getIndex()
   {
      return index;
   }

   /**
    * Sets the index of this element in its glider.
    *
    * @param index the index
    */
   void setIndex(long index)
   {
      this.index = index;
   }

   /**
    * Called by the glider once this element is created and registered.
    */
   public void onCreationDone()
   {
   }

   /**
    * Tells that a field of this element has changed. Nothing is done here; subclasses may
    * inform their listeners.
    *
    * @param child the child concerned, if any
    * @param reason the reason of the change
    */
   protected void fireChanged(Object child, Object reason)
   {
   }
}
