package net.renlenix.horizon.message;

/*
 * Functional interface for lambda interception of messages
 *
 */
@FunctionalInterface
public interface FunctionalSubscription
{

	/**
	 * Action method for this subscription. Must be implemented by heirs.
	 * @param message the message that information made the subscriber acting.
	 */
	public void onMessage(Message message);
}
