package net.renlenix.tools.lang.old.external;

/**
 * The functional interface to be implemented for parsers.
 * 
 */
@FunctionalInterface
public interface ParserRunnable
{
   /**
    * Actual action on the parsing.
    * Receives the result of the execution of a line of a parsed file.
    * @param result result of the parser line execution (in line order)
    * @return a result, can be null, will be transmitted to after parser methods
    */
   public ExecutionReport parse(ParserResult result);
}
