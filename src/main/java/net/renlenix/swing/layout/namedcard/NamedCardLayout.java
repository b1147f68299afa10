package net.renlenix.swing.layout.namedcard;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

/**
 * This class implements a card layout, but instead of adding names to manage the cards, you can add direct references to the components.
 */
public class NamedCardLayout extends CardLayout
{

   private Map<String, Component> names = new HashMap<String, Component>();
   
   @Override
   public void addLayoutComponent(Component comp, Object constraints)
   {
      super.addLayoutComponent(comp, constraints);
      // The constraint is converted with toString, so a null constraint throws and a repeated name
      // replaces the earlier component.
      names.put(constraints.toString(), comp);
   }

   @Override
   public void removeLayoutComponent(Component comp)
   {
      super.removeLayoutComponent(comp);
      String name = getName(comp);
      if (name != null)
      {
         names.remove(name);
      }
   }

   /**
    * Retrieve the component associated with the given constraint
    * @param name constraint associated with the component.
    * @return the component.
    */
   public Component getComponent(String name)
   {
      return names.get(name);
   }

   /**
    * Retrieve the name associated with the component.
    * @param comp the component.
    * @return the name associated with it.
    */
   public String getName(Component comp)
   {
      // This is a linear scan; the first name whose component is equal is returned.
      for (String key : names.keySet())
      {
         if(names.get(key).equals(comp))
         {
            return key;
         }
      }
      return null;
   }
}
