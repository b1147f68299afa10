package net.renlenix.docwork.odt;

import java.io.File;

import net.renlenix.docwork.DocWorkFile;
import net.renlenix.docwork.DocWorkManager;

/**
 * The Class OdtManager.
 */
public class OdtManager extends DocWorkManager
{

   /**
    * Instantiates a new odt manager.
    */
   public OdtManager()
   {
      // The "odt" string passed to the parent identifies the document type this manager handles.
      super("odt");
   }

   /* (non-Javadoc)
    * @see net.renlenix.docwork.DocWorkManager#getDocWorkFile(java.io.File)
    */
   @Override
   protected DocWorkFile getDocWorkFile(File inputFile)
   {
      // This uses the same suffix-based factory as DocxManager, so the result can be null or a
      // DocxFile.
      return OdtFile.loadDocWorkFile(inputFile);
   }
}
