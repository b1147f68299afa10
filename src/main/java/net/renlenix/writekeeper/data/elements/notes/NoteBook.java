package net.renlenix.writekeeper.data.elements.notes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.writekeeper.data.Element;

/**
 * This class describes a notebook.
 *
 */
public class NoteBook extends Element implements ParentElement
{
	/** The key to use as relation name. */
	public static final String NOTEBOOK_KEY = "notes";
	
	/** The possible children. */
	private static List<PossibleChild> possibleChildren;
	
	/** Constructor.
	 * 
	 * @param glider the glider owning the element
	 * @param name the new notebook name
	 * @return the note book
	 * @throws GException GlideElement exception
	 */
	public static NoteBook createNoteBook(Glider glider, String name) throws GException
	{
		// A new notebook has no parent and no notes.
		NoteBook noteBook = glider.createEntity(NoteBook.class);
		noteBook.setName(name);
		
		return noteBook;
	}

	/**
	 * Gets the list of all notebooks.
	 *
	 * @param glider the glider
	 * @return the notebooks
	 * @throws GException GlideElement exception
	 */
	public static List<NoteBook> getNoteBooks(Glider glider) throws GException
	{
		return glider.getClassEntities(NoteBook.class.getName());
	}

	@Override
	public List<net.renlenix.glide.Element> getChildren() throws GException
	{
		// Children are the unsorted entries, not the name-sorted notes.
		List<net.renlenix.glide.Element> ret = new LinkedList<>();
		ret.addAll(getEntries());
		return ret;
	}

	@Override
	public List<PossibleChild> getPossibleChildren()
	{
		// Static and lazily built, so every notebook shares the list made with the first caller's
		// glider.
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			possibleChildren.add(new PossibleChild(getGlider(), Note.class));
		}
		return possibleChildren;
	}

	@Override
	public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
	{
		// All child classes use the "notes" relation, since notes are the only allowed children.
		return NOTEBOOK_KEY;
	}

	/**
	 * Gets the notes, sorted by name.
	 * 
	 * @return the notes
	 * @throws GException GlideElement exception
	 */
	public List<Note> getNotes() throws GException
	{
		List<Note> ret = getGlider().getChildren(this, NOTEBOOK_KEY);
		// The sort changes only the returned list; getEntries returns the glider's order.
		Collections.sort(ret, (ts1, ts2) -> ts1.getName().compareTo(ts2.getName()));
		return ret;
	}

	/**
	 * Gets the notes.
	 * 
	 * @return the notes
	 * @throws GException GlideElement exception
	 */
	public List<Note> getEntries() throws GException
	{
		return getGlider().getChildren(this, NOTEBOOK_KEY);
	}

	/**
	 * Adds a note.
	 * 
	 * @param child the note to add
	 * @throws GException GlideElement exception
	 */
	public void addEntry(Note child) throws GException
	{
		// Unordered relation, unlike the appended relations of link folders.
		getGlider().createRelation(this, child, NOTEBOOK_KEY);
	}

	/**
	 * Removes a note.
	 * 
	 * @param child the child to remove
	 * @throws GException GlideElement exception
	 */
	public void removeEntry(Note child) throws GException
	{
		// Removal needs the relation object, so it is looked up from this notebook to the note.
		Relation relation = getGlider().getRelation(this, child, NOTEBOOK_KEY);
		getGlider().removeRelation(relation);
	}
	
	/**
	 * Gets the note relations.
	 * 
	 * @return the note relations
	 * @throws GException GlideElement exception
	 */
	public List<Relation> getEntryRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, NOTEBOOK_KEY);
	}
}
