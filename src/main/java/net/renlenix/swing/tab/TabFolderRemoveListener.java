package net.renlenix.swing.tab;

import javax.swing.JPanel;

/**
 * The listener interface for receiving tabFolderRemove events.
 * The class that is interested in processing a tabFolderRemove
 * event implements this interface, and the object created
 * with that class is registered with a component using the
 * component's addTabFolderRemoveListener method. When
 * the tabFolderRemove event occurs, that object's appropriate
 * method is invoked.
 */
@FunctionalInterface
public interface TabFolderRemoveListener
{
	
	/**
	 * On remove tab.
	 *
	 * @param panel the panel
	 */
	public void onRemoveTab(JPanel panel);
}
