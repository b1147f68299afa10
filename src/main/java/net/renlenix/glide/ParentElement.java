package net.renlenix.glide;

import java.util.List;

/**
 * ParentElement interface.
 * 
 * The implementing class will have to define a way to get children
 *
 */
public interface ParentElement
{
   
   /**
    * Return the list of the children.
    *
    * @return the children
    * @throws GException the g exception
    */
   List<Element> getChildren() throws GException;

   /**
    * Gets the possible children.
    *
    * @return the possible children
    */
   List<PossibleChild> getPossibleChildren();

   /**
    * This method gives the name of the link used for a child.
    *
    * @param childClass the child class type
    * @return the children link name
    */
   String getChildrenLinkName(Class<? extends Element> childClass);
   
   /**
    * Gets the simple name.
    *
    * @return the simple name
    */
   default String getSimpleName()
   {
      // This returns the runtime class name, not the element name, so all instances of a class
      // share the same value.
      return getClass().getSimpleName();
   }
   
   /**
    * Gets the tooltip.
    *
    * @return the tooltip
    */
   default String getTooltip()
   {
      // Null means no tooltip; implementers override this to supply one.
      return null;
   }
}
