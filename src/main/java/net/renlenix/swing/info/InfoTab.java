package net.renlenix.swing.info;

import javax.swing.JPanel;

import net.renlenix.swing.Application;
import net.renlenix.swing.misc.ResourceManager;
import net.renlenix.utils.MultiMessages;

/**
 * A Tab in info pane.
 */
public class InfoTab extends JPanel
{
	/**
	 * instantiates a new info tab.
	 *
	 * @param title the title displayed on tab
	 * @param imageName path to image displayed on tab
	 */
	public InfoTab(String title, String imageName)
	{
		// The tab registers itself on the application's info folder at construction, so creating
		// an InfoTab is enough to show it; the title is a message key.
		Application.getInfoFolder().addTab(MultiMessages.get(title), ResourceManager.getIcon(imageName), this);
	}
}
