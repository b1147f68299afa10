package net.renlenix.tools.lang;

import java.util.List;

/**
 * The functional interface to be implemented for executors.
 * 
 */
@FunctionalInterface
public interface Executor
{
   /**
    * Actual action on the language.
    * Receive the list of the parameters the parser has gone through, or an empty list.
    * @param argslist arguments
    * @return result of the action (can be null)
    * @throws Exception on any error
    */
   public Object manage(List<Object> argslist) throws Exception;
}
