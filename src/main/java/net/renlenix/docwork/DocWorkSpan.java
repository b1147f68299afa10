package net.renlenix.docwork;

/**
 * This class represents a span : a run of text sharing the same bold and italic settings. 
 * 
 * <p>
 * WARNING : DocWorkSpan is created to encapsulate the various document types. 
 * Using the related native objects is to be avoided at all.
 */
public class DocWorkSpan extends DocWorkBaseElement
{
   /** The text. */
   private final String content;

   /** True if the text is bold. */
   private final boolean bold;

   /** True if the text is italic. */
   private final boolean italic;

   /**
    * Instantiates a new span, neither bold nor italic.
    *
    * @param content the text
    */
   public DocWorkSpan(String content)
   {
      this(content, false, false);
   }

   /**
    * Instantiates a new span.
    *
    * @param content the text
    * @param bold true if the text is bold
    * @param italic true if the text is italic
    */
   public DocWorkSpan(String content, boolean bold, boolean italic)
   {
      this.content = content;
      this.bold = bold;
      this.italic = italic;
   }

   /**
    * Gets the text.
    *
    * @return the text
    */
   public String getContent()
   {
      return content;
   }

   /**
    * Return if the text is bold.
    *
    * @return true, if bold
    */
   public boolean isBold()
   {
      return bold;
   }

   /**
    * Return if the text is italic.
    *
    * @return true, if italic
    */
   public boolean isItalic()
   {
      return italic;
   }
}
