package net.renlenix.glide.gen.internal;

/**
 * The Class GeneratorContainer, a generated element based on a glide class.
 */
public class GeneratorContainer extends GeneratorElement
{

   /** The base class name. */
   private String baseClass;

   /**
    * Sets the base class name.
    *
    * @param baseClass the new base class name
    */
   public void setBaseClass(String baseClass)
   {
      this.baseClass = baseClass;
   }
}
