package net.renlenix.glide.xml;

import java.util.List;

import net.renlenix.glide.Entity;
import net.renlenix.glide.Glider;

/**
 * The Class TypedEntity.
 */
public class TypedEntity extends Entity
{
   
   /** The Constant ATTR_TYPE. */
   private static final String ATTR_TYPE = "__TypedEntity_Type__";
   
   /**
    * Instantiates a new typed entity.
    *
    * @param type the type
    */
   public TypedEntity(String type)
   {
      // The label is the fixed prefix plus the type, so a type "x" and a label written literally
      // as the prefix plus "x" are treated as the same.
      setLabel(ATTR_TYPE + type);
   }

   /**
    * Gets the typed entities.
    *
    * @param glider the glider to search in
    * @param type the type
    * @return the typed entities
    */
   @SuppressWarnings({ "rawtypes", "unchecked" })
   public static List<Entity> getTypedEntities(Glider glider, String type)
   {
      // The raw List is there to convert the result to List of Entity without a cast check; any
      // non-Entity item would only fail later, when it is read.
      List ret = glider.getLabeledEntities(ATTR_TYPE + type);
      return ret;
   }

}
