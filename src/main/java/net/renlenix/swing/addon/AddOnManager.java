package net.renlenix.swing.addon;

import javax.swing.JFrame;

import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.tools.addons.AddOnsException;

/**
 * The Class AddOnManager.
 * It handles used AddOns.
 * 
 */
public class AddOnManager extends net.renlenix.tools.addons.AddOnManager
{
   /**
    * Instantiates a new add on manager.
    */
   protected AddOnManager()
   {
      super();
   }

   /**
    * Initialize add ons.
    *
    * @param gui the gui
    */
   public static void initializeAddOns(JFrame gui)
   {
      // Only add-ons that extend the Swing AddOn get the frame; other entries in the shared add-on
      // list are skipped.
      for (net.renlenix.tools.addons.AddOn addon : getAddOns())
      {
         if (addon instanceof AddOn)
         {
            // A failing add-on is ignored, so the remaining add-ons are still initialized.
            try
            {
               ((AddOn) addon).initializeGui(gui);
            }
            catch (AddOnsException e)
            {
               // nothing due to this error
            }
         }
      }
   }

   /**
    * Fill ribbons.
    *
    * @param ribbon the ribbon
    */
   public static void fillRibbons(Ribbon ribbon)
   {
      for (net.renlenix.tools.addons.AddOn addon : getAddOns())
      {
         if (addon instanceof AddOn)
         {
            // As with initialization, a failure in one add-on does not stop the others from
            // filling the ribbon.
            try
            {
               ((AddOn) addon).fillRibbon(ribbon);
            }
            catch (AddOnsException e)
            {
               // nothing due to this error
            }
         }
      }
   }
}
