package net.renlenix.glideui.panels;

import net.renlenix.glide.GlideElement;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.pageelements.GliderPage;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.pageelements.RedrawablePanel;

/**
 * The Class ElementTab.
 */
public class ElementTab extends RedrawablePanel
{
   private static final long serialVersionUID = 1L;

   /**
    * Instantiates a new element tab.
    *
    * @param gliderUi the gui instance
    * @param parent the managing panel
    * @param v the element to be displayed
    */
   public ElementTab(GliderUi gliderUi, GUIElementPanel parent, GlideElement v) 
   {
      setLayout(new PercentLayout());
      // The page fills the whole tab, from 0,0 with full width and height in percent units, and is
      // titled with the element's name.
      add (new GliderPage (gliderUi, parent, v, v.getName()), new PercentConstraints(0.0, 0.0, 1.0, 1.0));
  }
}
