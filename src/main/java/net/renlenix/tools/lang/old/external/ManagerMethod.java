package net.renlenix.tools.lang.old.external;

import java.util.List;

/**
 * The functional interface to be implemented for manager's methods.
 * 
 */
@FunctionalInterface
public interface ManagerMethod
{
   /**
    * Actual action on the parsing.
    * Receive the list of the parameters the parser has gone through, or an empty list.
    * @param manager the Manager object containing key to be used
    * @param argslist arguments
    * @return result of the action (can be null)
    * @throws Exception on any error
    */
   public Object manage(Manager manager, List<Object> argslist) throws Exception;
}
