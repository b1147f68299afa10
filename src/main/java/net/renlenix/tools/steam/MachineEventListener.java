/*
 * Like EventStateMachineListener, but the event type is a generic parameter.
 */
package net.renlenix.tools.steam;

@FunctionalInterface
public interface MachineEventListener<S, E>
{
   void onEvent(S oldState, S newState, E event);
}
