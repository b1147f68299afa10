/*
 * Hooks a Clazora task module into the Writekeeper host at four lifecycle points. The host calls
 * initialize, which only logs. initializeGui registers the Clazora types on the window's Glider
 * and then starts the task machinery held in the shared elements field. fillRibbon registers a
 * tasks card pane, builds a Clazora ribbon tab on it, and wires a "Tasks" action into an existing
 * ribbon tab if that tab is present. initializeStartFrame adds three items to the start menu's
 * file menu.
 */
package net.renlenix.writekeeper.addon.clazora;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import net.renlenix.clazora.Clazora;
import net.renlenix.clazora.gui.ClazoraGuiElements;
import net.renlenix.clazora.gui.ClazoraRibbonTab;
import net.renlenix.clazora.gui.tasks.TasksContentView;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.utils.GliderRibbon;
import net.renlenix.swing.ribbon.Ribbon;
import net.renlenix.swing.ribbon.RibbonTab;
import net.renlenix.swing.util.SwingUtil;
import net.renlenix.tools.addons.AddOnsException;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.gui.addon.WritekeeperAddOn;
import net.renlenix.writekeeper.gui.ribbon.WRibbon;
import net.renlenix.writekeeper.gui.start.StartMenu;

public class ClazoraAddOn extends WritekeeperAddOn
{
   /**
    * Created with the add-on and used by initializeGui, so the tasks it starts belong to this
    * add-on instance.
    */
   private ClazoraGuiElements elements = new ClazoraGuiElements();
   
   @Override
   public void initialize() throws AddOnsException
   {
      System.out.println("AddOn Clazora initialized !");
   }

   @Override
   public void initializeGui(JFrame gui) throws AddOnsException
   {
      // The cast assumes the host window is a GliderUi; any other JFrame throws ClassCastException
      // here.
      Glider glider = ((GliderUi) gui).getGlider();
      
      try
      {
         // A failure is only printed, so task startup below still runs even if the types were not
         // registered.
         Clazora.initializeTypes(glider);
      }
      catch (GException e)
      {
        e.printStackTrace();
      }
      System.out.println("Clazora AddOn initialized for Gui !");
      elements.startTasks((GliderUi) gui);
      elements.showLateTasksDialog();
   }

   @Override
   public void fillRibbon(Ribbon ribbon) throws AddOnsException
   {
      System.out.println("fill Ribbon !");
      // The host must pass a WRibbon that is also a GliderRibbon, since both casts are applied to
      // the same object.
      WRibbon wribbon = (WRibbon) ribbon;
      wribbon.getGui().addCardPane("clazora-tasks", new TasksContentView());
      // The pane is read back under the same "clazora-tasks" key it was stored with on the line
      // above, so the two keys must stay equal.
      new ClazoraRibbonTab(wribbon.getGui(), (GliderRibbon) ribbon, (TasksContentView) wribbon.getGui().getCardPane("clazora-tasks"));
      Object tab = wribbon.getGui().getReference("Gui.WRibbon.elements");
      // The reference may be absent, and the instanceof test alone already rejects null.
      if ((tab != null) && (tab instanceof RibbonTab))
      {
         ((GliderRibbon) ribbon).instrumentContentPaneAction(wribbon.getGui(), (RibbonTab) tab, "Tasks");
      }
   }

   @Override
   public void initializeStartFrame(JFrame frame, StartMenu menubar) throws AddOnsException
   {
      JMenu filemenu = (JMenu) menubar.getElement("StartMenu.file.menu");
      JMenuItem test1Button = new JMenuItem(MultiMessages.get("test1"));
      menubar.setElement("test1", test1Button);
      SwingUtil.insertMenuItemAfter(filemenu, "StartMenu.open.action", test1Button);
      
      JMenuItem test2Button = new JMenuItem(MultiMessages.get("test2"));
      menubar.setElement("test2", test2Button);
      // test1 and test2 share the same anchor, so their relative order depends on how
      // insertMenuItemAfter places each new item.
      SwingUtil.insertMenuItemAfter(filemenu, "StartMenu.open.action", test2Button);
      
      JMenuItem test3Button = new JMenuItem(MultiMessages.get("test3"));
      menubar.setElement("test3", test3Button);
      // This anchors on "test2", the item added just before this one.
      SwingUtil.insertMenuItemAfter(filemenu, "test2", test3Button);
   }
}
