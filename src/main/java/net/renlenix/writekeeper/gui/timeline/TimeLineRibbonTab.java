package net.renlenix.writekeeper.gui.timeline;

import net.renlenix.glide.GException;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.action.ActionSelector;
import net.renlenix.swing.action.ManagedSelection;
import net.renlenix.swing.ribbon.RibbonGroup;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.utils.exception.LntException;
import net.renlenix.writekeeper.data.elements.time.TimeLine;
import net.renlenix.writekeeper.gui.Gui;

/**
 * Ribbon tab with a timeline selector; the timelines card shows the dates of the chosen
 * timeline, and of its sub-lines, by date.
 */
public class TimeLineRibbonTab extends RibbonTab
{
	private static final long serialVersionUID = 1L;

	/** Current ui. */
	private Gui ui;

	/** Pane to display the dates. */
	private TimeLineContentView pane;

	private ActionSelector<TimeLine> timeLineSelection;

	public TimeLineRibbonTab(Gui ui, GliderRibbon ribbon, TimeLineContentView pane)
	{
		super(ribbon, "timelines", "TimeLineRibbonTab.title", () -> ui.showCardPane("timelines"));
		this.ui = ui;
		this.pane = pane;

		// Timelines created or removed anywhere are offered at once.
		Messenger.addSubscription("GliderUiElementsChanged", (v) -> setTimeLineSelectionItems());

		RibbonGroup selectiongrp = new RibbonGroup(this, "TimeLineRibbonTab.selection");
		ManagedSelection.putListener("TimeLineRibbonTab.timelines", null, (v) -> showTimeLine());
		timeLineSelection = new ActionSelector<TimeLine>(selectiongrp, null, "TimeLineRibbonTab.timelines");
		timeLineSelection.allowNull(false);
		setTimeLineSelectionItems();
	}

	/**
	 * Shows the dates of the chosen timeline.
	 */
	private void showTimeLine()
	{
		TimeLine line = timeLineSelection.getSelectedItem();
		if (line != null)
		{
			try
			{
				pane.setTitleText(line.getName());
				pane.setStamps(line.getStamps(true));
			}
			catch (GException e)
			{
				new LntException("Error getting dates", e);
			}
			ui.refresh();
		}
	}

	/**
	 * Sets the timelines of the selector.
	 */
	private void setTimeLineSelectionItems()
	{
		try
		{
			timeLineSelection.setItems(TimeLine.getTimeLines(ui.getGlider()));
		}
		catch (GException e)
		{
			new LntException("Error setting timeline selection", e);
		}
	}

	/**
	 * Refreshes the dates each time the tab is shown.
	 */
	@Override
	public void doRedraw()
	{
		showTimeLine();
	}
}
