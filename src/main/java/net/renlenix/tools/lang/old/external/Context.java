package net.renlenix.tools.lang.old.external;

import java.util.HashMap;
import java.util.Map;

/**
 * Allow to store internal values inside the parser.
 * 
 *
 */
public class Context
{
   private Map<String, Object> content = new HashMap<>();
   private String state;
   
   /**
    * Constructor with empty content only
    * @param state the name of the state
    */
   public Context(String state)
   {
      this(null, state);
   }
   
   /**
    * Constructor for parsing parent informations.
    * @param parent the parent context (its content is copied into this context)
    * @param state the name of the state
    */
   public Context(Context parent, String state)
   {
      this.state = state;
      if (parent != null)
      {
         for (String key : parent.content.keySet())
         {
            content.put(key, parent.content.get(key));
         }
      }
   }
   
   /**
    * Used to store a value
    * @param key the key under which the value will be available. Should be unique.
    * @param value the value to store.
    */
   public void put(String key, Object value)
   {
      content.put(key, value);
   }
   
   /**
    * used to read a value
    * @param key the key under which the value will be read
    * @return the stored value or null.
    */
   @SuppressWarnings("unchecked")
   public <T>T get(String key)
   {
      // Unchecked cast; a mismatched expected type fails at the caller's assignment.
      return (T) content.get(key);
   }
   
   /**
    * Used to remove a value.
    * @param key the key of the value to remove
    */
   public void remove(String key)
   {
      // Stores null instead of deleting, so the key survives into contexts built from this one.
      content.put(key, null);
   }
   
   /**
    * Used to get the state of the parser (understand by the type)
    * @return the state of the parser.
    */
   public String getState()
   {
      return state;
   }
}
