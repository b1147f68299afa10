package net.renlenix.docwork.docx;

import java.io.File;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.docwork.DocWorkManager;

/**
 * The Class DocxManager is the {@link DocWorkManager} for docx documents.
 */
public class DocxManager extends DocWorkManager
{

   /**
    * Instantiates a new docx manager.
    */
   public DocxManager()
   {
      // The "docx" string passed to the parent identifies the document type this manager handles.
      super("docx");
   }
   
   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkManager#getDocWorkFile(java.io.File)
    */
   @Override
   protected DocWorkFile getDocWorkFile(File inputFile)
   {
      // This resolves to the shared static factory, which picks the type by file suffix, so a
      // non-.docx file may still load as another type or give null.
      return DocxFile.loadDocWorkFile(inputFile);
   }
}
