/*
 * Round-trips Configuration values through an XML file by loading, setting, saving and loading
 * again. A value set after the save is lost by the reload, and getInteger parses the stored text
 * or returns the default when the key is absent.
 */
package net.renlenix.tools.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest
{
	@Test
	void valuesSavedAreReadBackAfterLoad(@TempDir Path directory) throws IOException
	{
		Path file = directory.resolve("configuration.xml");
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<configuration>\n</configuration>");
		Configuration.load(file.toString());
		assertNull(Configuration.getConfigurationValue("currentDirectory"));

		// The value holds angle brackets, an ampersand and quotes, so the save must escape them
		// for the text to come back unchanged.
		Configuration.setConfigurationValue("currentDirectory", "/home/me/<novels> & \"drafts\"");
		Configuration.setConfigurationValue("Application.resolution.width", "1280");
		Configuration.save();
		// Set after the save, so the reload below is expected to discard it.
		Configuration.setConfigurationValue("currentFile", "not saved");
		Configuration.load(file.toString());

		assertEquals("/home/me/<novels> & \"drafts\"", Configuration.getConfigurationValue("currentDirectory"));
		assertNull(Configuration.getConfigurationValue("currentFile"));
		assertEquals(1280, Configuration.getInteger("Application.resolution.width", 800));
		// Height was never set, so the default 600 comes back.
		assertEquals(600, Configuration.getInteger("Application.resolution.height", 600));
	}
}
