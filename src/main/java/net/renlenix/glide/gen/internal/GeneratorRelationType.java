package net.renlenix.glide.gen.internal;

/**
 * The Class GeneratorRelationType.
 */
public class GeneratorRelationType extends GeneratorContainer
{
   
   /**
    * Instantiates a new generator relation type.
    */
   public GeneratorRelationType()
   {
      // The base class name is given as a bare string, with no package.
      setBaseClass("Relation");
   }
}
