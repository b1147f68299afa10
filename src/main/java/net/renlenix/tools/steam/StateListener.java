/*
 * Callback for a state change; both states are typed Object.
 */
package net.renlenix.tools.steam;

@FunctionalInterface
public interface StateListener
{
   void onState(Object oldState, Object newState);
}
