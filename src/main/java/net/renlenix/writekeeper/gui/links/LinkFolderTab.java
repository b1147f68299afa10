package net.renlenix.writekeeper.gui.links;

import javax.swing.JPanel;

import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.pageelements.GliderPage;
import net.renlenix.glideui.panels.GUIElementPanel;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.writekeeper.data.elements.links.LinkFolder;

/**
 * The link folder tab.
 *
 */
public class LinkFolderTab extends JPanel
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new link folder tab.
	 *
	 * @param ui the gui
	 * @param parent the parent
	 * @param v the link folder
	 */
	public LinkFolderTab(GliderUi ui, GUIElementPanel parent, LinkFolder v)
	{
			setLayout(new PercentLayout());
			
			// The page fills the whole panel: constraints 0, 0, 1, 1 span the full width and
			// height, and the page is titled with the folder name.
			add(new GliderPage(ui, parent, v, v.getName()), 
					new PercentConstraints(0, 0, 1, 1));
	}
}
