/*
 * Turns a list of story elements into a list view with one SceneInfoPanel per element, each given
 * the same fixed height.
 */
package net.renlenix.writekeeper.gui.storyline.scene;

import java.util.LinkedList;
import java.util.List;

import net.renlenix.swing.panels.ListedView;
import net.renlenix.writekeeper.data.elements.story.StoryElement;
import net.renlenix.writekeeper.gui.Gui;

/**
 * List view of story element information panels.
 */
public class ScenesContentView extends ListedView
{
	private static final int ELEMENTHEIGHT = 200;

	/**
	 * Instantiates a new scenes content view.
	 */
	public ScenesContentView()
	{
		setElementHeight(ELEMENTHEIGHT);
	}

	/**
	 * Panels keep the input order; an empty list produces empty content.
	 */
	public void setStoryElements(Gui gui, List<StoryElement> elementsList)
	{
		List<SceneInfoPanel> panelsList = new LinkedList<>();
		for(StoryElement element : elementsList)
		{
			SceneInfoPanel scenePanel = new SceneInfoPanel(gui, element);
			panelsList.add(scenePanel);
		}
		
		setContent(panelsList);
	}
}
