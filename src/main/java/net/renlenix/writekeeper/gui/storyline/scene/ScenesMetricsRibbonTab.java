/*
 * Registers a ribbon tab keyed "metrics" whose callback asks the Gui to show the card pane named
 * "metrics".
 */
package net.renlenix.writekeeper.gui.storyline.scene;

import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.writekeeper.gui.Gui;

public class ScenesMetricsRibbonTab extends RibbonTab
{
	public ScenesMetricsRibbonTab(Gui gui, GliderRibbon ribbon, SceneMetricsPanel pane)
	{
		super(ribbon, "metrics", "ListsFilterRibbon.metrics", () ->
		{
			gui.showCardPane("metrics");
		});
	}

}
