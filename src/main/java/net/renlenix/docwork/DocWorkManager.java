package net.renlenix.docwork;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class DocWorkManager is the base of the managers of a document type. 
 * 
 * A manager registers itself under the document type it handles when it is created.
 */
public abstract class DocWorkManager
{
   /** The managers, by document type. */
   private static final Map<String, DocWorkManager> managers = new HashMap<>();

   /**
    * Instantiates a new manager and registers it for its document type.
    *
    * @param type the document type this manager handles, e.g. "docx"
    */
   protected DocWorkManager(String type)
   {
      managers.put(type, this);
   }

   /**
    * Gets the document contained in the file.
    *
    * @param inputFile the file containing the document
    * @return the document
    */
   protected abstract DocWorkFile getDocWorkFile(File inputFile);
}
