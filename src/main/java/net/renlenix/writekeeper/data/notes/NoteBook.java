package net.renlenix.writekeeper.data.notes;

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
 * The Class NoteBook.
 */
public class NoteBook extends Element implements ParentElement
{

   /** The possible children. */
   private static List<PossibleChild> possibleChildren;

   /**
    * Creates a note book.
    *
    * @param name the name
    * @return the note book
    * @throws GException the GLIDE exception
    */
   public static NoteBook createNoteBook(String name) throws GException
   {
      // The notebook is created empty; notes are attached later with addEntry.
      NoteBook line = (NoteBook)Bdd.getGlider().createEntity(NoteBook.class);
      line.setName(name);
      return line;
   }

   /**
    * Gets the note books.
    *
    * @return the note books
    * @throws GException the GLIDE exception
    */
   public static List<NoteBook> getNoteBooks() throws GException
   {
      return Bdd.getGlider().getClassEntities(NoteBook.class.getName());
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildren()
    */
   @Override
   public List<net.renlenix.glide.Element> getChildren() throws GException
   {
      // A fresh list, so callers can change it without touching the stored relations.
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
      // The list is static and built lazily from the first instance's glider, shared by all
      // notebooks.
      if (possibleChildren == null)
      {
         possibleChildren = new ArrayList<>();
         possibleChildren.add(new PossibleChild(getGlider(), Note.class));
      }
      return possibleChildren;
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildrenLinkName(java.lang.Class)
    */
   @Override
   public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
   {
      // Notes are the only child type, so the link name is fixed.
      return "notes";
   }


   /**
    * Gets the notes, sorted by name.
    *
    * @return the notes
    * @throws GException the GLIDE exception
    */
   public List<Note> getNotes() throws GException
   {
      List<Note> ret = getGlider().getChildren(this, "notes");
      // Sorted copy by name; getEntries returns the same children in stored order.
      Collections.sort(ret, (ts1, ts2) -> ts1.getName().compareTo(ts2.getName()));
      return ret;
   }

   /**
    * Gets the notes.
    *
    * @return the notes
    * @throws GException the GLIDE exception
    */
   public List<Note> getEntries() throws GException
   {
      // Unsorted, unlike getNotes.
      return getGlider().getChildren(this, "notes");
   }

   /**
    * Adds the note.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void addEntry(Note child) throws GException
   {
      // No order value is stored on this relation.
      getGlider().createRelation(this, child, "notes");
   }

   /**
    * Removes the note.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void removeEntry(Note child) throws GException
   {
      // Finds the relation to this note and removes it.
      Relation relation = getGlider().getRelation(this, child, "notes");
      getGlider().removeRelation(relation);
   }

   /**
    * Gets the note relations.
    *
    * @return the note relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getEntryRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "notes");
   }

}
