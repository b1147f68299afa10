/*
 * A CardLayout that also keeps a map from each card's constraint string to its component. Callers
 * can then look a card up by name or find a component's name.
 */
package net.renlenix.swing.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

public class NamedCardLayout extends CardLayout
{
	private Map<String, Component> names = new HashMap<>();
	
    @Override
    public void addLayoutComponent(Component comp, Object constraints)
    {
        super.addLayoutComponent(comp, constraints);
        // Adding a component under a name already in use replaces the earlier component in the
        // map.
        names.put(constraints.toString(), comp);
    }
	
    @Override
    public void removeLayoutComponent(Component comp)
    {
        super.removeLayoutComponent(comp);
        // If comp was added under several names, only the first name getName finds is removed from
        // the map.
        String name = getName(comp);
        if (name != null)
        {
            names.remove(name);
        }
    }
	
    public Component getComponent(String name)
    {
        return names.get(name);
    }
	
    public String getName(Component comp)
    {
        // Linear scan that returns the first key found for comp in HashMap iteration order, or
        // null if there is none.
        for (String key : names.keySet())
        {
            if (names.get(key).equals(comp)) 
            {
                return key;
            }
        }
        return null;
    }
}
