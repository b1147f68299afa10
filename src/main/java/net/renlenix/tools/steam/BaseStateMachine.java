/*
 * State machine over Object states; both constructors forward their arguments to StateMachine
 * unchanged.
 */
package net.renlenix.tools.steam;

public class BaseStateMachine extends StateMachine<Object>
{
   public BaseStateMachine(Object startingState)
   {
      super(startingState);
   }

   public BaseStateMachine(String machineReference, Object startingState)
   {
      super(machineReference, startingState);
   }
}
