package net.renlenix.tools.lang;

/**
 * A report result for comment line
 * 
 */
public class CommentReport implements ExecutionReport
{
   int numLine;
   String line;

   public CommentReport(int numLine, String line)
   {
      this.numLine = numLine;
      this.line = line;
   }

   @Override
   public Object getReturnedValue()
   {
      // The comment text itself is the returned value.
      return line;
   }

   /**
    * Get the number of the comment line
    * @return the number of the line 
    */
   public int getLineNumber()
   {
      return numLine;
   }
}
