package net.renlenix.tools.lang.old.external;

/**
 * The class representing the result of execution for a command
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
