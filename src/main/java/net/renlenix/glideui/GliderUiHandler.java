package net.renlenix.glideui;

import net.renlenix.swing.vml.JComponentHandler;
import net.renlenix.viewml.annotations.VElement;

/**
 * The Class GliderUiHandler handles GliderUi viewml creation.
 */
@VElement("vgliderui")
public class GliderUiHandler extends JComponentHandler
{
	
	/**
	 * Instantiates a new GliderUi handler.
	 */
	public GliderUiHandler()
	{
		// Every handler builds a window with no glider and no card container.
		super(new GliderUi());
	}
}
