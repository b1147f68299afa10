/*
 * Base data class for story items that keeps property keys uniform across all entities of the same
 * concrete class. A listener on each element's props copies any key it lacks onto every sibling
 * with an empty value. onCreationDone pulls the siblings' keys into a newly created element.
 * removeCompletelyKey and renameCompletelyKey apply a key change to every sibling while a static
 * flag mutes that listener. The class also carries a color, a description and selection flags.
 */
package net.renlenix.writekeeper.data;

import java.util.List;

import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.liteprops.IntegerProperty;
import net.renlenix.liteprops.MapProperty;
import net.renlenix.swing.tree.Selectable;
import net.renlenix.utils.exception.LntException;

/**
 * An element represents part of stories : as well stories, chapters, scenes, persons as other items like locations, features...
 */
public class Element extends GlideElement implements Selectable
{
   /** Set while keys are removed or renamed on all elements, to mute the props listener. */
   private static boolean editing = false;

   /** Element description */
   private String description;

   /** Element color */
   private IntegerProperty color = new IntegerProperty();
   
   /** contextual indicator: is element selected */
   private transient boolean selected;
   
   /** contextual indicator: is element selectable. True by default. */
   private boolean selectable = true;

   /**
    * Instantiates a new element.
    */
   public Element()
   {
      // Fires whenever this element's props change and pushes its key set to every entity of the
      // same class.
      propsProperty().addListener((observable, newValue) -> 
      {
         // The flag is static and shared by every Element, so one bulk edit mutes the listeners of
         // all elements at once.
         if (! editing)
         {
            if (getGlider() != null)
            {
               try
               {
                  // getClass() gives the concrete subclass, so a Story only syncs keys with other
                  // Stories.
                  List<Entity> entities = getGlider().getClassEntities(getClass().getName());
                  for (Entity entity : entities)
                  {
                     Element element = (Element) entity;
                     for (String key : propsProperty().keySet())
                     {
                        // Only missing keys are added and existing values are never overwritten.
                        // For example, if this element has {a, b} and a sibling has {a}, the
                        // sibling gains b = "".
                        if (element.getProp(key) == null)
                        {
                           element.setProp(key, "");
                           Messenger.sendMessage(element, "MAPVALUECHANGED", null);
                        }
                     }
                  }
               }
               catch (GException e)
               {
                  new LntException("Error managing key change", e);
               }
            }
         }
      });
   }
   
   @Override
   public void onCreationDone()
   {
      // The message is sent before the keys are merged.
      Messenger.sendMessage(this, "ManageKeys", null);
      try
      {
         List<Entity> entities = getGlider().getClassEntities(getClass().getName());
         for (Entity entity : entities)
         {
            Element element = (Element) entity;
            // This runs in the opposite direction from the constructor's listener: every key found
            // on any sibling is added to this element with an empty value if it is absent.
            for (String key : element.propsProperty().keySet())
            {
               if (getProp(key) == null)
               {
                  setProp(key, "");
                  Messenger.sendMessage(element, "MAPVALUECHANGED", null);
               }
            }
         }
      }
      catch (GException e)
      {
         new LntException("Error managing key change", e);
      }
   }
   
   public void removeCompletelyKey(String key)
   {
      if ((key != null) && (! key.isEmpty()))
      {
         // While the flag is set, the props listeners do not propagate intermediate key sets to
         // other elements during the loop. It is cleared after the catch, so it is reset even when
         // the lookup fails.
         editing = true;
         try
         {
            List<Entity> entities = getGlider().getClassEntities(getClass().getName());
            for (Entity entity : entities)
            {
               Element element = (Element) entity;
               MapProperty<String, String> props = element.propsProperty();
               props.remove(key);
               Messenger.sendMessage(element, "MAPVALUECHANGED", null);
            }
         }
         catch (GException e)
         {
            new LntException("Error removing key : " + key, e);
         }
         editing = false;
      }
   }
   
   public void renameCompletelyKey(String oldkey, String newkey)
   {
      if ((oldkey != null) && (! oldkey.isEmpty()))
      {
         if ((newkey != null) && (! newkey.isEmpty()))
         {
            // The new key must differ from the old one and must be absent on this element. Only
            // this element's map is checked, so renaming "age" to "years" is refused if this
            // element already has "years".
            if (((! newkey.isEmpty())) && (! oldkey.equals(newkey)) && (propsProperty().get(newkey) == null))
            {
               editing = true;
               try
               {
                  List<Entity> entities = getGlider().getClassEntities(getClass().getName());
                  for (Entity entity : entities)
                  {
                     Element element = (Element) entity;
                     MapProperty<String, String> props = element.propsProperty();
                     // The new key is put before the old one is removed, so the value carries over
                     // to the new key.
                     props.put(newkey, props.get(oldkey));
                     props.remove(oldkey);
                     Messenger.sendMessage(element, "MAPVALUECHANGED", null);
                  }
               }
               catch (GException e)
               {
                  new LntException("Error renaming key : " + oldkey + " to " + newkey, e);
               }
               editing = false;
            }
         }
      }
   }

   public final IntegerProperty colorProperty()
   {
      return color;
   }

   public final int getColor()
   {
      return color.get();
   }

   public final void setColor(int value)
   {
      color.set(value);
   }

   public final String getDescription()
   {
      return description;
   }

   public final void setDescription(String value)
   {
      description = value;
   }

   /**
    * selected is transient and is therefore not serialized, while selectable is stored and
    * defaults to true.
    */
   @Override
   public boolean isSelected()
   {
      return selected;
   }

   @Override
   public void setSelected(boolean flag)
   {
      this.selected = flag;
   }

   @Override
   public boolean isSelectable()
   {
      return selectable;
   }

   @Override
   public void setSelectable(boolean flag)
   {
      this.selectable = flag;
   }
}
