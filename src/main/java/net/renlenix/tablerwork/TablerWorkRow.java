package net.renlenix.tablerwork;

/**
 * The abstract class used to imlements a file row.
 * This class is to be subclassed to fit with the different file implementations.
 */
public abstract class TablerWorkRow
{
   TablerWorkSheet sheet;

   /**
    * Appended verbatim to column letters, so it must already use the numbering the cell references
    * expect.
    */
   private int rowNumber;
   
   /**
    * Created a row for a sheet and a row number
    * @param sheet the sheet linked to this row
    * @param row the row number
    */
   protected TablerWorkRow(TablerWorkSheet sheet, int row)
   {
      this.sheet = sheet;
      this.rowNumber = row;
   }

   /**
    * Gives the sheet associated to this row.
    * @return the sheet
    */
   public TablerWorkSheet getSheet()
   {
      return sheet;
   }

   /**
    * Get a cell from its reference. Used template TablerWorkCell as cell type.
    * @param cellReference string reference for cell (A1, B23, ...)
    * @return a cell
    */
   public abstract TablerWorkCell getCell(String cellReference);
   
   /**
    * Get a cell from its number. Used template TablerWorkCell as cell type.
    * @param cellNumber   number for cell (0, 1, ...)
    * @return a cell
    */
   public TablerWorkCell getCell(int cellNumber)
   {
      // The number is turned into a column reference and then resolved by the reference-based
      // lookup, so both overloads reach the same cell.
      return getCell(TablerWorkCell.getCellReference(cellNumber));
   }

   /**
    * Get the number of the first cell.
    * 
    * @return the number of the first cell 
    */
   public abstract int getFirstCellNum();
   
   /**
    * Get number of the last cell.
    * 
    * @return the number of the last cell 
    */
   public abstract int getLastCellNum();
   
   /**
    * Construct a cell reference from a column reference
    * 
    * @param columnref column reference name
    * @return a cell reference
    */
   public String getCellReference(String columnref)
   {
      // No check is made on the column text, e.g. "C" on row 7 gives "C7".
      return columnref + rowNumber;
   }
   
   /**
    * Get the integer value stored in a cell given by its reference
    * @param cellReference the cell reference
    * @return the integer value
    */
   public abstract int getIntegerValue(String cellReference);
   
   /**
    * Get the double value stored in a cell given by its reference
    * @param cellReference the cell reference
    * @return the double value
    */
   public abstract double getNumericValue(String cellReference);
   
   
   /**
    * Get the String value stored in a cell given by its reference
    * @param cellReference the cell reference
    * @return the String value
    */
   public abstract String getStringValue(String cellReference);
   
   /**
    * Get the hyperlink associated with a cell given by its reference
    * @param cellReference the cell reference
    * @return the hyperlink
    */
   public abstract String getHyperlink(String cellReference);
   
   /**
    * Set the String value of a cell.
    * @param cellReference the cell reference
    * @param value the new value
    */
   public abstract void setValue(String cellReference, String value);
   
   /**
    * Set the integer value of a cell.
    * @param cellReference the cell reference
    * @param value the new value
    */
   public abstract void setValue(String cellReference, int value);
   
   /**
    * Set the double value of a cell.
    * @param cellReference the cell reference
    * @param value the new value
    */
   public abstract void setValue(String cellReference, double value);
   
   /**
    * Associate a hyperlink with a cell given by its reference
    * @param cellReference the cell reference
    * @param link the link
    */
   public abstract void setHyperlink(String cellReference, String link);

   /**
    * Get the integer value stored in a cell given by its number
    * @param cellNumber the cell number
    * @return the integer value
    */
   public int getIntegerValue(int cellNumber)
   {
      // All numeric-index accessors and setters below delegate through
      // TablerWorkCell.getCellReference, so only the reference-based methods need implementing.
      return getIntegerValue(TablerWorkCell.getCellReference(cellNumber));
   }
   
   /**
    * Get the double value stored in a cell given by its number
    * @param cellNumber the cell number
    * @return the double value
    */
   public double getNumericValue(int cellNumber)
   {
      return getNumericValue(TablerWorkCell.getCellReference(cellNumber));
   }

   /**
    * Get the String value stored in a cell given by its number
    * @param cellNumber the cell number
    * @return the String value
    */
   public String getStringValue(int cellNumber)
   {
      return getStringValue(TablerWorkCell.getCellReference(cellNumber));
   }

   /**
    * Get the hyperlink associated with a cell given by its number
    * @param cellNumber the cell number
    * @return the hyperlink
    */
   public String getHyperlink(int cellNumber)
   {
      return getHyperlink(TablerWorkCell.getCellReference(cellNumber));
   }
   
   /**
    * Set the String value of a cell.
    * @param cellNumber the cell number
    * @param value the new value
    */
   public void setValue(int cellNumber, String value)
   {
      setValue(TablerWorkCell.getCellReference(cellNumber), value);
   }
   
   /**
    * Set the integer value of a cell.
    * @param cellNumber the cell number
    * @param value the new value
    */
   public void setValue(int cellNumber, int value)
   {
      setValue(TablerWorkCell.getCellReference(cellNumber), value);
   }
   
   /**
    * Set the double value of a cell.
    * @param cellNumber the cell number
    * @param value the new value
    */
   public void setValue(int cellNumber, double value)
   {
      setValue(TablerWorkCell.getCellReference(cellNumber), value);
   }

   /**
    * Associate a hyperlink with a cell given by its number
    * @param cellNumber the cell number
    * @param link the link
    */
   public void setHyperlink(int cellNumber, String link)
   {
      setHyperlink(TablerWorkCell.getCellReference(cellNumber), link);
   }

  /**
    * Execute an action on all the cells of the row.
    * @param executor the action
    */
   public void executeOnAllCells(TablerWorkCellExecutor executor)
   {
      // The upper bound is inclusive and re-evaluated each pass; a last-cell value one past the
      // final cell would visit an extra index.
      for (int k = getFirstCellNum(); k <= getLastCellNum(); k++)
      {
    	  // Negative indexes are skipped, which covers an empty row reporting a negative first
    	  // cell number.
    	  if (k >= 0)
    	  {
    		  TablerWorkCell cell = getCell(k);
    		  // Absent cells are skipped, so the executor never receives null.
    		  if (cell != null)
    		  {
    			  executor.execute(cell);
    		  }
    	  }
      }
   }
}
