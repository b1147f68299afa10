package net.renlenix.writekeeper.data.dict;

import java.util.ArrayList;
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
 * The Class DictGroup.
 */
public class DictGroup extends Element implements ParentElement
{

   /** The possible children. */
   private static List<PossibleChild> possibleChildren;

   /**
    * Creates a dictionary group.
    *
    * @param name the name
    * @return the dictionary group
    * @throws GException the GLIDE exception
    */
   public static DictGroup createDictGroup(String name) throws GException
   {
      DictGroup line = (DictGroup)Bdd.getGlider().createEntity(DictGroup.class);
      line.setName(name);
      return line;
   }

   /**
    * Gets the dictionary groups.
    *
    * @return the dictionary groups
    * @throws GException the GLIDE exception
    */
   public static List<DictGroup> getDictGroups() throws GException
   {
      return Bdd.getGlider().getClassEntities(DictGroup.class.getName());
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildren()
    */
   @Override
   public List<net.renlenix.glide.Element> getChildren() throws GException
   {
      // A new list is built so callers can change it without touching the stored relations.
      List<net.renlenix.glide.Element> ret = new LinkedList<>();
      ret.addAll(getEntries());
      return ret;
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getPossibleChildren()
    */
   @Override
   public List<PossibleChild> getPossibleChildren()
   {
      // The list is static and built lazily from the first instance's glider, so every group
      // shares it.
      if (possibleChildren == null)
      {
         possibleChildren = new ArrayList<>();
         possibleChildren.add(new PossibleChild(getGlider(), DictEntry.class));
      }
      return possibleChildren;
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildrenLinkName(java.lang.Class)
    */
   @Override
   public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
   {
      // Only entries can be children, so the link name does not depend on the target class.
      return "entries";
   }


   /**
    * Gets the entries.
    *
    * @return the entries
    * @throws GException the GLIDE exception
    */
   public List<DictEntry> getEntries() throws GException
   {
      // Uses the same "entries" name that DictEntry reads its parent by; renaming one side breaks
      // the other.
      return getGlider().getChildren(this, "entries");
   }

   /**
    * Adds the entry.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void addEntry(DictEntry child) throws GException
   {
      // Unlike the link folder, this relation carries no order value.
      getGlider().createRelation(this, child, "entries");
   }

   /**
    * Removes the entry.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void removeEntry(DictEntry child) throws GException
   {
      // Removal looks up the single relation between this group and the child before removing it.
      Relation relation = getGlider().getRelation(this, child, "entries");
      getGlider().removeRelation(relation);
   }

   /**
    * Gets the entry relations.
    *
    * @return the entry relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getEntryRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "entries");
   }

}
