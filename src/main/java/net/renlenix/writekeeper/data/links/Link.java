package net.renlenix.writekeeper.data.links;

import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.writekeeper.data.Element;

/**
 * The Class Link.
 */
public class Link extends Element
{
   
   /**
    * Starts empty rather than null so compareTo can call url.compareTo without a null check.
    */
   private String url = "";

   /**
    * Creates the link element.
    *
    * @param name the name
    * @return the link
    * @throws GException the glide exception
    */
   public static Link createLink(String name) throws GException
   {
      // Builds a link with no folder, leaving it unattached.
      return createLink(name, null);
   }

   /**
    * Creates the link element.
    *
    * @param name the name
    * @param folder the folder
    * @return the link
    * @throws GException the glide exception
    */
   public static Link createLink(String name,  LinkFolder folder) throws GException
   {
      Link link = (Link)Bdd.getGlider().createEntity(Link.class);
      link.setName(name);
      if(folder != null)
      {
         folder.addLink(link);
      }
      return link;
   }

   /**
    * Gets the links.
    *
    * @return the links
    * @throws GException the GLIDE exception
    */
   public static List<Link> getLinks() throws GException
   {
      return Bdd.getGlider().getClassEntities(Link.class.getName());
   }

   /* (non-Javadoc)
    * @see net.renlenix.glide.GlideElement#compareTo(net.renlenix.glide.GlideElement)
    */
   @Override
   public int compareTo(GlideElement element)
   {
      // Two links are ordered by url, not by name; any other element falls back to name order.
      if (element instanceof Link) return url.compareTo(((Link)element).url);
      return getName().compareTo(element.getName());
   }

   /**
    * Gets the parent.
    *
    * @return the parent
    * @throws GException the GLIDE exception
    */
   public LinkFolder getLinkParent() throws GException
   {
      // The cast assumes only a LinkFolder owns children through the "links" link.
      return (LinkFolder) getGlider().getParent(this, "links");
   }


   /**
    * Gets the parent relation.
    *
    * @return the parent relation
    * @throws GException the GLIDE exception
    */
   public Relation getLinkParentRelation() throws GException
   {
      // A link with no folder passes a null parent to getRelation.
      return getGlider().getRelation(getGlider().getParent(this, "links"), this, "links");
   }


   /**
    * Gets the url.
    *
    * @return the url
    */
   public String getUrl()
   {
      return url;
   }

   /**
    * Sets the url.
    *
    * @param url the new url
    */
   public void setDate(String url)
   {
      // Despite the method name, this sets the url.
      this.url = url;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      return getName();
   }

}
