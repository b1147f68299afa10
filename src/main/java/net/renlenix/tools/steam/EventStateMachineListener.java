/*
 * Callback given the old state, new state and the triggering Event.
 */
package net.renlenix.tools.steam;

@FunctionalInterface
public interface EventStateMachineListener<S>
{
   void onEvent(S oldState, S newState, Event event);
}
