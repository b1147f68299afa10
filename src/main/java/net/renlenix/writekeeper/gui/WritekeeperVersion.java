package net.renlenix.writekeeper.gui;

import net.renlenix.glide.GlideElement;

/**
 * The version of the program that wrote a story file, stored in the file.
 */
public class WritekeeperVersion extends GlideElement
{
	/** The version. */
	private String version;

	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the version.
	 *
	 * @param version the version
	 */
	public void setVersion(String version)
	{
		this.version = version;
	}
}
