/*
 * Keeps a name-to-object registry on top of the base add-on application, so objects can be shared
 * by name; lookups throw AddOnsException instead of returning null.
 */
package net.renlenix.swing.addon;

import java.util.HashMap;
import java.util.Map;

import net.renlenix.tools.addons.AddOnsException;

public class AddOnsApplication extends net.renlenix.tools.addons.AddOnsApplication
{
   private Map<String, Object> references = new HashMap<>();

   protected AddOnsApplication(String confFile, String directory)
   {
      super(confFile, directory);
   }

   public final Object getReference(String name) throws AddOnsException
   {
      if (name == null)
      {
         throw new AddOnsException("Impossible null reference");
      }
      Object ret = null;
      
      ret = references.get(name);
      // HashMap.get returns null both for an absent name and for a name stored with null, so
      // either case throws.
      if (ret == null)
      {
         throw new AddOnsException("Unknown reference : " + name);
      }
      
      return ret;
   }

   public final void setReference(String name, Object reference) 
   {
      // Storing under an existing name replaces the earlier object.
      references.put(name, reference);
   }
}
