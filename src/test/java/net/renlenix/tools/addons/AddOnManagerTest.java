/*
 * Checks how AddOnManager finds, creates and initializes add-ons, both from a resource that lists
 * class names and from the jars in a directory. The manager's list keeps growing across calls in
 * the same run, so each test either filters it or measures its size before loading.
 */
package net.renlenix.tools.addons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import net.renlenix.writekeeper.addons.AddOn0;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AddOnManagerTest
{
	public static class Working extends AddOn
	{
		/**
		 * Set by initialize so the test can see that the manager called it.
		 */
		boolean initialized;

		@Override
		public void initialize()
		{
			initialized = true;
		}
	}

	public static class Failing extends AddOn
	{
		@Override
		public void initialize() throws AddOnsException
		{
			// Throws so the test can show that one failing add-on does not stop the others from
			// loading.
			throw new AddOnsException("cannot start");
		}
	}

	@Test
	void theProgramsOwnAddOnIsLoaded()
	{
		AddOnManager.loadMasterClassLoaderAddOns("/net/renlenix/writekeeper/Writekeeper.txt");

		assertTrue(AddOnManager.getAddOns().stream().anyMatch(addOn -> addOn instanceof AddOn0));
	}

	@Test
	void addOnsListedInAResourceAreCreatedAndInitializedDespiteFailingOnes()
	{
		AddOnManager.loadMasterClassLoaderAddOns("/net/renlenix/tools/addons/AddOns.txt");

		List<AddOn> addOns = AddOnManager.getAddOns();
		// The list holds add-ons from every load in this run, so only this class's nested add-ons
		// are kept for the count.
		addOns.removeIf(addOn -> !addOn.getClass().getName().startsWith(AddOnManagerTest.class.getName()));
		// Only Working is expected to remain, so an add-on whose initialize throws is not kept in
		// the list.
		assertEquals(1, addOns.size());
		assertTrue(((Working) addOns.get(0)).initialized);
	}

	@Test
	void addOnsOfTheJarsOfADirectoryAreLoaded(@TempDir Path directory) throws IOException
	{
		Path source = directory.resolve("JarAddOn.java");
		// The add-on is compiled into the temporary directory, which is not on the test class
		// path, so it can be loaded only through the jar.
		Files.writeString(source, "public class JarAddOn extends net.renlenix.tools.addons.AddOn"
				+ " { public void initialize() { System.setProperty(\"JarAddOn\", \"initialized\"); } }");
		// Compiling against the running class path lets the AddOn superclass resolve.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"),
				"-d", directory.toString(), source.toString());
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(directory.resolve("addon.jar"))))
		{
			// The class has no package, so its entry sits at the root of the jar.
			jar.putNextEntry(new JarEntry("JarAddOn.class"));
			jar.write(Files.readAllBytes(directory.resolve("JarAddOn.class")));
		}

		// Add-ons from earlier loads stay registered, so this size is the baseline; the new add-on
		// is expected right after them, at index before.
		int before = AddOnManager.getAddOns().size();
		AddOnManager.loadDirectories(directory.toString());

		// The system property shows that initialize ran in the class loaded from the jar.
		assertEquals("initialized", System.getProperty("JarAddOn"));
		List<AddOn> addOns = AddOnManager.getAddOns();
		assertEquals(before + 1, addOns.size());
		assertEquals("JarAddOn", addOns.get(before).getClass().getName());
	}
}
