package net.renlenix.tools.lang.old.external;

/**
 * The class representing the result of execution for a line of a parsed file
 * 
 */
public abstract class ParserResult
{
   private int lineNumber;
   private String line;

   /**
    * Line number and text are kept as given, without validation, for the subclasses.
    */
   public ParserResult(int num, String line)
   {
      this.lineNumber = num;
      this.line = line;
   }

   /**
    * Gives the type of the result.
    * @return the type name of the result
    */
   public abstract String getType(); 

   /**
    * Get the number of the line having generated the result
    * @return the number of the line 
    */
   public int getLineNumber()
   {
      return lineNumber;
   }

   /**
    * Get the line of the file the generated the result
    * @return the line 
    */
   public String getLine()
   {
      return line;
   }
}
