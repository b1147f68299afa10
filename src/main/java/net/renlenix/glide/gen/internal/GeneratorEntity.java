package net.renlenix.glide.gen.internal;

/**
 * The Class GeneratorEntity.
 */
public class GeneratorEntity extends GeneratorContainer
{
   
   /**
    * Instantiates a new generator entity.
    */
   public GeneratorEntity()
   {
      // The base class name is given as a bare string, with no package.
      setBaseClass("Entity");
   }
}
