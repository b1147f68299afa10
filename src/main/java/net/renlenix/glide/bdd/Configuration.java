package net.renlenix.glide.bdd;

import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;

/**
 * The configuration items of one glider (window bounds, shown panes...), kept in a single entity
 * stored with the glider. With a null glider nothing is kept and nothing is found.
 */
public class Configuration extends GlideElement
{
   /**
    * Gets the configuration entity of a glider; it is created on first use.
    *
    * @param glider the glider (may be null)
    * @return the configuration, or null
    */
   private static Configuration getConfiguration(Glider glider)
   {
      if (glider == null)
      {
         return null;
      }
      try
      {
         List<Configuration> configurations = glider.getClassEntities(Configuration.class.getName());
         return configurations.isEmpty() ? glider.createEntity(Configuration.class) : configurations.get(0);
      }
      catch (GException e)
      {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Tells whether an item is set.
    *
    * @param glider the glider
    * @param key the item key
    * @return true, if the item is set
    */
   public static boolean hasItem(Glider glider, String key)
   {
      return getItem(glider, key) != null;
   }

   /**
    * Gets an item.
    *
    * @param glider the glider
    * @param key the item key
    * @return the item value, or null
    */
   public static String getItem(Glider glider, String key)
   {
      Configuration configuration = getConfiguration(glider);
      return (configuration == null) ? null : configuration.getProp(key);
   }

   /**
    * Gets an integer item; the item must be set.
    *
    * @param glider the glider
    * @param key the item key
    * @return the item value
    */
   public static int getIntegerItem(Glider glider, String key)
   {
      return Integer.parseInt(getItem(glider, key));
   }

   /**
    * Sets an item.
    *
    * @param glider the glider
    * @param key the item key
    * @param value the item value
    */
   public static void setItem(Glider glider, String key, String value)
   {
      Configuration configuration = getConfiguration(glider);
      if (configuration != null)
      {
         configuration.setProp(key, value);
      }
   }

   /**
    * Sets an integer item.
    *
    * @param glider the glider
    * @param key the item key
    * @param value the item value
    */
   public static void setItem(Glider glider, String key, int value)
   {
      setItem(glider, key, Integer.toString(value));
   }
}
