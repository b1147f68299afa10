/*
 * Minimal add-on: initialize only logs a message and initializeGui does nothing.
 */
package net.renlenix.writekeeper.addons;

import javax.swing.JFrame;

import net.renlenix.swing.addon.AddOn;
import net.renlenix.tools.addons.AddOnsException;

public class AddOn0 extends AddOn
{
   @Override
   public void initialize() throws AddOnsException
   {
      System.out.println("AddOn 0 initialized !");
   }

   @Override
   public void initializeGui(JFrame gui) throws AddOnsException
   {
   }

}
