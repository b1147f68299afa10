package net.renlenix.swing.addon;

import javax.swing.JFrame;

import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.tools.addons.AddOnsException;

/**
 * This class is the superclass of any Add-On.
 * It defines abstract methods.
 * 
 */
public abstract class AddOn extends net.renlenix.tools.addons.AddOn
{
   /**
    * This method is used to initialize the addon's GUI.
    *
    * @param gui the frame used by application
    * @throws AddOnsException the add ons exception
    */
   public abstract void initializeGui(JFrame gui) throws AddOnsException;

   /**
    * This method is used to add ribbon items.
    *
    * @param ribbon the application ribbon
    * @throws AddOnsException the add ons exception
    */
   public void fillRibbon(Ribbon ribbon) throws AddOnsException
   {
      // do nothing...
   }
}
