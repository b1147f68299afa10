package net.renlenix.tools.plugins;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.tools.scan.Scanner;
import net.renlenix.utils.exception.LntException;

/**
 * Finds the plugins: the classes annotated with PluginInstance that implement a plugin API, an
 * interface or abstract class annotated with PluginApi.
 */
public final class PluginManager
{
	private PluginManager()
	{
	}

	/**
	 * Gets one new instance of each plugin of an API. A plugin that cannot be created is reported
	 * and left out.
	 *
	 * @param <T> the type of the API
	 * @param api the API
	 * @return the plugins, none when the API is not annotated with PluginApi
	 */
	public static <T> List<T> getPlugins(Class<T> api)
	{
		List<T> plugins = new LinkedList<>();
		if (api.isAnnotationPresent(PluginApi.class))
		{
			for (String name : Scanner.getNamesOfClassesWithAnnotation(PluginInstance.class))
			{
				Class<?> plugin = Scanner.getClass(name);
				if ((plugin != null) && api.isAssignableFrom(plugin))
				{
					try
					{
						plugins.add(api.cast(plugin.getDeclaredConstructor().newInstance()));
					}
					catch (ReflectiveOperationException e)
					{
						new LntException("Unable to create the plugin " + name, e);
					}
				}
			}
		}
		return plugins;
	}
}
