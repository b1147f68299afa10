/*
 * Checks that PluginManager.getPlugins creates the @PluginInstance classes that implement the
 * requested interface, but only when that interface carries @PluginApi. NotAnApi yields an empty
 * list even though MenuPlugin implements it, and OtherPlugin implements neither.
 */
package net.renlenix.tools.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PluginManagerTest
{
	@PluginApi("test.menu")
	public interface MenuApi
	{
	}

	public interface NotAnApi
	{
	}

	@PluginInstance
	public static class MenuPlugin implements MenuApi, NotAnApi
	{
	}

	@PluginInstance
	public static class OtherPlugin
	{
	}

	@Test
	void pluginsOfAnApiAreCreatedFromTheClassPath()
	{
		List<MenuApi> plugins = PluginManager.getPlugins(MenuApi.class);

		assertEquals(1, plugins.size());
		assertTrue(plugins.get(0) instanceof MenuPlugin);
		assertTrue(PluginManager.getPlugins(NotAnApi.class).isEmpty());
	}
}
