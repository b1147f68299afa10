package net.renlenix.tools.addons;

import net.renlenix.tools.configuration.Configuration;

/**
 * The base of an application with add-ons: its configuration file is loaded, then the add-ons of
 * its add-on directory.
 */
public class AddOnsApplication
{
	/**
	 * Instantiates a new application.
	 *
	 * @param confFile the path of the configuration file
	 * @param directory the path of the add-on directory
	 */
	protected AddOnsApplication(String confFile, String directory)
	{
		Configuration.load(confFile);
		AddOnManager.loadDirectories(directory);
	}
}
