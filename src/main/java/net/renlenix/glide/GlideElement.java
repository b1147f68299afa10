package net.renlenix.glide;

import java.util.ArrayList;
import java.util.List;

import net.renlenix.liteprops.MapProperty;
import net.renlenix.liteprops.StringProperty;

import org.slf4j.LoggerFactory;

/**
 * A named element holding string properties and change listeners.
 *
 */
public class GlideElement extends Entity implements Comparable<GlideElement>
{
   /** The name. */
   // The name of the element
   private StringProperty name = new StringProperty();

   /** The props. */
   // The properties of the element
   private MapProperty<String, String> props = new MapProperty<String, String>();

   /** The changed listeners. */
   private transient List<Changed> changedListeners = new ArrayList<Changed>();

   /**
    * ToString method redefinition.
    *
    * @return the string
    */
   @Override
   public String toString()
   {
      // This returns null when no name has been set, so callers printing elements may see the text
      // "null".
      return name.get();
   }

   /**
    * Compare to another element. The comparison is done on element name
    */
   @Override
   public int compareTo(GlideElement element)
   {
      // This throws if either name is null; elements with equal names compare as 0 even when they
      // are different objects.
      return getName().compareTo(element.getName());
   }

   /**
    * Property name accessor.
    *
    * @return the property
    */
   public final StringProperty nameProperty()
   {
      return name;
   }

   /**
    * Name accessor.
    *
    * @return the string
    */
   public final String getName()
   {
      return name.get();
   }

   /**
    * Name setter.
    *
    * @param value the property value
    */
   public final void setName(String value)
   {
      name.set(value);
   }

   /**
    * Properties property accessor.
    *
    * @return the map property
    */
   public final MapProperty<String, String> propsProperty()
   {
      return props;
   }
   
   /**
    * Gets the props.
    *
    * @param key the key of the property
    * @return the property value
    */
   public final String getProp(String key)
   {
      return props.get(key);
   }
   
   /**
    * Sets the properties.
    *
    * @param key the key
    * @param value the property value
    */
   public final void setProp(String key, String value)
   {
      props.put(key, value);
   }

   /**
    * This method allows to add a listener on this element.
    * The listener is informed when something changes in this element
    *
    * @param listener some kind of event (added child, removed relation, etc)
    */
   public void addChangedListener(Changed listener)
   {
      // The contains check keeps each listener registered only once, compared with equals.
      if (!changedListeners.contains(listener))
      {
         changedListeners.add(listener);
      }
   }

   /**
    * This method allows to remove a listener on this element.
    *
    * @param listener some kind of event (added child, removed relation, etc)
    */
   public void removeChangedListener(Changed listener)
   {
      // Only one registration can exist because of the check in addChangedListener, so a single
      // remove is enough.
      if (changedListeners.contains(listener))
      {
         changedListeners.remove(listener);
      }
   }

   /**
    * Fires when element has changed.
    */
   protected void fireChanged()
   {
      // Listeners are called in registration order with this element as the argument. Adding or
      // removing a listener from inside a callback causes a ConcurrentModificationException on the
      // next step of the loop.
      for (Changed listener : changedListeners)
      {
         try
         {
            // An exception from one listener is caught and logged, so the remaining listeners are
            // still notified.
            listener.changed(this);
         }
         catch (Exception ex)
         {
            LoggerFactory.getLogger(GlideElement.class).error("Error calling listener", ex);
         }
      }
   }
}
