package net.renlenix.writekeeper.data.elements.dict;

import java.util.ArrayList;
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
 * This class describes a group of dictionary entries.
 *
 */
public class DictGroup extends Element implements ParentElement
{
	/** The possible children. */
	private static List<PossibleChild> possibleChildren;

	/** Constructor.
	 * 
	 * @param glider the glider owning the element
	 * @param name the new group name
	 * @return the dict group
	 * @throws GException GlideElement exception
	 */
	public static DictGroup createDictGroup(Glider glider, String name) throws GException
	{
		DictGroup group = glider.createEntity(DictGroup.class);
		group.setName(name);
		
		return group;
	}

	/**
	 * Gets the list of all dictionary groups.
	 *
	 * @param glider the glider
	 * @return the groups
	 * @throws GException GlideElement exception
	 */
	public static List<DictGroup> getDictGroups(Glider glider) throws GException
	{
		return glider.getClassEntities(DictGroup.class.getName());
	}

	@Override
	public List<net.renlenix.glide.Element> getChildren() throws GException
	{
		// A fresh list is built each call so callers can modify it without touching the glider's
		// data.
		List<net.renlenix.glide.Element> ret = new LinkedList<>();
		ret.addAll(getEntries());
		return ret;
	}

	@Override
	public List<PossibleChild> getPossibleChildren()
	{
		// The list is static and built once, lazily, with the glider of the first group that asks;
		// later groups share it.
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			possibleChildren.add(new PossibleChild(getGlider(), DictEntry.class));
		}
		return possibleChildren;
	}

	@Override
	public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
	{
		// Every child class maps to the same relation name, since entries are the only allowed
		// children.
		return DictEntry.DICT_ENTRIES_KEY;
	}

	/**
	 * Gets the entries.
	 * 
	 * @return the entries
	 * @throws GException GlideElement exception
	 */
	public List<DictEntry> getEntries() throws GException
	{
		return getGlider().getChildren(this, DictEntry.DICT_ENTRIES_KEY);
	}

	/**
	 * Adds an entry.
	 * 
	 * @param child the entry to add
	 * @throws GException GlideElement exception
	 */
	public void addEntry(DictEntry child) throws GException
	{
		// Unlike link folders, this relation is unordered.
		getGlider().createRelation(this, child, DictEntry.DICT_ENTRIES_KEY);
	}

	/**
	 * Removes an entry.
	 * 
	 * @param child the child to remove
	 * @throws GException GlideElement exception
	 */
	public void removeEntry(DictEntry child) throws GException
	{
		// The relation must be looked up first because removal works on the relation, not on the
		// pair of elements.
		Relation relation = getGlider().getRelation(this, child, DictEntry.DICT_ENTRIES_KEY);
		getGlider().removeRelation(relation);
	}

	/**
	 * Gets the entry relations.
	 * 
	 * @return the entry relations
	 * @throws GException GlideElement exception
	 */
	public List<Relation> getEntryRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, DictEntry.DICT_ENTRIES_KEY);
	}

}
