/*
 * Maps command names to executors, with aliases resolved first: getExecutor trims the name, looks
 * it up in the alias map and, if no alias matches, uses the trimmed name itself as the command
 * key.
 */
package net.renlenix.tools.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * The class hat manages the list of commands associated with command name 
 * 
 *
 */
public class CommandManager
{
   private Map<String, Executor> commandsMap = new HashMap<>();
   private Map<String, String> aliasMap = new HashMap<>();

   void addCommand(String name, Executor method)
   {
      if ((name != null) && (method != null))
      {
         String key = name.trim();
         commandsMap.put(key, method);
      }
   }
   
   void addAlias(String alias, String name)
   {
      aliasMap.put(alias.trim(), name.trim());
   }

   Executor getExecutor(String name)
   {
      // Aliases resolve only one level, since the result goes straight to the command map, so an
      // alias naming another alias finds no executor.
      String realName = aliasMap.get(name.trim());
      if (realName == null)
      {
         realName = name.trim();
      }
      return commandsMap.get(realName);
   }
}
