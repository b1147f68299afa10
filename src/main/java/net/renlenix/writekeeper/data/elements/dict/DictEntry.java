package net.renlenix.writekeeper.data.elements.dict;

import java.awt.image.BufferedImage;
import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.Relation;
import net.renlenix.writekeeper.data.Element;

/**
 * This class describes a dictionary entry.
 *
 */
public class DictEntry extends Element
{
	/** The key to use as relation name. */
	public static final String DICT_ENTRIES_KEY = "entries";

	/** The image. */
	private BufferedImage image;

	/** Constructor.
	 * 
	 * @param glider the glider owning the element
	 * @param name the entry name
	 * @param group the entry group
	 * @return the dict entry
	 * @throws GException GlideElement exception
	 */
	public static DictEntry createDictEntry(Glider glider, String name, DictGroup group) throws GException
	{
		// The entity is created before naming and grouping, so a failure in addEntry leaves a
		// named entry without a group.
		DictEntry entry = glider.createEntity(DictEntry.class);
		entry.setName(name);
		
		// A null group creates a standalone entry with no parent relation.
		if (group != null)
		{
			group.addEntry(entry);
		}
		return entry;
	}

	/** get entry image.
	 * 
	 * @return the image
	 */
	public BufferedImage getImage()
	{
		return image;
	}

	/**
	 * Gets the list of all dictionary entries.
	 *
	 * @param glider the glider
	 * @return the all dictionary entries
	 * @throws GException GlideElement exception
	 */
	public static List<DictEntry> getAllDictEntries(Glider glider) throws GException
	{
		return glider.getClassEntities(DictEntry.class.getName());
	}

	@Override
	public int compareTo(GlideElement element)
	{
		// Ordering is by name only; a null name on this entry throws NullPointerException.
		return getName().compareTo(element.getName());
	}

	/**
	 * Gets the parent.
	 *
	 * @return the parent
	 * @throws GException GlideElement exception
	 */
	public DictGroup getGroupParent() throws GException
	{
		// The parent is found through the "entries" relation that DictGroup creates, so the two
		// keys must stay identical.
		return (DictGroup) getGlider().getParent(this, DICT_ENTRIES_KEY);
	}

	/**
	 * Gets the parent relation.
	 *
	 * @return the parent relation
	 * @throws GException GlideElement exception
	 */
	public Relation getGroupParentRelation() throws GException
	{
		return getGlider().getParentRelation(this, DICT_ENTRIES_KEY);
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
