package net.renlenix.tools.lang;

/**
 * A report result for command execution error
 * 
 */
public class ErrorReport implements ExecutionReport
{
   private int numLine;
   private String theline;
   private ErrorType parsingerror;
   private String message;

   /**
    * Constructor
    * @param num line number
    * @param theline line text
    * @param parsingerror parsing error
    * @param message error message
    */
   public ErrorReport(int num, String theline, ErrorType parsingerror, String message)
   {
      // Values are only stored; nothing checks the line number or that the error type is non-null.
      this.numLine = num;
      this.theline = theline;
      this.parsingerror = parsingerror;
      this.message = message;
   }

   @Override
   public Object getReturnedValue()
   {
      // An error produces no value, so consumers get null like a command returning nothing.
      return null;
   }

   /**
    * Get the number of the line having generated the error
    * @return the number of the line 
    */
   public int getLineNumber()
   {
      return numLine;
   }

   /**
    * Get the line of the file the generated the error
    * @return the line 
    */
   public String getline()
   {
      return theline;
   }

   /**
    * Get the type of error
    * @return the type of error
    */
   public ErrorType getParsingError()
   {
      return parsingerror;
   }

   /**
    * Get the error message.
    * @return the error message
    */
   public String getMessage()
   {
      return message;
   }
}
