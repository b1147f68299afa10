package net.renlenix.writekeeper.gui.addon;

import javax.swing.JFrame;

import net.renlenix.swing.addon.AddOn;
import net.renlenix.tools.addons.AddOnsException;
import net.renlenix.writekeeper.gui.start.StartMenu;

/**
 * This class contains methods allowing an add on to connect into the main
 * application.
 *
 */
public abstract class WritekeeperAddOn extends AddOn {

	/**
	 * This method allows an add-on to add a button to the start frame.
	 *
	 * @param startFrame
	 *            the frame used to start main frame, if needed.
	 * @param startMenu
	 *            the main frame.
	 * @throws AddOnsException
	 *             an add on exception.
	 */
	public abstract void initializeStartFrame(JFrame startFrame, StartMenu startMenu) throws AddOnsException;

}
