package net.renlenix.writekeeper.data.elements.notes;

import java.util.Collection;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.writekeeper.data.Element;

/**
 * This class describes a note.
 *
 */
public class Note extends Element
{
	@Override
	public int compareTo(GlideElement element)
	{
		return super.compareTo(element);
	}

	@Override
	public String toString()
	{
		return getName();
	}

	/**
	 * Gets the list of all notes.
	 *
	 * @param glider the glider
	 * @return the notes
	 * @throws GException GlideElement exception
	 */
	public static Collection<? extends Note> getNotes(Glider glider) throws GException
	{
		// Entities are found by the fully qualified class name.
		return glider.getClassEntities(Note.class.getName());
	}
}
