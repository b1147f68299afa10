package net.renlenix.glideui.utils;

import java.awt.Color;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import net.renlenix.glideui.GliderUi;
import net.renlenix.swing.action.ActionManager;
import net.renlenix.swing.action.ActionRadioButton;
import net.renlenix.swing.action.ActionToggleButton;
import net.renlenix.swing.ribbon.Ribbon;

/**
 * This class extends Ribbon with grouped content pane and pane actions.
 */
public class GliderRibbon extends Ribbon
{

	/** The button group. */
	ButtonGroup group = new ButtonGroup();
	
	/** Whether the next content pane button is created selected. */
	boolean select = true;
	
	/**
	 * Instrument content pane action.
	 *
	 * @param ui the UI
	 * @param parent the parent
	 * @param name the name
	 */
	public void instrumentContentPaneAction(GliderUi ui, JPanel parent, String name)
	{
		ActionManager.instrumentAction("Ribbon.ContentPane." + name, null,
				() ->
				{
				   // A fully transparent background together with opaque false is applied before
				   // the card pane is shown.
				   this.setBackground(new Color(0, 0, 0, 0));
				   this.setOpaque(false);
				   ui.showCardPane();
				   ui.getVerticalTabFolder().select(name);
				});

		ActionToggleButton button = new ActionToggleButton(parent, null, "Ribbon.ContentPane." + name);
		// Only the first content pane button added to this ribbon starts selected; all later ones
		// start unselected.
		button.setSelected(select);
		select = false;
		// Content pane and pane action buttons share one group, so selecting any of them deselects
		// the others.
		group.add(button);
	}

	/**
	 * Instrument pane action.
	 *
	 * @param ui the UI
	 * @param parent the parent
	 * @param paneName the pane name
	 * @param actionName the action name
	 * @param runnable the runnable
	 */
	public void instrumentPaneAction(GliderUi ui, JPanel parent,
			String paneName, String actionName, Runnable runnable)
	{
		// Action names follow the pattern Ribbon.<pane>.<action>, for example Ribbon.Main.Save for
		// pane Main and action Save.
		String name = "Ribbon." + paneName + "." + actionName;
		ActionManager.instrumentAction(name, null,
				() ->
				{
				   // The pane is shown before the supplied runnable runs, so the runnable sees its
				   // pane displayed.
				   ui.showCardPane(paneName);
				   runnable.run();
				});

		ActionRadioButton button = new ActionRadioButton(parent, null, name);
		group.add(button);
	}
}
