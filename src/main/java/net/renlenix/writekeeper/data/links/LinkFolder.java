package net.renlenix.writekeeper.data.links;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.writekeeper.data.Element;

/**
 * The Class LinkFolder.
 */
public class LinkFolder extends Element implements ParentElement
{

   /** The possible children. */
   private static List<PossibleChild> possibleChildren;

   /**
    * Creates a link folder.
    *
    * @param name the name
    * @return the link folder
    * @throws GException the GLIDE exception
    */
   public static LinkFolder createLinkFolder(String name) throws GException
   {
      // Creates a top-level folder with no parent.
      return createLinkFolder(name, null);
   }

   /**
    * Creates a link folder.
    *
    * @param name the name
    * @param parent the parent
    * @return the link folder
    * @throws GException the GLIDE exception
    */
   public static LinkFolder createLinkFolder(String name, LinkFolder parent) throws GException
   {
      LinkFolder line = (LinkFolder)Bdd.getGlider().createEntity(LinkFolder.class);
      line.setName(name);
      if (parent != null)
      {
         // The new folder is appended after its existing siblings.
         parent.addSubFolder(line);
      }
      return line;
   }

   /**
    * Gets the link folders.
    *
    * @return the link folders
    * @throws GException the GLIDE exception
    */
   public static List<LinkFolder> getLinkFolders() throws GException
   {
      return Bdd.getGlider().getClassEntities(LinkFolder.class.getName());
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildren()
    */
   @Override
   public List<net.renlenix.glide.Element> getChildren() throws GException
   {
      // Sub-folders come before links in the combined child list.
      List<net.renlenix.glide.Element> ret = new LinkedList<>();
      ret.addAll(getSubFolders());
      ret.addAll(getLinks());
      return ret;
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getPossibleChildren()
    */
   @Override
   public List<PossibleChild> getPossibleChildren()
   {
      // Static and built once from the first instance's glider, so it is shared by all folders.
      if (possibleChildren == null)
      {
         possibleChildren = new ArrayList<>();
         possibleChildren.add(new PossibleChild(getGlider(), LinkFolder.class));
         possibleChildren.add(new PossibleChild(getGlider(), Link.class));
      }
      return possibleChildren;
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildrenLinkName(java.lang.Class)
    */
   @Override
   public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
   {
      // Classes are compared exactly, so a subclass of either type gets no link name.
      if(targetClass == LinkFolder.class)
      {
         return "folders";
      }
      else if(targetClass == Link.class)
      {
         return "links";         
      }
      else return null;
   }

   /**
    * Gets the sub folders.
    *
    * @return the sub folders
    * @throws GException the GLIDE exception
    */
   public List<LinkFolder> getSubFolders() throws GException
   {
      return getGlider().getChildren(this, "folders");
   }

   /**
    * Adds the sub folder at the end.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void addSubFolder(LinkFolder child) throws GException
   {
      // Integer.MAX_VALUE (2147483647) as the order value places the folder after all others.
      getGlider().createOrderedRelation(this, child, "folders", 2147483647L);
   }

   /**
    * Removes the sub folder.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void removeSubFolder(LinkFolder child) throws GException
   {
      Relation relation = getGlider().getRelation(this, child, "folders");
      getGlider().removeRelation(relation);
   }

   /**
    * Gets the folders relations.
    *
    * @return the folders relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getFolderRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "folders");
   }

   /**
    * Gets the parent folder.
    *
    * @return the parent folder
    * @throws GException the GLIDE exception
    */
   public LinkFolder getFolderParent() throws GException
   {
      return (LinkFolder) getGlider().getParent(this, "folders");
   }

   /**
    * Gets the parent relation.
    *
    * @return the parent relation
    * @throws GException the GLIDE exception
    */
   public Relation getFolderParentRelation() throws GException
   {
      return getGlider().getRelation(getGlider().getParent(this, "folders"), this, "folders");
   }

   /**
    * Gets the links, sorted by name.
    *
    * @return the links
    * @throws GException the GLIDE exception
    */
   public List<Link> getLinks() throws GException
   {
      List<Link> ret = getGlider().getChildren(this, "links");
      // Sorting by name replaces the stored order value, so insertLink positions are not seen
      // here.
      Collections.sort(ret, (ts1, ts2) -> ts1.getName().compareTo(ts2.getName()));
      return ret;
   }

   /**
    * Adds the link at the end.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void addLink(Link child) throws GException
   {
      // Same maximum order value as addSubFolder, placing the link last.
      getGlider().createOrderedRelation(this, child, "links", 2147483647L);
   }

   /**
    * Inserts the link.
    *
    * @param child the child
    * @param position the position
    * @throws GException the GLIDE exception
    */
   public void insertLink(Link child, int position) throws GException
   {
      // The position is passed as the relation's order value; getLinks still returns name order.
      getGlider().createOrderedRelation(this, child, "links", position);
   }

   /**
    * Removes the link.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void removeLink(Link child) throws GException
   {
      // Looks up the single relation to this child and removes it.
      Relation relation = getGlider().getRelation(this, child, "links");
      getGlider().removeRelation(relation);
   }

   /**
    * Gets the link relations.
    *
    * @return the link relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getLinkRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "links");
   }

}
