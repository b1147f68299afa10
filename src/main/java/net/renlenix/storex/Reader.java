package net.renlenix.storex;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class Reader keeps the class names that changed since older files were written, so that
 * reading such a file gives instances of the current classes.
 */
public final class Reader
{
	/** The current class names by old class name. */
	private static Map<String, String> versionPlaceHolders = new HashMap<>();

	/**
	 * Instantiates a new reader.
	 */
	private Reader()
	{
	}

	/**
	 * Adds a class name change; to be done before any file is read.
	 *
	 * @param oldClass the old class name
	 * @param newClass the current class name
	 */
	public static void addVersionPlaceHolder(String oldClass, String newClass)
	{
		versionPlaceHolders.put(oldClass, newClass);
	}

	/**
	 * Gets the current name of a class name read in a file.
	 *
	 * @param className the class name read
	 * @return the current class name
	 */
	public static String getVersionPlaceHolder(String className)
	{
		return versionPlaceHolders.getOrDefault(className, className);
	}
}
