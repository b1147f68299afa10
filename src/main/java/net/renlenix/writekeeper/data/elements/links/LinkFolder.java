package net.renlenix.writekeeper.data.elements.links;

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
 * This class describes a folder of links.
 *
 */
public class LinkFolder extends Element implements ParentElement
{
	/** The key to use as relation name. */
	public static final String LINKFOLDERS_KEY = "folders";
	
	/** The possible children. */
	private static List<PossibleChild> possibleChildren;
	
	/** Constructor.
	 * 
	 * @param glider the glider owning the element
	 * @param name the new folder name
	 * @return the link folder
	 * @throws GException GlideElement exception
	 */
	public static LinkFolder createLinkFolder(Glider glider, String name) throws GException
	{
		return createLinkFolder(glider, name, null);
	}

	/** Constructor with parent folder.
	 * 
	 * @param glider the glider owning the element
	 * @param name the new folder name
	 * @param parent the parent folder
	 * @return the link folder
	 * @throws GException GlideElement exception
	 */
	public static LinkFolder createLinkFolder(Glider glider, String name, LinkFolder parent) throws GException
	{
		// The folder is created and named before being attached, so a parent failure leaves it
		// unattached.
		LinkFolder folder = glider.createEntity(LinkFolder.class);
		folder.setName(name);
		
		if (parent != null)
		{
			parent.addSubFolder(folder);
		}
		
		return folder;
	}

	/**
	 * Gets the list of all link folders.
	 *
	 * @param glider the glider
	 * @return the link folders
	 * @throws GException GlideElement exception
	 */
	public static List<LinkFolder> getLinkFolders(Glider glider) throws GException
	{
		return glider.getClassEntities(LinkFolder.class.getName());
	}

	/**
	 * Sub-folders come first, then links in name order.
	 */
	@Override
	public List<net.renlenix.glide.Element> getChildren() throws GException
	{
		List<net.renlenix.glide.Element> ret = new LinkedList<>();
		ret.addAll(getSubFolders());
		ret.addAll(getLinks());
		return ret;
	}

	@Override
	public List<PossibleChild> getPossibleChildren()
	{
		// Built once and shared by all folders through the static field, using the glider of the
		// first caller.
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			possibleChildren.add(new PossibleChild(getGlider(), LinkFolder.class));
			possibleChildren.add(new PossibleChild(getGlider(), Link.class));
		}
		return possibleChildren;
	}

	@Override
	public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
	{
		// Comparison is by exact class, so subclasses of LinkFolder or Link get null.
		if (targetClass == LinkFolder.class) 
		{
			return LINKFOLDERS_KEY;
		}
		if (targetClass == Link.class) 
		{
			return Link.LINKS_KEY;
		}
		// Null signals a class that cannot be a child of a folder.
		return null;
	}

	/**
	 * Gets the sub-folders.
	 * 
	 * @return the sub-folders
	 * @throws GException GlideElement exception
	 */
	public List<LinkFolder> getSubFolders() throws GException
	{
		return getGlider().getChildren(this, LINKFOLDERS_KEY);
	}

	/**
	 * Adds a sub-folder.
	 * 
	 * @param child the folder to add
	 * @throws GException GlideElement exception
	 */
	public void addSubFolder(LinkFolder child) throws GException
	{
		// Integer.MAX_VALUE as position appends the sub-folder after existing ones.
		getGlider().createOrderedRelation(this, child, LINKFOLDERS_KEY, Integer.MAX_VALUE);
	}
	
	/**
	 * Removes a sub-folder.
	 * 
	 * @param child the child to remove
	 * @throws GException GlideElement exception
	 */
	public void removeSubFolder(LinkFolder child) throws GException
	{
		Relation relation = getGlider().getRelation(this, child, LINKFOLDERS_KEY);
		getGlider().removeRelation(relation);
	}
	
	/**
	 * Gets the sub-folder relations.
	 * 
	 * @return the sub-folder relations
	 * @throws GException GlideElement exception
	 */
	public List<Relation> getFolderRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, LINKFOLDERS_KEY);
	}

	/**
	 * Gets the folder parent.
	 *
	 * @return the parent
	 * @throws GException GlideElement exception
	 */
	public LinkFolder getFolderParent() throws GException
	{
		// The parent folder is reached over the same "folders" key used by addSubFolder.
		return (LinkFolder) getGlider().getParent(this, LINKFOLDERS_KEY);
	}

	/**
	 * Gets the folder parent relation.
	 *
	 * @return the parent relation
	 * @throws GException GlideElement exception
	 */
	public Relation getFolderParentRelation() throws GException
	{
		// Resolves the parent first, then the relation from that parent to this folder.
		return getGlider().getRelation(getGlider().getParent(this, LINKFOLDERS_KEY), this, LINKFOLDERS_KEY);
	}

	/**
	 * Gets the links, sorted by name.
	 * 
	 * @return the links
	 * @throws GException GlideElement exception
	 */
	public List<Link> getLinks() throws GException
	{
		List<Link> ret = getGlider().getChildren(this, Link.LINKS_KEY);
		// Sorting by name overrides the ordered positions stored by addLink and insertLink.
		Collections.sort(ret, (ts1, ts2) -> ts1.getName().compareTo(ts2.getName()));
		return ret;
	}


	/**
	 * Adds a link.
	 * 
	 * @param child the link to add
	 * @throws GException GlideElement exception
	 */
	public void addLink(Link child) throws GException
	{
		// Integer.MAX_VALUE appends the link at the end of the ordered relations.
		getGlider().createOrderedRelation(this, child, Link.LINKS_KEY, Integer.MAX_VALUE);
	}


	/**
	 * Inserts a link at a known position.
	 * 
	 * @param child the child to add
	 * @param position the position
	 * @throws GException GlideElement exception
	 */
	public void insertLink(Link child, int position) throws GException
	{
		// The position sets the stored relation order, but getLinks re-sorts by name, so it is not
		// visible there.
		getGlider().createOrderedRelation(this, child, Link.LINKS_KEY, position);
	}
	
	/**
	 * Removes a link.
	 * 
	 * @param child the child to remove
	 * @throws GException GlideElement exception
	 */
	public void removeLink(Link child) throws GException
	{
		Relation relation = getGlider().getRelation(this, child, Link.LINKS_KEY);
		getGlider().removeRelation(relation);
	}
	
	/**
	 * Gets the link relations.
	 * 
	 * @return the link relations
	 * @throws GException GlideElement exception
	 */
	public List<Relation> getLinkRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, Link.LINKS_KEY);
	}
}
