/*
 * Builds a two-level mind map for one entity. The entity is the root, each distinct reason among
 * its outgoing relations of a given link name becomes a child, and the end entities of those
 * relations hang under their reason. setMap rebuilds the whole tree each time it is called.
 */
package net.renlenix.glideui.pageelements;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.Related;
import net.renlenix.glide.Relation;
import net.renlenix.swing.mindmap.MindMapNode;
import net.renlenix.swing.mindmap.ScrolledMindMapViewer;
import net.renlenix.utils.exception.LntException;

/**
 * The Class LinkedMindMapCanvas to display a canvas containing elements linked to another one.
 */
public class LinkedMindMapCanvas extends ScrolledMindMapViewer<Object>
{
   LinkedMindMapCanvas(Entity entity, String linkName)
   {
      setMap(entity, linkName);
   }
   
   /**
    * Called by the constructor and again by MindMapLinkElement when a message arrives; a fresh
    * root is built and installed each time, so no node of the previous map is reused.
    */
   public void setMap(Entity entity, String linkName)
   {
      List<Relation> relations = entity.getGlider()
                                         .getRelations(entity, Direction.OUTGOING, linkName);
      
      MindMapNode<Object> root = new MindMapNode<>(null, entity);
      
      // Grouping happens only when the first relation is a Related; with no relations, or another
      // kind of relation, the root is shown alone.
      if (!relations.isEmpty() && (relations.get(0) instanceof Related))
      {
         Map<String, List<Element>> linksMap = new HashMap<>();
         
         // Example: relations with reasons x, y, x ending at e1, e2, e3 give a node x holding e1
         // and e3, and a node y holding e2.
         for (Relation relation : relations)
         {
            String reason = ((Related) relation).getReason();
            List<Element> links = linksMap.get(reason);
            if (links == null)
            {
               links = new  LinkedList<>();
               linksMap.put(reason, links);
            }
            try
            {
               links.add(relation.getEndEntity());
            }
            catch (GException e)
            {
               new LntException("Error setting map", e);
            }
         }
         
         // Reason nodes follow HashMap key order, so their order among siblings is not fixed.
         for (String reason : linksMap.keySet())
         {
            List<Element> links = linksMap.get(reason);
            MindMapNode<Object> relElt = new MindMapNode<>(root, reason);
            for (Element elt : links)
            {
               // the node attaches itself to its parent
               new MindMapNode<>(relElt, elt);
            }
         }
      }
      setRootNode(root);
   }

}
