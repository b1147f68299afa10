package net.renlenix.utils;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts looked up by key in several resource bundles: the first bundle first, then the others in
 * the order they were added. A key that no bundle holds is returned as it is.
 */
public class MultiMessages
{
	/** The bundles, in search order. */
	private static List<ResourceBundle> bundles = new LinkedList<>();

	/** The base names of the bundles, in the same order. */
	private static List<String> names = new LinkedList<>();

	private MultiMessages()
	{
	}

	/**
	 * Sets the bundle searched first.
	 *
	 * @param baseName the base name of the bundle
	 */
	public static synchronized void setFirstBundle(String baseName)
	{
		int index = names.indexOf(baseName);
		if (index >= 0)
		{
			names.remove(index);
			bundles.remove(index);
		}
		ResourceBundle bundle = load(baseName);
		if (bundle != null)
		{
			names.add(0, baseName);
			bundles.add(0, bundle);
		}
	}

	/**
	 * Adds a bundle searched after the ones already added. A missing bundle is skipped and a bundle
	 * added twice is kept once.
	 *
	 * @param baseName the base name of the bundle
	 */
	public static synchronized void addBundle(String baseName)
	{
		if (! names.contains(baseName))
		{
			ResourceBundle bundle = load(baseName);
			if (bundle != null)
			{
				names.add(baseName);
				bundles.add(bundle);
			}
		}
	}

	private static ResourceBundle load(String baseName)
	{
		try
		{
			return ResourceBundle.getBundle(baseName);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}

	/**
	 * Gets the text of a key, formatted with the arguments when there are some.
	 *
	 * @param key the key
	 * @param args the arguments
	 * @return the text, or the key itself when no bundle holds it
	 */
	public static synchronized String get(String key, Object... args)
	{
		String text = find(key);
		if (text == null)
		{
			text = key;
		}
		if ((args != null) && (args.length > 0) && (text != null))
		{
			text = MessageFormat.format(text, args);
		}
		return text;
	}

	/**
	 * Gets the text of a key, or the text of the default key when no bundle holds the first one.
	 *
	 * @param key the key
	 * @param defaultKey the default key
	 * @return the text
	 */
	public static synchronized String getWithDefault(String key, String defaultKey)
	{
		String text = find(key);
		return (text == null) ? get(defaultKey) : text;
	}

	private static String find(String key)
	{
		if (key != null)
		{
			for (ResourceBundle bundle : bundles)
			{
				if (bundle.containsKey(key))
				{
					return bundle.getString(key);
				}
			}
		}
		return null;
	}
}
