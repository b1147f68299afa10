/*
 * Shows places as a tree: parentless places form the top level, and each one is followed
 * recursively by its sub-places. Two builders make the same tree: a static hook registered with
 * GUIElementPanel for Place, and the instance override of initializeRootTreeNode. They differ only
 * in the root node label, and both use addSubPlaces for the descent. The constructor ties
 * application-wide Place selection to show, and allowChild limits which nodes may hold a place.
 */
package net.renlenix.writekeeper.gui.places;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.swing.tree.SelectableString;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.place.Place;
import net.renlenix.writekeeper.gui.ElementsParent;

/**
 * The Class Places.
 */
public class Places extends ElementsParent
{
   
   /** The Constant serialVersionUID. */
   private static final long serialVersionUID = 1L;

   static
   {
      // Runs once when the class loads, so the static builder is registered for Place before any
      // panel asks for it.
      GUIElementPanel.addInitializationMethod(Place.class, Places::initializeRootTreeNode);
   }
   
   private GliderUi gui;
   
   /**
    * Instantiates a new places.
    *
    * @param ui the gui
    */
   public Places(GliderUi ui) 
   {
      super(ui, Place.class);
      gui = ui;

      // Any Place selected elsewhere in the application is displayed here; the selected value is
      // cast to Place.
      Application.addSelectionListener(Place.class, (o, v) -> show((Place) v));
   }
   
   /**
    * Initialize root tree node.
    *
    * @param ui the ui
    * @param element the element
    * @return the default mutable tree node
    */
   public static DefaultMutableTreeNode initializeRootTreeNode(GliderUi ui, Element element)
   {
      // Static variant used by the GUIElementPanel hook; it does not consult the element argument.
      DefaultMutableTreeNode root = initializeTreeRootNode("Places");
      try
      {
         List<Place> list = Place.getPlaces(ui.getGlider());
         if (list != null)
         {
            for (Place place : list)
            {
               // Only parentless places start a branch; all other places are reached through
               // addSubPlaces under their parent.
               if (place.getPlaceParent() == null)
               {
                  DefaultMutableTreeNode node = new DefaultMutableTreeNode(place);
                  root.add(node);
                  addSubPlaces(place, node);
               }
            }
         }
      }
      catch (GException e)
      {
         // A GException ends the walk, and the root is returned with whatever nodes were added
         // before it.
         new LntException("Error getting places", e);
      }
      return root;
   }

   /**
    * Initialize root tree node.
    *
    * @param refClass the ref class
    * @return the default mutable tree node
    */
   @Override
   public DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass)
   {
      // The root label is the localized Places.tab.title text, wrapped in a SelectableString.
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(new SelectableString(MultiMessages.get("Places.tab.title")));
      
      try
      {
         List<Place> list = Place.getPlaces(gui.getGlider());
         if (list != null)
         {
            for (Place place : list)
            {
               if (place.getPlaceParent() == null)
               {
                  DefaultMutableTreeNode node = new DefaultMutableTreeNode(place);
                  root.add(node);
                  addSubPlaces(place, node);
               }
            }
         }
      }
      catch (GException e)
      {
         new LntException("Error getting places", e);
      }
      return root;
   }

   /**
    * Adds the sub places.
    *
    * @param place the place
    * @param placeNode the place node
    */
   public static void addSubPlaces(Place place, DefaultMutableTreeNode placeNode)
   {
      try
      {
         // Depth first: each sub-place node is attached before its own children are added, so
         // siblings keep the order that getSubPlaces returns.
         List<Place> subPlaces = place.getSubPlaces();
         if (subPlaces != null)
         {
            for (Place subPlace : subPlaces)
            {
               DefaultMutableTreeNode node = new DefaultMutableTreeNode(subPlace);
               placeNode.add(node);
               addSubPlaces(subPlace, node);
            }
         }
      }
      catch (GException e)
      {
         new LntException("Error adding subplaces", e);
      }
   }
   
   
   @Override
   public boolean allowChild(Object parent, Object child)
   {
      boolean result = false;
      // A place may go under another place or under a String node; every other pair is refused.
      result = result || ((parent instanceof Place) && (child instanceof Place));
      result = result || ((parent instanceof String) && (child instanceof Place));
      return result;
   }
}
