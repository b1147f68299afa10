package net.renlenix.swing.panels;

import java.awt.Component;

/**
 * A folder of pages whose shown page is chosen by the program.
 */
public interface ControlledTabbed
{
	/**
	 * Shows the page of a name.
	 *
	 * @param name the name of the page
	 */
	void select(String name);

	/**
	 * Shows a page.
	 *
	 * @param component the page
	 */
	void select(Component component);
}
