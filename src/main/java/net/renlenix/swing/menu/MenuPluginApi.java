package net.renlenix.swing.menu;

import javax.swing.JMenuBar;

import net.renlenix.tools.plugins.PluginApi;

/**
 * The plugin API of the menus: a plugin adds its menus or menu items to the menu bar of the
 * application.
 */
@PluginApi("menu")
public interface MenuPluginApi
{
	/**
	 * Installs the plugin menus.
	 *
	 * @param bar the menu bar
	 */
	void install(JMenuBar bar);
}
