package net.renlenix.glide.xml;

import net.renlenix.glide.Glider;
import net.renlenix.tools.xml.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Class XmlGlideWriter is the class that actually write a Glide file in XML format.
 */
public class XmlGlideWriter extends XMLWriter
{
   
   /** The glider containing the informations to write. */
   Glider glider;
   
   /**
    * Instantiates a new writer.
    *
    * @param targetGlider the glider to write
    */
   public XmlGlideWriter(Glider targetGlider)
   {
      glider = targetGlider;
   }
 
   /* (non-Javadoc)
    * @see net.renlenix.tools.xml.XMLWriter#populate(org.w3c.dom.Document)
    */
   @Override
   protected void populate(Document domDoc)
   {
      // Create the root element node
      Element rootElt = domDoc.createElement("glider");
      // Only the root element is added, so the output holds an empty "glider" node and no content
      // from the glider field.
      domDoc.appendChild(rootElt);
   }
}
