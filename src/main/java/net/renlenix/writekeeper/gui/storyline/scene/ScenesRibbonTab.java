package net.renlenix.writekeeper.gui.storyline.scene;

import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;

import net.renlenix.glide.GException;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.action.ActionRadioButton;
import net.renlenix.swing.ribbon.RibbonGroup;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.Story;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.data.elements.story.StoryElement;
import net.renlenix.writekeeper.gui.Gui;

/**
 * Ribbon tab showing the scenes of the story, by date or in the order of the stories. The list
 * is read again each time the tab is shown.
 */
public class ScenesRibbonTab extends RibbonTab
{
	private static final long serialVersionUID = 1L;

	/** Current ui. */
	private Gui ui;

	/** Pane to display scenes. */
	private ScenesContentView pane;

	/** Selected to show the scenes by date. */
	private ActionRadioButton byDate;

	public ScenesRibbonTab(Gui ui, GliderRibbon ribbon, ScenesContentView pane)
	{
		super(ribbon, "scenes", "ScenesRibbonTab.title", () -> ui.showCardPane("filteredScenes"));
		this.ui = ui;
		this.pane = pane;

		RibbonGroup radiogrp = new RibbonGroup(this, "Ribbon.scenes.show");
		ButtonGroup group = new ButtonGroup();
		ActionManager.instrumentAction("Ribbon.scenes.show.bydate", null, this::showScenes);
		byDate = new ActionRadioButton(radiogrp, null, "Ribbon.scenes.show.bydate");
		byDate.setSelected(true);
		group.add(byDate);
		ActionManager.instrumentAction("Ribbon.scenes.show.instories", null, this::showScenes);
		group.add(new ActionRadioButton(radiogrp, null, "Ribbon.scenes.show.instories"));
		// Fills the pane once at construction, for the card shown again at start.
		showScenes();
	}

	/**
	 * Shows the scenes in the chosen order.
	 */
	private void showScenes()
	{
		List<Scene> scenes = new LinkedList<>();
		try
		{
			scenes = byDate.isSelected() ? Scene.getScenesByDate(ui.getGlider())
					: Scene.getScenesInStories(Story.getStories(ui.getGlider()));
		}
		catch (GException e)
		{
			new LntException("Error getting stories", e);
		}
		pane.setStoryElements(ui, new LinkedList<StoryElement>(scenes));
		ui.refresh();
	}

	/**
	 * Refreshes the scenes each time the tab is shown.
	 */
	@Override
	public void doRedraw()
	{
		showScenes();
	}
}
