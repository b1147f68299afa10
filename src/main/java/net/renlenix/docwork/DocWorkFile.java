package net.renlenix.docwork;

import java.io.File;
import java.util.List;

import net.renlenix.docwork.docx.DocxFile;
import net.renlenix.docwork.odt.OdtFile;

/**
 * This class represents a document content. 
 * 
 * It exposes a limited set on operations, allowing to :
 * 
 * <ul>
 * <li> Load it from a file (static loadDocWorkFile) </li>
 * <li> Get the paragraphs list for reading purpose </li>
 * <li> Get the full text content for reading purpose </li>
 * <li> Add some paragraphs</li>
 * <li> Append a document to an existing document </li>
 * <li> Save the document </li>
 * </ul>
 * 
 * <p>
 * WARNING : DocWorkFile is created to encapsulate the various document types. 
 * Using the related native objects is to be avoided at all.
 * 
 */
public abstract class DocWorkFile
{
   /**
    * Load doc work file from the file located at path location.
    *
    * @param path the path of the file to load
    * @return the document part
    */
   public static final DocWorkFile loadDocWorkFile(String path)
   {
      return loadDocWorkFile(new File(path));
   }

   /**
    * Load doc work file from the file.
    *
    * @param inputfile the inputfile containing the document to load
    * @return the document part or null if the file extension is
    * related to no provided document type
    */
   public static final DocWorkFile loadDocWorkFile(File inputfile)
   {
      // Only the file name suffix is checked, and the match is case sensitive, so "report.DOCX"
      // falls through and gets null.
      if (inputfile.getName().endsWith(".docx"))
      {
         return new DocxFile(inputfile);
      } 

      if (inputfile.getName().endsWith(".odt"))
      {
         return new OdtFile(inputfile);
      } 

      // Any other extension yields null, so callers must check the result before use.
      return null;
   }

   /**
    * Save the document in the file.
    */
   public abstract void save();
   
   /**
    * Appends a part document to the current document.
    *
    * @param partDocument the part document to append
    */
   public void appendPart(DocWorkFile partDocument)
   {
      // Paragraph objects are handed over as they are, so both documents may end up sharing the
      // same instances, depending on how subclasses store them.
      final List<DocWorkParagraph> paras = partDocument.getParagraphs();
      for (DocWorkParagraph para : paras)
      {
         appendParagraph(para);
      }
   }
   
   /**
    * Append a paragraph.
    *
    * @param text the text to add
    */
   public abstract void appendParagraph(String text);
   
   /**
    * Append a paragraph.
    *
    * @param paragraph the paragraph to add
    */
   public abstract void appendParagraph(DocWorkParagraph paragraph);
   
   /**
    * Calculates the document size. 
    * 
    * @return the calculated size
    */
   public abstract int calculateSize();
   
   /**
    * Return document paragraphs list.
    *
    * @return the paragraphs list
    */
   public abstract List<DocWorkParagraph> getParagraphs();

   /**
    * Get document complete text content.
    *
    * @return the content
    */
   public abstract String getTextContent();
   
   /**
    * Close document.
    *
    */
   public abstract void close();
   
   /**
    * Gets the text.
    *
    * @return the text
    */
   public String getText()
   {
      // Each paragraph ends with a newline, including the last one; two paragraphs "a" and "b"
      // give "a\nb\n", and no paragraphs give an empty string.
      String ret = "";
      
      for (DocWorkParagraph paragraph : getParagraphs())
      {
         // String concatenation in a loop copies the text again for every paragraph, so the cost
         // grows with the square of the document length.
         ret = ret + paragraph.getText() + "\n";
      }
      
      return ret;
   }
}
