package net.renlenix.swing.info;

import javax.swing.JPanel;

import net.renlenix.swing.Application;
import net.renlenix.swing.misc.ResourceManager;
import net.renlenix.utils.MultiMessages;

public class InfoTab extends JPanel
{

	/**
	 * Instantiates a new info tab.
	 *
	 * @param key the key
	 * @param imagePath the image path
	 */
	public InfoTab(String key, String imagePath) 
	{
		// The tab is registered in the application's info folder during construction, so creating
		// an InfoTab is enough to make it appear; the key is resolved through MultiMessages for
		// the tab title.
		Application.getInfoFolder().addTab(MultiMessages.get(key), 
				ResourceManager.getIcon(imagePath), this);
	}
}
