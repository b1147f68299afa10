package net.renlenix.tablerwork;

/**
 * An interface to make an action on a table cell.
 */
@FunctionalInterface
public interface TablerWorkCellExecutor
{
   /**
    * Function to be implemented.
    * @param cell a table cell.
    */
   void execute(TablerWorkCell cell);
}
