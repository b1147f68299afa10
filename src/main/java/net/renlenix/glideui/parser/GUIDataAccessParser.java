/*
 * Records link definitions read from class entries of an XML description and keeps them per class
 * name in a static map that all parser instances share. classStart opens a fresh list for each
 * class and stores it under that class's "name" attribute. linkStart then appends LinkAccess
 * records to the list of the most recent class, so links must come after their class start.
 * getLinks reads the map back and returns null for a class never started.
 */
package net.renlenix.glideui.parser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.Related;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.utils.LinkAccess;

import org.xml.sax.Attributes;

public class GUIDataAccessParser  extends net.renlenix.swing.pageelements.access.GUIDataAccessParser
{
   /** The links, by class name. */
   private static Map<String, List<LinkAccess>> linksMap = new HashMap<>();
   
   /** The links of the class being parsed. */
   private List<LinkAccess> links;
   
	@Override
	protected void classStart(Attributes attributes)
	{
		super.classStart(attributes);
	    String className = attributes.getValue("name");
		links = new LinkedList<LinkAccess>();
		// A later class with the same name replaces the earlier list.
		linksMap.put(className, links);
	}

	/**
	 * Returns the links defined for the given class name.
	 *
	 * @param clname the class name
	 * @return the links
	 */
	public static List<LinkAccess> getLinks(String clname)
	{
	   return linksMap.get(clname);
	}
	
	/**
	 * Manages link start.
	 *
	 * @param attributes the attributes
	 */
    private void linkStart(Attributes attributes)
	{
		String name = attributes.getValue("name");
		String key = attributes.getValue("key");
		String page = attributes.getValue("page");
		String typeString = attributes.getValue("type");
		String targetString = attributes.getValue("target");
		String relationTypeString = attributes.getValue("relationType");
		String relationTargetString = attributes.getValue("relationTarget");
		String directionString = attributes.getValue("direction");
		String multipleString = attributes.getValue("multiple");
		String validator = attributes.getValue("validator");
		String orderString = attributes.getValue("order");
		String createString = attributes.getValue("create");
		String needsString = attributes.getValue("needsInformation");
		String editableString = attributes.getValue("editable");
		
		Map<String, String> attrs = new HashMap<String, String>();
		
		if (name != null)
		{
           try
			{
	      	  String type = typeString == null ? "LINK" : typeString;
	      	  // parseBoolean is true only for "true" in any case, so a value such as "yes" makes
	      	  // the link not editable.
	      	  boolean editable = editableString == null ? true : Boolean.parseBoolean(editableString);
      		  // Only "MAX_VALUE" or plain digits change the order; "-1" keeps 0, and digits beyond
      		  // int range, such as "99999999999", throw and drop the link.
      		  int order = 0;
      		  if (orderString != null)
      		  {
      			  if ("MAX_VALUE".equals(orderString))
      			  {
	      			  order = Integer.MAX_VALUE;
      			  }
      			  else if(orderString.matches("^[0-9]+$"))
      			  {
      				  order = Integer.parseInt(orderString);
      			  }
      		  }
      		  
      		  if (page == null)
      		  {
      			  page = "";
      		  }
      		  
   			// Every attribute is copied under its qualified name, including the ones already
   			// parsed above.
   			for (int i=0; i<attributes.getLength(); i++)
			{
				attrs.put(attributes.getQName(i), attributes.getValue(i));
			}

				// A missing or unknown class name throws here, and the link is not added.
				Class<?> target = ClassLoader.getSystemClassLoader().loadClass(targetString);
				Class<? extends Relation> relationType = Relation.class;
				if (relationTypeString != null)
				{
					relationType = (Class<? extends Relation>) ClassLoader.getSystemClassLoader().loadClass(relationTypeString);
				}
				Class<? extends Entity> relationTarget = null;
				if (relationTargetString != null)
				{
					relationTarget = (Class<? extends Entity>) ClassLoader.getSystemClassLoader().loadClass(relationTargetString);
				}
				Direction direction = null;
				if (directionString != null)
				{
					direction = (directionString == null) ? Direction.OUTGOING : Direction.valueOf(directionString);				
				}
				// Only "true", in any case, sets these flags; anything else leaves them false.
				boolean multiple = (multipleString != null) && multipleString.equalsIgnoreCase("true");
				boolean create = (createString != null) && createString.equalsIgnoreCase("true");
				// An explicit "true" sets needs. If the attribute is absent or is any value other
				// than "false", needs is true only when relationType is Related or a subclass of
				// it. So a Related subtype with no attribute gives true, and "false" always gives
				// false.
				boolean needs = ((needsString != null) && needsString.equalsIgnoreCase("true"))
						   || ( ((needsString == null) || !needsString.equalsIgnoreCase("false"))
						         && Related.class.isAssignableFrom(relationType));
			  
				LinkAccess access = new LinkAccess(name, key, editable, page, type,
						target, relationType, relationTarget, direction, order, validator,
						multiple, create, needs, attrs);

				links.add(access);
			}
			catch (Exception e)
			{
				// Failures are only printed, and parsing goes on with the next link.
				e.printStackTrace();
			}
		}
	}

}
