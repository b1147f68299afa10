package net.renlenix.tools.lang;

/**
 * The functional interface to be implemented for After Parser actions.
 * 
 */
@FunctionalInterface
public interface AfterParserRunnable
{
   /**
    * Actual action on the parser.
    * Receives the report of the execution of a line of a parsed file.
    * @param result result of the parser line execution (in line order)
    * @return a result, can be null, will be transmitted to after parser methods
    */
   public ExecutionReport parse(ExecutionReport result);
}
