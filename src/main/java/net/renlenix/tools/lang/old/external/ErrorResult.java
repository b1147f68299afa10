package net.renlenix.tools.lang.old.external;

/**
 * A parsing result for command execution error
 * 
 */
public class ErrorResult extends ParserResult
{
   public static final String TYPE = "ErrorResult";

   private ParsingException exception;

   public ErrorResult(int numLine, String line, ParsingException exception)
   {
      super(numLine, line);
      this.exception = exception;
   }

   /**
    * Get the exception with error code associated with the error
    * @return the exception with error code
    */
   public ParsingException getException()
   {
      return exception;
   }

   @Override
   public final String getType()
   {
      return TYPE;
   }
   
   /**
    * Get the type of the error as an enumeration.
    * @return the type of the error as an enumeration
    */
   public ErrorType getErrorType()
   {
      // A missing exception is reported as a generic parsing error rather than null.
      return (exception == null) ? ErrorType.PARSINGERROR : exception.getErrorType();
   }
}
