package net.renlenix.glide;

/**
 * GliderRunnable interface.
 * 
 * Used by Glider visit mechanism
 *
 */
@FunctionalInterface
public interface GliderRunnable
{
   
   /**
    * Execute.
    *
    * @param glider the glider currently explored in the visitor
    */
   void execute(Glider glider);
}
