package net.renlenix.tools.lang.old.external;

import java.util.List;
import java.util.Map;

import net.renlenix.tools.lang.old.internal.StoredManager;

/**
 * A class used by parsers to call methods with its own context or to abstract some internal
 * information.
 * 
 *
 */
public class Manager
{
   private StoredManager storedManager;
   private String key;
   
   public Manager(StoredManager storedManager, String key)
   {
      this.storedManager = storedManager;
      // The key is bound once, so each call passes the same key along with the arguments.
      this.key = key;
   }

   public Map<String, String> getArgumentsMap(List<String> argsList)
   {
      // Lookup is delegated entirely to the stored manager.
      return storedManager.getArgumentsMap(key, argsList);
   }
}
