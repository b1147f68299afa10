package net.renlenix.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import net.renlenix.utils.exception.LntException;

/**
 * A class loader to which class sources, jars or directories, can be added after its creation.
 */
public class EnhancedClassLoader extends URLClassLoader
{
	/**
	 * Instantiates a new class loader with no source.
	 *
	 * @param parent the parent class loader
	 */
	protected EnhancedClassLoader(ClassLoader parent)
	{
		super(new URL[0], parent);
	}

	/**
	 * Adds a class source.
	 *
	 * @param url the url of the source
	 */
	public void addClassesFile(URL url)
	{
		addURL(url);
	}

	/**
	 * Adds a class source.
	 *
	 * @param file the source
	 */
	public void addClassesFile(File file)
	{
		try
		{
			addURL(file.toURI().toURL());
		}
		catch (MalformedURLException e)
		{
			new LntException("Bad class source " + file, e);
		}
	}
}
