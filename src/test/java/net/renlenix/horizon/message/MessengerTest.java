/*
 * Sends four messages from different senders and checks who receives them. A listener added for a
 * class receives from any instance of it, a listener added for an instance receives only from that
 * instance, and an object with a public onMessage gets every message while one with Receive
 * methods gets only those whose identifier matches, private methods included. Synchronous mode
 * makes each send deliver before it returns, so the checks can follow the sends directly.
 */
package net.renlenix.horizon.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessengerTest
{
	static class Sender
	{
	}

	static class OtherSender
	{
	}

	/** A listener with a plain onMessage method, as a link element. */
	public static class PlainListener
	{
		List<Object> contents = new ArrayList<>();

		public void onMessage(Message message)
		{
			contents.add(message.getContent());
		}
	}

	/** A listener with private Receive methods, as a graph box. */
	static class MarkerListener
	{
		List<String> received = new ArrayList<>();

		@Receive(message = "MarkerSelected")
		private void onMarkerSelectionMessage(Message message)
		{
			received.add("selected " + message.getContent());
		}

		@Receive(message = "MarkerDeselected")
		private void onMarkerDeselectionMessage(Message message)
		{
			received.add("deselected " + message.getContent());
		}
	}

	@Test
	void messagesReachClassWideListenersOnMessageObjectsAndReceiveMethods()
	{
		// Without synchronous delivery the lists might still be empty when the assertions run.
		Messenger.setMode(Mode.SYNCHRONOUS);
		List<String> fromClass = new ArrayList<>();
		Messenger.addListener(Sender.class, message -> fromClass.add(message.getIdentifier()));
		Sender sender = new Sender();
		PlainListener plain = new PlainListener();
		Messenger.addListener(sender, plain);
		MarkerListener markers = new MarkerListener();
		Messenger.addListener(sender, markers);

		Messenger.sendMessage(sender, "MarkerSelected", "m1");
		// A different Sender instance reaches only the class-wide listener; this message has no
		// content.
		Messenger.sendMessage(new Sender(), "Changed");
		// OtherSender has no listeners, so this message is expected to reach none of them.
		Messenger.sendMessage(new OtherSender(), "MarkerDeselected", "m2");
		Messenger.sendMessage(sender, "MarkerDeselected", "m3");

		// Trace: m1 and m3 come from sender and "Changed" from a new Sender, so the class listener
		// sees three identifiers; the OtherSender message is missing.
		assertEquals(List.of("MarkerSelected", "Changed", "MarkerDeselected"), fromClass);
		assertEquals(List.of("m1", "m3"), plain.contents);
		// Each Receive method gets only its own identifier, so m1 is selected and m3 deselected.
		assertEquals(List.of("selected m1", "deselected m3"), markers.received);
	}
}
