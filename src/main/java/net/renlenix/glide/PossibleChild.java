package net.renlenix.glide;

/**
 * A kind of child that a parent element may get: it creates such children in the glider.
 */
public class PossibleChild
{
   /** The glider in which children are created. */
   private Glider glider;

   /** The class of the children. */
   private Class<? extends Element> creationClass;

   /**
    * Instantiates a new possible child.
    *
    * @param glider the glider in which children are created
    * @param creationClass the class of the children
    */
   public PossibleChild(Glider glider, Class<? extends Element> creationClass)
   {
      this.glider = glider;
      this.creationClass = creationClass;
   }

   /**
    * Creates a child in the glider. No relation is added.
    *
    * @return the new child
    * @throws GException the glide exception
    */
   public GlideElement createInstance() throws GException
   {
      return (GlideElement) glider.createEntity(creationClass);
   }

   /**
    * Gets the class of the children.
    *
    * @return the creation class
    */
   public Class<? extends Element> getCreationClass()
   {
      return creationClass;
   }

   /**
    * Gets the simple name of the class of the children.
    *
    * @return the simple name
    */
   public String getSimpleName()
   {
      return creationClass.getSimpleName();
   }
}
