package net.renlenix.writekeeper.data.elements.links;

import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.Relation;
import net.renlenix.writekeeper.data.Element;

/**
 * This class describes a link.
 *
 */
public class Link extends Element 
{
	/** The key to use as relation name. */
	public static final String LINKS_KEY = "links";
	
	/** The url. */
	private String url = "";
	
	/** Constructor.
	 * 
	 * @param glider the glider owning the element
	 * @param name the new link name
	 * @return the link
	 * @throws GException GlideElement exception
	 */
	public static Link createLink(Glider glider, String name) throws GException
	{
		// Delegates with a null folder, which skips creating any parent relation.
		return createLink(glider, name, null);
	}
	
	/** Constructor with parent.
	 * 
	 * @param glider the glider owning the element
	 * @param name the new link name
	 * @param folder the parent folder
	 * @return the link
	 * @throws GException GlideElement exception
	 */
	public static Link createLink(Glider glider, String name, LinkFolder folder) throws GException
	{
		Link link = glider.createEntity(Link.class);
		link.setName(name);
		
		// Without a folder the link exists only as an entity with no parent relation.
		if (folder != null)
		{
			folder.addLink(link);
		}
		return link;
	}
	
	/**
	 * Gets the list of all links.
	 *
	 * @param glider the glider
	 * @return the links
	 * @throws GException GlideElement exception
	 */
	public static List<Link> getLinks(Glider glider) throws GException
	{
		return glider.getClassEntities(Link.class.getName());
	}

	@Override
	public int compareTo(GlideElement element)
	{
		// Two links are ordered by url, then by name; against any other element, ordering falls back to name.
		if (element instanceof Link) {
			int result = url.compareTo(((Link)element).url);
			return result != 0 ? result : getName().compareTo(element.getName());
		} else {
			return getName().compareTo(element.getName());
		}
	}

	/**
	 * Gets the parent.
	 *
	 * @return the parent
	 * @throws GException GlideElement exception
	 */
	public LinkFolder getLinkParent() throws GException
	{
		return (LinkFolder) getGlider().getParent(this, LINKS_KEY);
	}

	/**
	 * Gets the parent relation.
	 *
	 * @return the parent relation
	 * @throws GException GlideElement exception
	 */
	public Relation getLinkParentRelation() throws GException
	{
		// The relation is found by first resolving the parent, then the parent-to-link relation
		// with the same key.
		return getGlider().getRelation(getGlider().getParent(this, LINKS_KEY), this, LINKS_KEY);
	}

	/**
	 * Get the url
	 *
	 * @return the url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * Set the url
	 *
	 * @param url the url
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
