package net.renlenix.tools.configuration;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.TreeMap;

import net.renlenix.tools.xml.XMLParser;
import net.renlenix.tools.xml.XMLWriter;
import net.renlenix.utils.exception.LntException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * The application configuration: key and value pairs kept in an XML file whose root is
 * {@code <configuration>}, one {@code <entry key="..." value="..."/>} per pair.
 */
public final class Configuration
{
	/** The values, by key. */
	private static Map<String, String> values = new TreeMap<>();

	/** The path of the loaded file, where save writes. */
	private static String path;

	private Configuration()
	{
	}

	/**
	 * Loads the configuration from a file, which save then writes back. Errors are reported and
	 * leave the configuration empty.
	 *
	 * @param configurationPath the path of the file
	 */
	public static synchronized void load(String configurationPath)
	{
		path = configurationPath;
		values.clear();
		try
		{
			new XMLParser()
			{
				@SuppressWarnings("unused")
				private void entryStart(Attributes attributes)
				{
					values.put(attributes.getValue("key"), attributes.getValue("value"));
				}
			}.load(new FileInputStream(path));
		}
		catch (FileNotFoundException e)
		{
			new LntException("Configuration not found: " + path, e);
		}
	}

	/**
	 * Saves the configuration to the file it was loaded from.
	 */
	public static synchronized void save()
	{
		if (path == null)
		{
			new LntException("No configuration loaded to save");
			return;
		}
		new XMLWriter()
		{
			@Override
			protected void populate(Document domDoc)
			{
				Element root = domDoc.createElement("configuration");
				domDoc.appendChild(root);
				for (Map.Entry<String, String> value : values.entrySet())
				{
					Element entry = domDoc.createElement("entry");
					entry.setAttribute("key", value.getKey());
					entry.setAttribute("value", value.getValue());
					root.appendChild(entry);
				}
			}
		}.write(path);
	}

	/**
	 * Gets a value.
	 *
	 * @param key the key
	 * @return the value, or null when the key has none
	 */
	public static synchronized String getConfigurationValue(String key)
	{
		return values.get(key);
	}

	/**
	 * Sets a value, kept in memory until save.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public static synchronized void setConfigurationValue(String key, String value)
	{
		values.put(key, value);
	}

	/**
	 * Gets a value as an integer.
	 *
	 * @param key the key
	 * @param defaultValue the value returned when the key has none or not an integer
	 * @return the value
	 */
	public static synchronized int getInteger(String key, int defaultValue)
	{
		try
		{
			return Integer.parseInt(values.get(key));
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}
}
