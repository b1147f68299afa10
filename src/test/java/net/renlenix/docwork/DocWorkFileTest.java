/*
 * Round-trips a small styled document through DocWorkFile in two formats and checks what survives
 * the reload, and checks that names the loader does not accept give null. writeAndReload loads a
 * path that does not exist yet to get a new document, appends a centered bold title and a second
 * paragraph with a page break whose last span is italic, saves, closes and loads the same file
 * again. Each format test then inspects the reloaded paragraphs and spans. The formats start new
 * documents differently, so the helper takes a flag for that.
 */
package net.renlenix.docwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocWorkFileTest
{
   /**
    * JUnit gives each test a fresh directory, so the first load in writeAndReload always meets a
    * file that does not exist yet.
    */
   @TempDir
   Path dir;

   /**
    * Writes a bold centered title, then a paragraph after a page break, into a new document, and
    * loads it back from the saved file.
    */
   private DocWorkFile writeAndReload(String name, boolean emptyWhenNew)
   {
      // Loading a file that is not there yet is expected to give a new, blank document rather than
      // null.
      File file = dir.resolve(name).toFile();
      DocWorkFile out = DocWorkFile.loadDocWorkFile(file);
      assertTrue(out.getText().isBlank());
      // A new .docx document is expected to have no paragraphs, while a new .odt one already holds
      // one, as the odt test's expected text shows.
      assertEquals(emptyWhenNew, out.getParagraphs().isEmpty());

      DocWorkParagraph title = new DocWorkParagraph();
      title.setAlignment(DocWorkParagraph.Alignment.CENTER);
      title.add(new DocWorkSpan("Chapitre 1", true, false));
      out.appendParagraph(title);
      DocWorkParagraph text = new DocWorkParagraph();
      text.setPageBreak(true);
      text.add(new DocWorkSpan("Anna "));
      text.add(new DocWorkSpan("walks", false, true));
      out.appendParagraph(text);
      // Save comes before close; the returned document is read from the file on disk, not from
      // this object.
      out.save();
      out.close();

      assertTrue(file.exists());
      return DocWorkFile.loadDocWorkFile(file);
   }

   @Test
   void docxKeepsParagraphsRunsAlignmentAndPageBreak()
   {
      DocWorkFile in = writeAndReload("story.docx", true);

      // The text content ends each paragraph with a line break, so two paragraphs give two breaks.
      assertEquals("Chapitre 1\nAnna walks\n", in.getTextContent());
      List<DocWorkParagraph> paras = in.getParagraphs();
      DocWorkSpan bold = paras.get(0).getContent().get(0);
      assertTrue(bold.isBold());
      assertFalse(bold.isItalic());
      assertEquals(DocWorkParagraph.Alignment.CENTER, paras.get(0).getAlignment());
      // The page break was set on the second paragraph only, so the title must not report one.
      assertFalse(paras.get(0).isPageBreak());
      List<DocWorkSpan> spans = paras.get(1).getContent();
      assertEquals("Anna ", spans.get(0).getContent());
      assertFalse(spans.get(0).isBold() || spans.get(0).isItalic());
      assertEquals("walks", spans.get(1).getContent());
      assertTrue(spans.get(1).isItalic());
      assertTrue(paras.get(1).isPageBreak());
      // No alignment was set on this paragraph, so LEFT is the expected default.
      assertEquals(DocWorkParagraph.Alignment.LEFT, paras.get(1).getAlignment());
   }

   @Test
   void odtKeepsParagraphsBoldAndAlignment()
   {
      DocWorkFile in = writeAndReload("story.odt", false);

      // a new document starts with an empty paragraph, and the page break is one more
      assertEquals("\nChapitre 1\n\nAnna walks\n", in.getTextContent());
      // The filter drops the empty paragraphs, the one a new document starts with and the one for
      // the page break, leaving only the two written ones.
      List<DocWorkParagraph> paras = in.getParagraphs().stream().filter(p -> !p.getText().isEmpty()).toList();
      assertEquals(2, paras.size());
      DocWorkSpan bold = paras.get(0).getContent().get(0);
      assertEquals("Chapitre 1", bold.getContent());
      assertTrue(bold.isBold());
      assertFalse(bold.isItalic());
      assertEquals(DocWorkParagraph.Alignment.CENTER, paras.get(0).getAlignment());
      List<DocWorkSpan> spans = paras.get(1).getContent();
      assertEquals("Anna ", spans.get(0).getContent());
      assertFalse(spans.get(0).isBold() || spans.get(0).isItalic());
      assertEquals("walks", spans.get(1).getContent());
      assertTrue(spans.get(1).isItalic());
      // 20 matches the ten characters of "Chapitre 1" plus the ten of "Anna walks"; the four line
      // breaks of the text content are not part of it.
      assertEquals(20, in.calculateSize());
   }

   @Test
   void otherFileTypesGiveNoDocument()
   {
      assertNull(DocWorkFile.loadDocWorkFile(dir.resolve("notes.txt").toFile()));
      // The same name with an upper-case extension is expected to give null too, so the extension
      // check is case-sensitive.
      assertNull(DocWorkFile.loadDocWorkFile(dir.resolve("STORY.DOCX").toFile()));
   }
}
