/*
 * Checks that ResourceManager loads a class-path image once and then returns that same object.
 * getIcon accepts a path with a leading slash, and a name that matches no resource gives null from
 * both methods instead of an exception.
 */
package net.renlenix.utils;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ResourceManagerTest
{
	@Test
	void imagesComeFromTheClassPathOnceAndUnknownNamesGiveNull()
	{
		Image image = ResourceManager.getImage("net/renlenix/utils/dot.png");

		assertTrue(image instanceof BufferedImage);
		assertSame(image, ResourceManager.getImage("net/renlenix/utils/dot.png"));
		assertNotNull(ResourceManager.getIcon("/net/renlenix/utils/dot.png"));
		// A dotted key rather than a resource path must give null.
		assertNull(ResourceManager.getImage("Person.title.action.icon"));
		assertNull(ResourceManager.getIcon("Person.title.action.icon"));
	}
}
