/*
 * Builds the application ribbon. The constructor registers the ribbon and its elements tab as gui
 * references, and fill, called afterwards, populates it. fill adds one content-pane action per
 * named pane to the elements tab, then creates the dedicated tabs for scenes, fluxes, timelines,
 * persons and cross views, and lets add-ons contribute last.
 */
package net.renlenix.writekeeper.gui.ribbon;

import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.swing.addon.AddOnManager;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.writekeeper.gui.Gui;
import net.renlenix.writekeeper.gui.crossviews.CrossViewsContentView;
import net.renlenix.writekeeper.gui.crossviews.CrossViewsRibbonTab;
import net.renlenix.writekeeper.gui.fluxes.FluxRibbonTab;
import net.renlenix.writekeeper.gui.fluxes.FluxesContentView;
import net.renlenix.writekeeper.gui.persons.PersonsContentView;
import net.renlenix.writekeeper.gui.persons.PersonsRibbonTab;
import net.renlenix.writekeeper.gui.storyline.scene.ScenesContentView;
import net.renlenix.writekeeper.gui.storyline.scene.ScenesRibbonTab;
import net.renlenix.writekeeper.gui.timeline.TimeLineContentView;
import net.renlenix.writekeeper.gui.timeline.TimeLineRibbonTab;

/**
 * The application ribbon.
 */
public class WRibbon extends GliderRibbon
{
   private Gui gui;
   private RibbonTab elements;
   
   /**
    * Constructor.
    */
   public WRibbon(Gui gui) 
   {
      this.gui = gui;
      gui.putReference("Gui.WRibbon", this);
      // The elements tab's action brings up the vertical tab folder.
      elements = new RibbonTab(this, "elements", "Ribbon.elements", () -> gui.showVerticalTabFolderPage());
      gui.putReference("Gui.WRibbon.elements", elements);
   }   
   
   /**
    * Fill the ribbon with Components.
    */
   public void fill()
   {
      instrumentContentPaneAction(gui, elements, "Story");
      instrumentContentPaneAction(gui, elements, "Persons");
      instrumentContentPaneAction(gui, elements, "Places");
      instrumentContentPaneAction(gui, elements, "TimeLines");
      instrumentContentPaneAction(gui, elements, "Links");
      instrumentContentPaneAction(gui, elements, "Fluxes");
      instrumentContentPaneAction(gui, elements, "Dictionnary");
      instrumentContentPaneAction(gui, elements, "Notes");
      // Each tab gets the card pane registered under the given name, cast to its view type, so
      // those panes must already exist when fill runs. PersonsRibbonTab, for one, draws into its
      // pane from its constructor.
      new ScenesRibbonTab(gui, this, (ScenesContentView) gui.getCardPane("filteredScenes"));
      new FluxRibbonTab(gui, this, (FluxesContentView) gui.getCardPane("flux"));
      new TimeLineRibbonTab(gui, this, (TimeLineContentView) gui.getCardPane("timelines"));
      new PersonsRibbonTab(gui, this, (PersonsContentView) gui.getCardPane("filteredPersons"));
      new CrossViewsRibbonTab(gui, this, (CrossViewsContentView) gui.getCardPane("crossViews"));

      // Add-ons run only after all built-in tabs exist.
      AddOnManager.fillRibbons(this);
   }
      
   /**
    * Gets the gui.
    *
    * @return the gui
    */
   public Gui getGui()
   {
      return gui;
   }
}
