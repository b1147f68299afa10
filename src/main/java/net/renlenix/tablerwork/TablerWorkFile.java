package net.renlenix.tablerwork;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.renlenix.tablerwork.xlsx.XlsxFile;

/**
 * A table file. This class is abstract, only implementations should exist.
 */
public abstract class TablerWorkFile
{
   /**
    * Text alignment possible values
    */
   public enum Alignment
   {
      /** Default, alignment depend on cell type */
      DEFAULT, 
      
      /** centered horizontally and vertically */
      CENTER, 
      /** vertically centered */
      VERTICALCENTER, 
      /** horizontally centered */
      HORIZONTALCENTER, 
      /** on the top border */
      TOP, 
      /** on the bottom border */
      BOTTOM, 
      /** on the left border */
      LEFT,
      /** on the right border */
      RIGHT,
      /** on the top left corner */
      TOPLEFT, 
      /** on the top right corner */
      TOPRIGHT, 
      /** on the bottom left corner */
      BOTTOMLEFT, 
      /** on the bottom right corner */
      BOTTOMRIGHT
   }

   /**
    * Text format possible values
    */
   public enum Format
   {
      /** general format (standard format) */
      GENERAL(0), 
      /** text format */
      TEXT(0), 
      /** integer format */
      INTEGER(1), 
      /** double format */
      DOUBLE(2), 
      /** percentage format */
      PERCENTAGE(9), 
      /** percentage in double format  */
      PERCENTAGE2(10), 
      /** date without time */
      DATE(14), 
      /** time without date */
      TIME(20), 
      /** time without date precise to seconds */
      TIMESECONDS(21), 
      /** date and time precise to seconds*/
      DATETIME(22);

      /**
       * Numeric format code paired with each constant; GENERAL and TEXT share 0, so the code alone
       * cannot tell them apart.
       */
      public final int value;

      Format(int value)
      {
         this.value = value;
      }
   }
   
   /**
    * Create a temporary file
    * @param prefix prefix for the file name
    * @param extension extension of the file
    * @return a table file, or null on error or unsupported extension
    */
   public static final TablerWorkFile createTemporaryTablerWorkFile(String prefix, String extension)
   {
      try
      {
         // A null or shorter-than-three-character prefix makes File.createTempFile throw an
         // IllegalArgumentException, which the catch below does not handle.
         File temporaryFile = File.createTempFile(prefix, extension);
         // The file is removed when the JVM exits normally, so a saved temporary workbook does not
         // outlive the program.
         temporaryFile.deleteOnExit();
         
         // The extension picks the implementation, so anything but ".xlsx" yields null even though
         // the empty file was created.
         return loadTablerWorkFile(temporaryFile);
      }
      catch (IOException e)
      {
         // I/O failures are printed and swallowed; callers only see the null return.
         e.printStackTrace();
      }
      return null;
   }
   
   /**
    * Loads a file and return the TablerWorkFile built around it.
    * @param inputFilePath path to input file
    * @return a tablerwork file or null if unsupported extension.
    */
   public static final TablerWorkFile loadTablerWorkFile(String inputFilePath)
   {
      return loadTablerWorkFile(new File(inputFilePath));
   }
   
   /**
    * Loads a file and return the TablerWorkFile built around it.
    * @param inputfile input file
    * @return a tablerwork file or null if unsupported extension.
    */
   public static final TablerWorkFile loadTablerWorkFile(File inputfile)
   {
      // The match is case sensitive, so "BOOK.XLSX" is rejected and null is returned.
      if(inputfile.getName().endsWith(".xlsx"))
      {
         return new XlsxFile(inputfile);
      }
	return null;
   }

   /**
    * Get the path of this file.
    * @return file path.
    */
   public abstract String getFilePath();
   
   /**
    * Get the file for this path.
    * @return the file.
    */
   public abstract File getFile();
   
   /**
    * Save work book to its file.
    */
   public abstract void save();
   
   /**
    * Save work book to the parameter file.
    * @param file the parameter file.
    */
   public abstract void saveAs(File file);
   
   /**
    * Gives the string cell reference for a row number and column reference
    * 
    * @param rownum row index
    * @param columnref column reference(format "A", "B", ...)
    * @return a cell reference (format "A1", "B11", ...)
    */
   public String getCellReference(int rownum, String columnref)
   {
      // Only one- or two-letter column references are accepted, e.g. (5, "AB") gives "AB5" while
      // "ABC" or "" gives null; the letters themselves are not checked.
      if ((! columnref.isEmpty()) && ((columnref.length() == 1) || (columnref.length() == 2)))
      {
         return columnref + rownum;
      }
      else
      {
         return null;
      }
   }
   
   /**
    * get the sheet by name.
    * @param name name of the sheet to get
    * @return the sheet
    */
   public abstract TablerWorkSheet getSheet(String name);
   
   /**
    * get the sheet by sheet number.
    * @param number the sheet number
    * @return the sheet
    */
   public abstract TablerWorkSheet getSheet(int number);
   
   /**
    * get the number of sheets.
    * @return the number of sheets
    */
   public abstract int getNumberOfSheets();
   
   /**
    * Create a new sheet.
    * @param name name the name of the new sheet
    * @return the new sheet
    */
   public abstract TablerWorkSheet createSheet(String name);
   
   /**
    * Get a list of sheets from file
    * @return a list of sheets
    */
   public abstract List<TablerWorkSheet> getSheets();
   
   /**
    * Close the file (to be implemented by subclass).
    */
   public abstract void close();
   
   /**
    * Execute an action on all the cells of all the rows of the table file.
    * @param executor the action
    */
   public void executeOnAllSheets(TablerWorkCellExecutor executor)
   {
      // The sheet count is re-read on every pass, so an executor that adds sheets extends the
      // loop.
      for (int k = 0; k < getNumberOfSheets(); k++)
      {
    	  TablerWorkSheet sheet = getSheet(k);
    	  // Null sheets are skipped rather than stopping the walk.
    	  if (sheet != null)
    	  {
        	  sheet.executeOnAllRows(executor);
    	  }
      }
   }
}
