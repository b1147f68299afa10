/*
 * Adapts DocWorkFile to Word .docx files through Apache POI's XWPFDocument. The constructor either
 * parses the file or starts an empty document, and every later call reads or edits that in-memory
 * document. appendParagraph turns DocWorkParagraph spans into runs, and getParagraphs does the
 * reverse, so bold, italic, page break and alignment survive a round trip. Only save writes to
 * disk, overwriting the file given at construction; close releases the document afterwards.
 */
package net.renlenix.docwork.docx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.docwork.DocWorkParagraph;
import net.renlenix.docwork.DocWorkSpan;
import net.renlenix.utils.exception.LntException;

import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

/**
 * Class DocxFile
 *
 */
public class DocxFile extends DocWorkFile
{
   /**
    * File that save() writes to.
    */
   private File targetFile;
   /**
    * The whole document is held here; nothing reaches targetFile until save() is called.
    */
   private XWPFDocument document;

   /**
    * Instantiates a new docx file.
    *
    * @param inputfile the target file
    */
   public DocxFile(File inputfile)
   {
      targetFile = inputfile;
      try
      {
         // A missing file gives an empty document, so a new path is accepted and the file is
         // created only by save().
         if (inputfile.exists())
         {
            // The stream is closed by try-with-resources once POI has parsed it.
            try (InputStream in = new FileInputStream(inputfile))
            {
               document = new XWPFDocument(in);
            }
         }
         else
         {
            document = new XWPFDocument();
         }
      }
      catch (Exception e)
      {
         // Any failure, such as a file that is not a valid docx, is wrapped in an unchecked
         // exception, so the constructor declares none.
         throw new IllegalStateException(new LntException("Error creating DOCX file information class : " + inputfile.getAbsolutePath(), e));
      }
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#save()
    */
   @Override
   public void save()
   {
      // FileOutputStream truncates the target, so saving replaces the loaded file's whole content.
      try (OutputStream out = new FileOutputStream(targetFile))
      {
         document.write(out);
      }
      catch (Exception e)
      {
         throw new IllegalStateException(new LntException("Error saving DOCX file : " + targetFile.getAbsolutePath(), e));
      }
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#close()
    */
   @Override
   public void close()
   {
      try
      {
         document.close();
      }
      catch (Exception e)
      {
         new LntException("Error closing DOCX file : " + targetFile.getAbsolutePath(), e);
      }
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#appendParagraph(java.lang.String)
    */
   @Override
   public void appendParagraph(String text)
   {
      // The text goes into a single run with no bold, italic, page break or alignment set.
      document.createParagraph().createRun().setText(text);
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#appendParagraph(net.renlenix.docwork.DocWorkParagraph)
    */
   @Override
   public void appendParagraph(DocWorkParagraph para)
   {
      XWPFParagraph paragraph = document.createParagraph();
      // As for ODT, the page break goes in before the paragraph so the text starts on the new page.
      paragraph.setPageBreak(para.isPageBreak());
      for (DocWorkSpan span : para.getContent())
      {
         // Each span becomes its own run, which keeps span boundaries and their bold and italic
         // settings for getParagraphs to read back.
         XWPFRun run = paragraph.createRun();
         run.setText(span.getContent());
         run.setBold(span.isBold());
         run.setItalic(span.isItalic());
      }
      // JUSTIFIED maps to BOTH, POI's value for justified text; LEFT and any other value fall back
      // to LEFT.
      switch (para.getAlignment())
      {
         case RIGHT:
            paragraph.setAlignment(ParagraphAlignment.RIGHT);
            break;
         case CENTER:
            paragraph.setAlignment(ParagraphAlignment.CENTER);
            break;
         case JUSTIFIED:
            paragraph.setAlignment(ParagraphAlignment.BOTH);
            break;
         default:
            paragraph.setAlignment(ParagraphAlignment.LEFT);
            break;
      }
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#calculateSize()
    */
   @Override
   public int calculateSize()
   {
      // Sums the text lengths of the paragraphs with no separators; for example, paragraphs
      // "Hello" and "World" give 10.
      int size = 0;
      for (XWPFParagraph para : document.getParagraphs())
      {
         size += para.getText().length();
      }
      return size;
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkFile#getParagraphs()
    */
   @Override
   public List<DocWorkParagraph> getParagraphs()
   {
      List<DocWorkParagraph> ret = new LinkedList<>();
      for (XWPFParagraph para : document.getParagraphs())
      {
         // Spans are built in run order from each run's text, bold and italic settings.
         DocWorkParagraph paragraph = new DocWorkParagraph();
         for (XWPFRun run : para.getRuns())
         {
            paragraph.add(new DocWorkSpan(run.text(), run.isBold(), run.isItalic()));
         }
         paragraph.setPageBreak(para.isPageBreak());
         // DISTRIBUTE is read back as JUSTIFIED, and LEFT or any other value keeps the
         // DocWorkParagraph default.
         switch (para.getAlignment())
         {
            case RIGHT:
               paragraph.setAlignment(DocWorkParagraph.Alignment.RIGHT);
               break;
            case CENTER:
               paragraph.setAlignment(DocWorkParagraph.Alignment.CENTER);
               break;
            case BOTH:
            case DISTRIBUTE:
               paragraph.setAlignment(DocWorkParagraph.Alignment.JUSTIFIED);
               break;
            default:
               break;
         }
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
      return getText();
   }
}
