package net.renlenix.tools.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * Allow to store internal values inside the parser.
 * 
 *
 */
public class LangageContext
{
   private Map<String, Object> content = new HashMap<>();
   /**
    * Fixed at construction; there is no setter.
    */
   private String state;
   
   /**
    * Constructor with empty content only
    * @param state the name of the state
    */
   public LangageContext(String state)
   {
      this(null, state);
   }
   
   /**
    * Constructor for parser parent informations.
    * @param parent the parent context (its content is copied into this context)
    * @param state the name of the state
    */
   public LangageContext(LangageContext parent, String state)
   {
      this.state = state;
      if (parent != null)
      {
         // A shallow copy: later puts on either context do not affect the other, but stored
         // objects are shared.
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
      // The cast is unchecked, so a wrong target type surfaces as a ClassCastException at the
      // caller.
      return (T) content.get(key);
   }
   
   /**
    * Used to remove a value.
    * @param key the key of the value to remove
    */
   public void remove(String key)
   {
      // The key is kept with a null value, so it is still copied into child contexts, but get
      // returns null as for a missing key.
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
