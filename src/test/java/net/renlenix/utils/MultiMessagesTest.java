/*
 * Checks MultiMessages lookups across several resource bundles held in shared state.
 * setFirstBundle puts a bundle ahead of those added, a bundle name with nothing behind it is
 * accepted without an error, unknown keys come back as themselves, and getWithDefault falls back
 * to a second key.
 */
package net.renlenix.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MultiMessagesTest
{
	@Test
	void textsComeFromTheBundlesInOrderAndUnknownKeysAsThemselves()
	{
		MultiMessages.addBundle("net.renlenix.utils.Second");
		MultiMessages.addBundle("net.renlenix.utils.Missing");
		MultiMessages.setFirstBundle("net.renlenix.utils.First");
		// Second is added a second time, and the lookups below are expected to be unaffected.
		MultiMessages.addBundle("net.renlenix.utils.Second");

		assertEquals("from the first", MultiMessages.get("Shared.text"));
		assertEquals("only in the second", MultiMessages.get("Second.text"));
		assertEquals("Unknown.key", MultiMessages.get("Unknown.key"));
		assertEquals("only in the second", MultiMessages.getWithDefault("Unknown.key", "Second.text"));
	}

	@Test
	void argumentsAreFormattedOnlyWhenGiven()
	{
		MultiMessages.addBundle("net.renlenix.utils.First");

		// With an argument the text is formatted, and without one it is expected back as stored,
		// apostrophe included.
		assertEquals("Hello you", MultiMessages.get("Greeting.text", "you"));
		assertEquals("it's here", MultiMessages.get("Quote.text"));
	}
}
