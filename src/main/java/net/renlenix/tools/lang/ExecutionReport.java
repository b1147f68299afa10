package net.renlenix.tools.lang;

/**
 * The abstract object representing the result of line execution
 * 
 */
public interface ExecutionReport
{
   /**
    * Get the value returned by the command (if any)
    * @return the return value (or null)
    */
   public Object getReturnedValue();
}
