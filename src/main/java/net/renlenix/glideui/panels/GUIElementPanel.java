package net.renlenix.glideui.panels;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glide.Entity;
import net.renlenix.glideui.GliderUi;
import net.renlenix.glideui.pageelements.ClassTreeInitializer;
import net.renlenix.swing.tab.TabbedPane;
import net.renlenix.swing.tree.NavigationTree;
import net.renlenix.utils.MultiMessages;

/**
 * The panel managing elements.
 * 
 * It contains a {@link NavigationTree} on the left hand side, and a tabbed
 * panel on the right hand side.
 */
public abstract class GUIElementPanel extends JPanel
{
   /** Relation a kind of class to a class tree builder */
   private static Map<Class<?>, ClassTreeInitializer> initializationMap = new HashMap<>();

   /** The navigation tree. */
   private NavigationTree tree;

   /** The tab folder. */
   private TabbedPane tabFolder;
   
   /** its target class. */
   private Class<?> targetClass;
   
   private GliderUi gui;
   
   /**
    * Maps an entity class to the panel that shows tabs for it. Registering again for the same
    * class replaces the earlier panel.
    */
   private static Map<Class<?>, GUIElementPanel> showTabMap = new HashMap<>();

   /**
    * Instantiates a new GUI element panel.
    *
    * @param gui the gui
    * @param targetClass the target class for the control
    */
   protected GUIElementPanel(GliderUi gui, Class<?> targetClass)
   {
      this.gui = gui;
      this.targetClass = targetClass;

      setLayout(new BorderLayout());

      // Both hooks are called from the superclass constructor, before subclass field initialisers
      // have run, so an override must not depend on subclass fields.
      tree = initializeTree();
      tabFolder = initializeTabFolder();

      JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, tabFolder);
      pane.setOneTouchExpandable(true);
      // The left tree starts 250 pixels wide.
      pane.setDividerLocation(250);
      add(pane, BorderLayout.CENTER);
   }

   /**
    * initializes the tab folder of the managed type of element with the given initializer
    * 
    * @param refClass the managed class
    * @param method the initialization method
    */
   public static void addInitializationMethod(Class<?> refClass, ClassTreeInitializer method)
   {
      // Putting an initializer again for the same class replaces the previous one.
      initializationMap.put(refClass, method);
   }

   /**
    * Builds the root tree node for the given class using its registered initializer.
    * 
    * @param gui the gui
    * @param refClass the managed class
    * @param element the element given to the initializer
    * @return the root node, or null if none could be built
    */
   public static DefaultMutableTreeNode initializeTree(GliderUi gui, Class<?> refClass, Element element)
   {
      ClassTreeInitializer method = initializationMap.get(refClass);
      if (method != null)
      {
         try
         {
            // An IllegalArgumentException from the initializer is printed and treated the same as
            // having no initializer, so callers get null.
            return method.initializeRootTreeNode(gui, element);
         }
         catch (IllegalArgumentException e)
         {
            e.printStackTrace();
         }
      }
      return null;
   }

   /**
    * Adds the panel to tab folder.
    *
    * @param panel
    *           the component
    * @param reference
    *           the tab ID
    * @param close true if tab is closeable
    * @return the element index in the tab folder
    */
   public int addToTabFolder(JPanel panel, Object reference, boolean close)
   {
      int ret = tabFolder.addToTabFolder(panel, reference, close);
      // Every tab gets a menu entry that moves its panel into its own window.
      tabFolder.addMenuItem(ret, MultiMessages.get("GUIElementPanel.detach.key"), () -> detach(panel));
      return ret;
   }

   /**
    * gets the managed class
    * 
    * @return the managed class
    */
   protected Class<?> getTargetClass()
   {
      return targetClass;
   }

   /**
    * sets the managed element in the panel.
    *
    * @param targetClass the managed class 
    */
   protected void setTabShower(Class<?> targetClass)
   {
      showTabMap.put(targetClass, this);
   }

   /**
    * find a panel managing elements of the target type and shows the tab managing this element.
    *
    * @param ui the gui
    * @param target the target with the good type
    */
   public static void showTab(GliderUi ui, Entity target)
   {
      // The lookup uses the exact runtime class, so a subclass of a registered class finds no
      // panel.
      GUIElementPanel panel = showTabMap.get(target.getClass());
      if (panel != null)
      {
         panel.showSpecificTab(target);
         ui.getVerticalTabFolder().select(panel);
      }
   }

   /**
    * calls the targeted GUIElement panel to display the tab containing the element.
    *
    * @param target the target
    */
   protected void showSpecificTab(Entity target)
   {      
   }
   /**
    * Gets the navigation tree.
    *
    * @return the navigation tree
    */
   public NavigationTree getTree()
   {
      return tree;
   }

   /**
    * Gets the tab folder.
    *
    * @return the tab folder
    */
   public TabbedPane getTabFolder()
   {
      return tabFolder;
   }

   /**
    * Validates the tree nodes for a given class. Can be overriden for specific
    * cases
    * 
    * @param refClass
    *           the reference class
    */
   public DefaultMutableTreeNode validateTreeNodes(Class<?> refClass)
   {
      return initializeTree(gui, refClass, null);
   }

   /**
    * Detach.
    *
    * @param panel the panel
    */
   private void detach(JPanel panel)
   {
      Object ref = tabFolder.getReference(panel);
      final JFrame frame = new JFrame(tabFolder.getTitle(ref));
      // Closing is handled by the listener below, which hides and disposes the frame.
      frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      frame.setSize(panel.getSize());
      // Making the panel the frame's content pane removes it from the tab folder, since a Swing
      // component has only one parent.
      frame.setContentPane(panel);

      frame.addWindowListener(new WindowAdapter()
      {
          public void windowClosing(WindowEvent e) 
          {
             frame.setVisible(false);
             frame.dispose();
          }
      });
      
      frame.setVisible(true);
     
      // Subclasses forget their bookkeeping for the detached tab here.
      onTabRemove(ref);
  }

   /**
    * Initialize tab folder.
    *
    * @return the tabbed pane
    */
   protected abstract TabbedPane initializeTabFolder();

   /**
    * Initialize tree.
    *
    * @return the navigation tree
    */
   protected abstract NavigationTree initializeTree();

   /**
    * Initialize root tree node.
    *
    * @param refClass the ref class
    * @return the default mutable tree node
    */
   public abstract DefaultMutableTreeNode initializeRootTreeNode(Class<?> refClass);

   /**
    * Function called when tab is removed.
    *
    * @param rference the rference
    */
   public void onTabRemove(Object rference)
   {
   }
}
