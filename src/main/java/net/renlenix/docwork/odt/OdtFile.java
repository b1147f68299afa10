/*
 * Wraps an ODF text document behind the DocWorkFile interface, using the ODF Toolkit's
 * TextDocument held in memory. The constructor loads the target file, or starts an empty document
 * if the file does not exist, and every later edit goes to that in-memory document until save
 * writes it back to the same file. appendParagraph writes each span as a text:span with its own
 * bold and italic properties and sets the paragraph font from the first span. getParagraphs
 * reverses this: it first reads the automatic text styles into a map from style name to bold and
 * italic, then turns each child of each paragraph into a span. calculateSize reads the file on
 * disk again instead of the in-memory document.
 */
package net.renlenix.docwork.odt;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.docwork.DocWorkParagraph;
import net.renlenix.docwork.DocWorkSpan;
import net.renlenix.utils.exception.LntException;

import org.odftoolkit.odfdom.dom.OdfContentDom;
import org.odftoolkit.odfdom.dom.style.props.OdfTextProperties;
import org.odftoolkit.odfdom.incubator.doc.text.OdfTextSpan;
import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.style.Font;
import org.odftoolkit.simple.style.StyleTypeDefinitions;
import org.odftoolkit.simple.text.Paragraph;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class OdtFile
 *
 */
public class OdtFile extends DocWorkFile
{
   /**
    * File that save writes to and calculateSize reads from.
    */
   private File targetFile;
   /**
    * In-memory document that all reads and edits use; changes reach the file only through save.
    */
   private TextDocument textDocument;

   /**
    * Instantiates a new odt file.
    *
    * @param path the target path
    */
   public OdtFile(String path)
   {
      // Delegates so both constructors share the same load-or-create logic.
      this(new File(path));
   }

   /**
    * Instantiates a new odt file.
    *
    * @param inputfile the target file
    */
   public OdtFile(File inputfile)
   {
      try
      {
         // A missing file gives a new empty document, and nothing is written to disk until save is
         // called.
         if(inputfile.exists())
         {
            textDocument = TextDocument.loadDocument(inputfile);
         }
         else
         {
            textDocument = TextDocument.newTextDocument();
         }
         targetFile = inputfile;
      }
      catch (Exception e)
      {
         // A failed load is reported to the caller, wrapped in an unchecked exception.
         throw new IllegalStateException(new LntException("Error creating ODT file information class : " + inputfile.getAbsolutePath(), e));
      }
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#save()
    */
   @Override
   public void save()
   {
      try
      {
         // Writes the whole in-memory document to targetFile, replacing the file's contents.
         textDocument.save(targetFile);
      }
      catch (Exception e)
      {
         // As in the constructor, a failed save is reported to the caller, wrapped in an unchecked
         // exception.
         throw new IllegalStateException(new LntException("Error saving ODT file : " + targetFile.getAbsolutePath(), e));
      }
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#close()
    */
   @Override
   public void close()
   {
      // Closing does not write anything, so edits not yet saved are lost.
      textDocument.close();
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#appendParagraph(java.lang.String)
    */
   @Override
   public void appendParagraph(String text)
   {
      // Adds a paragraph with the given text and the document's default style, with no span
      // formatting.
      textDocument.addParagraph(text);
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#appendParagraph(net.renlenix.docwork.DocWorkParagraph)
    */
   @Override
   public void appendParagraph(DocWorkParagraph para)
   {
      // The paragraph font takes the first span's bold and italic settings; each span also keeps
      // its own in a text span.
      boolean bold = false;
      boolean italic = false;
      DocWorkSpan firstSpan = null;
      // Only the first span sets the paragraph-level flags; with no spans both stay false and the
      // font becomes REGULAR.
      for (DocWorkSpan span : para.getContent())
      {
         if (firstSpan == null)
         {
            firstSpan = span;
            bold = span.isBold();
            italic = span.isItalic();
         }
      }
      // The page break is added before the new paragraph, so the paragraph starts on a fresh page.
      if(para.isPageBreak())
      {
         textDocument.addPageBreak();
      }
      // Starts from an empty paragraph so that its content comes only from the spans appended
      // below.
      Paragraph paragraph = textDocument.addParagraph("");
      for (DocWorkSpan span : para.getContent())
      {
         // The span must be created in the same content DOM that owns the paragraph element, or it
         // could not be appended to it.
         OdfTextSpan spanElement = new OdfTextSpan((OdfContentDom) paragraph.getOdfElement().getOwnerDocument());
         spanElement.setTextContent(span.getContent());
         // These values are stored as fo:font-weight and fo:font-style, the same attributes
         // getParagraphs looks for when it reads the automatic text styles back.
         spanElement.setProperty(OdfTextProperties.FontWeight, span.isBold() ? "bold" : "normal");
         spanElement.setProperty(OdfTextProperties.FontStyle, span.isItalic() ? "italic" : "normal");
         paragraph.getOdfElement().appendChild(spanElement);
      }
      // Maps the first span's flags to a font style: bold only gives BOLD, italic only gives
      // ITALIC, and both give BOLDITALIC.
      StyleTypeDefinitions.FontStyle style = StyleTypeDefinitions.FontStyle.REGULAR;
      if (bold && italic)
      {
         style = StyleTypeDefinitions.FontStyle.BOLDITALIC;
      }
      else if (bold)
      {
         style = StyleTypeDefinitions.FontStyle.BOLD;
      }
      else if (italic)
      {
         style = StyleTypeDefinitions.FontStyle.ITALIC;
      }
      // Keeps the paragraph's current family and size and changes only the style.
      Font origfont = paragraph.getFont();
      Font font = new Font(origfont.getFamilyName(), style, origfont.getSize());
      paragraph.setFont(font);

      // alignment
      DocWorkParagraph.Alignment align = para.getAlignment();
      // LEFT and any alignment not listed fall to the default branch and are written as LEFT.
      switch (align)
      {
         case RIGHT:
            paragraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.RIGHT);
            break;
         case CENTER:
            paragraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.CENTER);
            break;
         case JUSTIFIED:
            paragraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.JUSTIFY);
            break;
         default:
            paragraph.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.LEFT);
            break;
      }
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#calculateSize()
    */
   @Override
   public int calculateSize()
   {
      try
      {
         // Loads a separate copy from disk, so edits not yet saved are not counted, and a new
         // document that was never saved fails to load and gives -1.
         TextDocument doc = TextDocument.loadDocument(targetFile);
         Iterator<Paragraph> iter = doc.getParagraphIterator();
         // Returns -1 both for a document with no paragraphs and for a read failure, and otherwise
         // counts the characters of all paragraphs.
         if (!iter.hasNext())
         {
            doc.close();
            return -1;
         }
         int size = 0;
         while (iter.hasNext())
         {
            // Sums the text length of every paragraph: paragraphs "ab" and "cde" give 5.
            size += iter.next().getTextContent().length();
         }
         // Closes the separately loaded copy; textDocument is left open.
         doc.close();
         return size;
      }
      catch (Exception e)
      {
         new LntException("Error getting ODT file informations : " + targetFile.getAbsolutePath(), e);
      }
      return -1;
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#getParagraphs()
    */
   @Override
   public List<DocWorkParagraph> getParagraphs()
   {
      // Maps an automatic style name to a pair of flags, index 0 bold and index 1 italic.
      Map<String, Boolean[]> stylesMap = new HashMap<>();
      try
      {
         OdfContentDom root = textDocument.getContentDom();
         NodeList children = root.getChildNodes();
         boolean found = false;
         for(int i = 0; i < children.getLength(); i++)
         {
            NodeList innerNodes = children.item(i).getChildNodes();
            for(int j = 0; j < innerNodes.getLength(); j++)
            {
               Node node = innerNodes.item(j);               
               // Matches on the local name, so the namespace prefix of the element does not
               // matter.
               if(node.getLocalName().equals("automatic-styles"))
               {
                  found = true;
                  NodeList styleNodes = node.getChildNodes();
                  for(int k = 0; k < styleNodes.getLength(); k++)
                  {
                     Node snode = styleNodes.item(k);
                     NamedNodeMap attributes = snode.getAttributes();
                     // Children without style:family are skipped, and text styles without a first
                     // child with attributes are read as plain.
                     Node familyNode = attributes.getNamedItem("style:family");
                     String family = familyNode == null ? null : familyNode.getNodeValue();
                     if("text".equals(family))
                     {
                        // Both flags start false and change only when the matching attribute is
                        // present.
                        Boolean[] values = new Boolean[2];
                        values[0] = false;
                        values[1] = false;
                        String name = attributes.getNamedItem("style:name").getNodeValue();
                        NodeList styleChildren = snode.getChildNodes();
                        // Only the first child of the style element is read for properties.
                        Node defNode = styleChildren.item(0);
                        NamedNodeMap defAttributes = defNode == null ? null : defNode.getAttributes();
                        // Bold  style:name="T1" style:family="text">
                        Node weightNode = defAttributes == null ? null : defAttributes.getNamedItem("fo:font-weight");
                        if(weightNode != null)
                        {
                           String weight = weightNode.getNodeValue();
                           // Only the exact value "bold" counts, so a weight given as a number
                           // such as "700" reads as not bold.
                           values[0] = "bold".equals(weight);
                        }
                        // Italic  style:name="T1" style:family="text">
                        Node italicNode = defAttributes == null ? null : defAttributes.getNamedItem("fo:font-style");
                        if(italicNode != null)
                        {
                           String italic = italicNode.getNodeValue();
                           values[1] = "italic".equals(italic);
                        }
                        stylesMap.put(name, values);
                     }
                  }
               }
            }
            // Stops scanning after the first top-level node that held an automatic-styles element.
            if(found)
            {
               break;
            }
         }
      }         
      catch(Exception e1)      
      {
         // After a failure the map may be partial or empty, and spans whose style is missing then
         // fall back to the paragraph's style.
         e1.printStackTrace();
      }

      List<DocWorkParagraph> ret = new LinkedList<>();
      // Walks the in-memory document, so unsaved edits are included here, unlike calculateSize.
      Iterator<Paragraph> iter = textDocument.getParagraphIterator();
      while (iter.hasNext())
      {
         Paragraph para = iter.next();
         DocWorkParagraph paragraph = new DocWorkParagraph();
         try
         {
            // Plain text takes the paragraph's own font style, the one appendParagraph sets.
            String paraStyle = para.getFont().getFontStyle().name();
            // These flags are set afresh for each span.
            boolean bold = false; 
            boolean italic = false;
            NodeList nodes = para.getOdfElement().getChildNodes();
            for(int i = 0; i < nodes.getLength(); i++)
            {
               Node n = nodes.item(i);
               // Text spans are the elements that appendParagraph writes, each one carrying its
               // own style name.
               if(n instanceof OdfTextSpan)
               {
                  OdfTextSpan spanNode = (OdfTextSpan)n;
                  String stylename = spanNode.getStyleName();
                  // Spans without a style name, or with a style not in the map, take the paragraph's
                  // bold and italic.
                  bold = paraStyle.startsWith("BOLD");
                  // Uses the enum name of the font style: "BOLDITALIC" gives bold and italic,
                  // "BOLD" gives bold only, and "REGULAR" gives neither.
                  italic = paraStyle.endsWith("ITALIC");
                  Boolean[] style = stylename != null ? stylesMap.get(stylename) : null;
                  if(style != null)
                  {
                     // A span whose style "T1" has fo:font-weight="bold" and no font style becomes
                     // bold and not italic, whatever the paragraph style.
                     bold = style[0];
                     italic = style[1];
                  }
                  DocWorkSpan span = new DocWorkSpan(n.getTextContent(), bold, italic);
                  paragraph.add(span);
               }
               else
               {  
                  // Plain text and any non-span children take the paragraph's bold and italic.
                  DocWorkSpan span = new DocWorkSpan(n.getTextContent(), paraStyle.startsWith("BOLD"), paraStyle.endsWith("ITALIC"));
                  paragraph.add(span);
               }
            }
         }
         catch(NullPointerException e)
         {
            // ignore exception
         }
         // If a NullPointerException stopped the span loop, the paragraph keeps the spans read so
         // far and still gets its alignment and is added.
         StyleTypeDefinitions.HorizontalAlignmentType align = para.getHorizontalAlignment();
         // JUSTIFY and FILLED both map to JUSTIFIED, while LEFT and other values leave the
         // DocWorkParagraph's own default unchanged.
         switch (align)
         {
            case RIGHT:
               paragraph.setAlignment(DocWorkParagraph.Alignment.RIGHT);
               break;
            case CENTER:
               paragraph.setAlignment(DocWorkParagraph.Alignment.CENTER);
               break;
            case JUSTIFY:
            case FILLED:
               paragraph.setAlignment(DocWorkParagraph.Alignment.JUSTIFIED);
               break;
            default:
               break;
         }
         // Every paragraph is added, empty ones included, in document order.
         ret.add(paragraph);
      }
      return ret;
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#getTextContent()
    */
   @Override
   public String getTextContent()
   {
      // Returns the text given by the inherited getText.
      return getText();
   }
}
