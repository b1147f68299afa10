package net.renlenix.writekeeper.gui.notes;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.GException;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.Application;
import net.renlenix.swing.tree.SelectableString;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.elements.notes.Note;
import net.renlenix.writekeeper.data.elements.notes.NoteBook;
import net.renlenix.writekeeper.gui.ElementsParent;

/**
 * The navigation part for Notes.
 */
public class Notes extends ElementsParent
{
	
	/** The serial id (for serialization)*/
	private static final long serialVersionUID = 1L;
	
	/** The gui. */
	private GliderUi gliderUi;
	

	
	/**
	 * Registers the static tree builder so a panel opened on a NoteBook or a Note gets the Notes
	 * tree; it runs once, when the class is first loaded.
	 */
	static
	{
		GUIElementPanel.addInitializationMethod(NoteBook.class, Notes::initializeRootTreeNode);
		GUIElementPanel.addInitializationMethod(Note.class, Notes::initializeRootTreeNode);
	}
	

    /**
     * Instantiates a new notes view.
	 * @param ui the Gui to use
     */
    public Notes(GliderUi ui)
    {
    	super(ui, NoteBook.class);
		gliderUi = ui;

		setTabShower(Note.class);

		Application.addSelectionListener(NoteBook.class, 
				(o,v) -> show((NoteBook) v));
		Application.addSelectionListener(Note.class, 
				(o,v) -> show((Note) v));

		// Both types are passed as master types, NoteBook first and Note second.
		setMasterType(new PossibleChild(ui.getGlider(), NoteBook.class));
		setMasterType(new PossibleChild(ui.getGlider(), Note.class));
    }

	/**
	 * To know if an element can be child of another.
	 *
	 * @param parent the parent
	 * @param child the child
	 * @return true, if successful
	 */
	@Override
	public boolean allowChild(Object parent, Object child)
	{
		boolean result = false;
		// Only a NoteBook may hold a Note, and only the String root may hold a NoteBook; every
		// other pairing is refused.
		result = result || ((parent instanceof NoteBook) && (child instanceof Note));
		result = result || ((parent instanceof String) && (child instanceof NoteBook)); 
		return result;
	}

	/**
	 * Creates an initialize root tree node.
	 *
	 * @param gliderUi the glider ui
	 * @param element the init element (ignored)
	 * @return the tree model
	 */
	public static DefaultMutableTreeNode initializeRootTreeNode(final GliderUi gliderUi, final Element element)
	{
		final DefaultMutableTreeNode root = initializeTreeRootNode("Notes");
        try
        {
    		// The result is copied into a new list before sorting, so the sort never touches the
    		// collection the glider returned.
    		final List<NoteBook> list = new LinkedList<>();
    		list.addAll(NoteBook.getNoteBooks(gliderUi.getGlider()));
    		// Sorting by name means a null name throws a NullPointerException here, and that
    		// exception is not caught by the GException handler below.
    		Collections.sort(list, (a,b) -> a.getName().compareTo(b.getName()));

        	if (list != null)
        	{
        		for (final NoteBook notebook : list)
        		{
        			final DefaultMutableTreeNode node = new DefaultMutableTreeNode(notebook);
        			root.add(node);

            		// This list is sorted in place, so whatever list getNotes returns must be
            		// modifiable.
            		final List<Note> noteslist = notebook.getNotes();
            		Collections.sort(noteslist, (a,b) -> a.getName().compareTo(b.getName()));

        			if (noteslist != null)
        			{
        				for (final Note note : noteslist)
        				{
                    		node.add(new DefaultMutableTreeNode(note));
        				}
        			}
        		}
        	}
        		
    		// Every note is fetched again here, but only those with no "notes" parent are added,
    		// so a note that sits in a notebook is never shown twice.
    		final List<Note> nlist = new LinkedList<>();
    		nlist.addAll(Note.getNotes(gliderUi.getGlider()));
        	if (nlist != null)
        	{
        		// notes without a notebook are added directly under the root
    			for (final Note note : nlist)
    			{
    	    		// The cast assumes the "notes" parent of a note is always a NoteBook.
    	    		final NoteBook parent = (NoteBook) gliderUi.getGlider().getParent(note, "notes");
    	    		if (parent == null)
    	    		{
        				final DefaultMutableTreeNode node = new DefaultMutableTreeNode(note);
        				root.add(node);
    				}
    			}
        	}
        }
        catch (final GException e)
        {
    		// On a GException the tree keeps whatever nodes were added before the failure.
    		e.printStackTrace();
        }
		
		return root;
	}
	
	/**
	 * Creates an initialize root tree node.
	 *
	 * @param refClass the reference class
	 * @return the tree model
	 */
	@Override
	public DefaultMutableTreeNode initializeRootTreeNode(final Class<?> refClass)
	{
		// This tree lists every note flat under a localized title and ignores notebooks and
		// refClass.
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode(new SelectableString(MultiMessages.get("Notes.tab.title")));
        try
        {
    		final List<Note> list = new LinkedList<>();
    		list.addAll(Note.getNotes(gliderUi.getGlider()));
    		Collections.sort(list, (a,b) -> a.getName().compareTo(b.getName()));

        	if (list != null)
        	{
        		for (final Note note : list)
        		{
        			final DefaultMutableTreeNode node = new DefaultMutableTreeNode(note);
        			root.add(node);
        		}
        	}
        }
        catch (final GException e)
        {
    		e.printStackTrace();
        }
		return root;
	}
}
