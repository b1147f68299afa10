/*
 * Wraps whatever a command returned, possibly null, so it can be passed on as an ExecutionReport.
 */
package net.renlenix.tools.lang.old.external;

/**
 * A parsing result for execution
 * 
 */
public class ExecutionResult implements ExecutionReport
{
   private Object content;
   
   public ExecutionResult(Object content)
   {
      this.content = content;
   }

   @Override
   public Object getReturnedValue()
   {
      return content;
   }
}
