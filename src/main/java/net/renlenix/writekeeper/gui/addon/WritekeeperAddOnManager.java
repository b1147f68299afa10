package net.renlenix.writekeeper.gui.addon;

import java.io.File;

import javax.swing.JFrame;

import net.renlenix.swing.addon.AddOnManager;
import net.renlenix.tools.addons.AddOn;
import net.renlenix.tools.addons.AddOnsException;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.gui.start.StartMenu;

/**
 * Handles the add-ons of the program: their directory and their items of the start screen.
 */
public class WritekeeperAddOnManager extends AddOnManager
{
	/**
	 * Instantiates a new add-on manager.
	 */
	protected WritekeeperAddOnManager()
	{
		super();
	}

	/**
	 * Creates the add-ons directory if it does not exist.
	 *
	 * @param path the path of the directory
	 */
	public static void verifyAddOnsDirectory(String path)
	{
		File directory = new File(path);
		if (!directory.exists() && !directory.mkdirs())
		{
			new LntException("Cannot create the add-ons directory " + path);
		}
	}

	/**
	 * Lets each add-on of the program add its items to the start screen.
	 *
	 * @param startFrame the start screen
	 * @param startMenu the menu bar of the start screen
	 */
	public static void initializeStartPanelAddOns(JFrame startFrame, StartMenu startMenu)
	{
		for (AddOn addon : getAddOns())
		{
			if (addon instanceof WritekeeperAddOn)
			{
				// A failing add-on is ignored, so the others still add their items.
				try
				{
					((WritekeeperAddOn) addon).initializeStartFrame(startFrame, startMenu);
				}
				catch (AddOnsException e)
				{
					// nothing due to this error
				}
			}
		}
	}
}
