/*
 * Checks ColorNames lookups: a name, matched regardless of case, gives its lower-case hex code or
 * its Color; a hex code string gives its Color directly; an unknown name gives null.
 */
package net.renlenix.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ColorNamesTest
{
	@Test
	void coloursAreFoundByNameOrCode()
	{
		assertEquals("#fa8072", ColorNames.getColorCode("Salmon"));
		assertEquals(new Color(0xfa8072), ColorNames.getColor("salmon"));
		assertEquals(new Color(0x1e98a2), ColorNames.getColor("#1e98a2"));
		assertNull(ColorNames.getColor("NoSuchColour"));
	}
}
