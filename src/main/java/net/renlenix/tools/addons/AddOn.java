package net.renlenix.tools.addons;

/**
 * An abstract class to be subclassed for each AddOn
 */
public abstract class AddOn
{
   /**
    * Used by any AddOns to initialize itself.
    * @throws AddOnsException on any error
    */
   public abstract void initialize() throws AddOnsException;
}
