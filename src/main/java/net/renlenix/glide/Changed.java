package net.renlenix.glide;

/**
 * This functional interface is used to implement listeners.
 */
 @FunctionalInterface
public interface Changed
{
   /**
    * Changed method.
    *
    * @param child the child
    */
   public void changed(Object child);
}
