package net.renlenix.docwork;

import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a paragraph. 
 * 
 * It exposes the minimal set of element needed to manage paragraphs :
 * 
 * <ul>
 * <li> Get the paragraph text for reading purpose </li>
 * <li> Get the spans list </li>
 * </ul>
 * 
 * <p>
 * WARNING : DocWorkParagraph is created to encapsulate the various document types. 
 * Using the related native objects is to be avoided at all.
 */
public class DocWorkParagraph extends DocWorkBaseElement
{
   /**
    * The Enum Alignment defines the 4 possible alignments for a paragraph.
    */
   public enum Alignment
   {
      /** 
       * Left alignment. 
       */
      LEFT,
      /** 
       * Center alignment. 
       */
      CENTER,
      /** 
       * Right alignment. 
       */
      RIGHT,
      /** 
       * Justified alignment. 
       */
      JUSTIFIED
   }
   
   /** The alignment. */
   private Alignment alignment = Alignment.LEFT;
   
   /** The content list of spans. */
   private List<DocWorkSpan> content = new LinkedList<DocWorkSpan>();
   
   /** True if this paragraph asks for a page break at its end. */
   private boolean pageBreak;

   /** The heading level. */
   private int headingLevel = 0;
   
   /**
    * Instantiates a new paragraph.
    */
   public DocWorkParagraph()
   {
      // This only restates the field default; a new paragraph has LEFT alignment, heading level 0,
      // no spans and no page break.
      pageBreak = false;
   }

   /**
    * Gets the alignment.
    *
    * @return the alignment
    */
   public Alignment getAlignment()
   {
      return alignment;
   }

   /**
    * Sets the alignment.
    *
    * @param alignment the new alignment
    */
   public void setAlignment(Alignment alignment)
   {
      this.alignment = alignment;
   }

   /**
    * Gets the spans list composing paragraph content.
    *
    * @return the content
    */
   public List<DocWorkSpan> getContent()
   {
      // This returns the live list, so changes made through it alter the paragraph directly.
      return content;
   }
   
   /**
    * Adds a span to the paragraph.
    *
    * @param span the span to add
    */
   public void add(DocWorkSpan span)
   {
      // Spans are kept in insertion order, and that order decides the text that getText returns.
      content.add(span);
   }

   /**
    * Get paragraph complete text content.
    *
    * @return the content
    */
   public String getText()
   {
      // Span contents are joined with no separator; spans "Hel" and "lo" give "Hello", and no
      // spans give an empty string.
      String ret = "";
      
      for (DocWorkSpan span : content)
      {
         ret = ret + span.getContent();
      }

      return ret;
   }

   /**
    * Return if this paragraph contains a page break at its end.
    *
    * @return true, if a page break is asked
    */
   public boolean isPageBreak()
   {
      return pageBreak;
   }
   
   /**
    * Set is the page break.
    *
    * @param pageBreak the new page break state
    */
   public void setPageBreak(boolean pageBreak)
   {
      this.pageBreak = pageBreak;
   }

   /**
    * Get heading level for this paragraph.
    *
    * @return the heading level
    */
   public int getHeadingLevel()
   {
      return headingLevel;
   }

   /**
    * Sets the heading level.
    *
    * @param headingLevel the new heading level
    */
   public void setHeadingLevel(int headingLevel)
   {
      // No range check is done, so any int is stored, including negative values.
      this.headingLevel = headingLevel;
   }
}
