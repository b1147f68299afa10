package net.renlenix.tools.addons;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.tools.scan.Scanner;

/**
 * Loads the add-ons and keeps them: the add-ons of the application's own class loader, listed in
 * a class path resource, and the add-ons found in the jars of a directory. Each add-on is created
 * and initialized; one that fails is reported and left out, and the others are still loaded.
 */
public class AddOnManager
{
	/** The add-ons loaded and initialized. */
	private static List<AddOn> addOns = new LinkedList<>();

	/**
	 * Instantiates a new add-on manager.
	 */
	protected AddOnManager()
	{
	}

	/**
	 * Loads the add-ons listed in a class path resource, one class name per line.
	 *
	 * @param resourcePath the path of the resource, from the class path root when it starts with "/"
	 */
	public static void loadMasterClassLoaderAddOns(String resourcePath)
	{
		InputStream stream = AddOnManager.class.getResourceAsStream(resourcePath);
		if (stream == null)
		{
			new AddOnsException("No add-on list " + resourcePath);
			return;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (!line.isBlank())
				{
					load(AddOnManager.class.getClassLoader(), line.trim());
				}
			}
		}
		catch (IOException e)
		{
			new AddOnsException("Error reading the add-on list " + resourcePath, e);
		}
	}

	/**
	 * Loads the add-ons found in the jars of a directory. Their class loader is added to the
	 * scanner, so that the classes of the jars are found as the class path ones are.
	 *
	 * @param directoryPath the path of the directory
	 */
	public static void loadDirectories(String directoryPath)
	{
		File[] jars = new File(directoryPath).listFiles((dir, name) -> name.endsWith(".jar"));
		if ((jars == null) || (jars.length == 0))
		{
			return;
		}
		URL[] urls = new URL[jars.length];
		try
		{
			for (int i = 0; i < jars.length; i++)
			{
				urls[i] = jars[i].toURI().toURL();
			}
		}
		catch (MalformedURLException e)
		{
			new AddOnsException("Bad add-on jar in " + directoryPath, e);
			return;
		}
		ClassLoader loader = new URLClassLoader(urls, AddOnManager.class.getClassLoader());
		Scanner.appendClassLoader(loader);
		for (String name : Scanner.getNamesOfSubclassesOf(AddOn.class))
		{
			Class<?> addOnClass = Scanner.getClass(name);
			// Add-ons of the class path are loaded only when the master list names them.
			if ((addOnClass != null) && (addOnClass.getClassLoader() == loader) && !Modifier.isAbstract(addOnClass.getModifiers()))
			{
				load(loader, name);
			}
		}
	}

	/**
	 * Creates and initializes an add-on, then keeps it.
	 *
	 * @param loader the class loader of the add-on
	 * @param className the class name of the add-on
	 */
	private static void load(ClassLoader loader, String className)
	{
		try
		{
			AddOn addOn = (AddOn) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
			addOn.initialize();
			synchronized (addOns)
			{
				addOns.add(addOn);
			}
		}
		catch (AddOnsException e)
		{
			// Reported when built.
		}
		catch (Exception | LinkageError e)
		{
			new AddOnsException("Unable to load the add-on " + className, e);
		}
	}

	/**
	 * Gets the add-ons loaded.
	 *
	 * @return the add-ons
	 */
	protected static List<AddOn> getAddOns()
	{
		synchronized (addOns)
		{
			return new LinkedList<>(addOns);
		}
	}
}
