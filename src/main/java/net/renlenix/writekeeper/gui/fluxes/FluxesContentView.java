/*
 * Displays scenes as stacked FluxInfoPanel rows; setFluxes builds one panel per scene in the given
 * order and replaces the view's content with them.
 */
package net.renlenix.writekeeper.gui.fluxes;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.swing.panels.ListedView;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.gui.Gui;

public class FluxesContentView extends ListedView
{

	public FluxesContentView()
	{
		super();
		setElementHeight(0);
	}
	
	public void setFluxes(Gui gui, List<Scene> scenesList)
	{
		List<FluxInfoPanel> panelsList = new LinkedList<>();
		for (Scene scene : scenesList)
		{
			FluxInfoPanel scenePanel = new FluxInfoPanel(gui, scene);
			panelsList.add(scenePanel);
		}
		setContent(panelsList);
	}

}
