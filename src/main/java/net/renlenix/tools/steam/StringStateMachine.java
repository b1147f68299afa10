/*
 * State machine with String states; constructors forward the starting state and optional reference
 * to StateMachine.
 */
package net.renlenix.tools.steam;

public class StringStateMachine extends StateMachine<String>
{
   public StringStateMachine(String startingState)
   {
      super(startingState);
   }

   public StringStateMachine(String machineReference, String startingState)
   {
      super(machineReference, startingState);
   }
}
