/*
 * Base panel for editing hierarchies of GlideElements. A NavigationTree on the left is built from
 * the class tree initializer of the target class, and closeable tabs on the right each show one
 * opened element. The panel acts as the tree's manager: it builds popup menus that create root or
 * child elements and remove elements, and it moves children by replacing their glider relations.
 * Opened tabs are tracked in two maps, element to panel and panel to element, which must change
 * together whenever a tab is closed or detached or its element is removed. Structural changes are
 * broadcast with ELEMENTSCHANGED_ID, and any message sent by a GlideElement refreshes the tree.
 */
package net.renlenix.glideui.panels;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.renlenix.glide.Entity;
import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.OrderedRelation;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.GliderUi;
import net.renlenix.horizon.message.Message;
import net.renlenix.horizon.message.Messenger;
import net.renlenix.swing.Application;
import net.renlenix.swing.tab.TabbedPane;
import net.renlenix.swing.tree.NavigationTree;
import net.renlenix.swing.tree.NavigationTreeManager;
import net.renlenix.swing.tree.SelectableString;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.ResourceManager;

/**
 * The panel managing parent elements.
 * 
 * It contains a {@link NavigationTree} on the left hand side, and a tabbed
 * panel on the right hand side.
 */
public abstract class ParentElements extends GUIElementPanel implements NavigationTreeManager
{
   private static final long serialVersionUID = 1L;

   /** The Constant ELEMENTSCHANGED_ID. */
   public static final String ELEMENTSCHANGED_ID = "GliderUiElementsChanged";

   /** My tabs. */
   private Map<Entity, JPanel> myTabs = new HashMap<>();
   
   /** My reverse tabs. */
   private Map<JPanel, GlideElement> myReverseTabs = new HashMap<>();
   
   /** main master. */
   private List<PossibleChild> masters = new LinkedList<>();
   
   private GliderUi gliderUi;
   
   /**
    * Instantiates a new element panel.
    *
    * @param ui the gui
    * @param targetClass targeted class
    */
   public ParentElements(GliderUi ui, Class<?> targetClass)
   {
      super(ui, targetClass);
      gliderUi = ui;
      // Registers this panel so the static showTab can find it through the entity's class.
      setTabShower(targetClass);
      // Listens to every message about the GlideElement class, not a single element.
      Messenger.addListener(GlideElement.class, this::onElementChange);
   }

   /**
    * Gets the glider ui.
    *
    * @return the glider ui
    */
   public GliderUi getGliderUi()
   {
      return gliderUi;
   }

   /**
    * Sets the master type.
    *
    * @param master the new master type
    */
   public void setMasterType(PossibleChild master)
   {
      this.masters.add(master);
   }

   /**
    * Creates the tab.
    *
    * @param ui the gui
    * @param element the element
    * @return the j panel
    */
   public JPanel createTab(GliderUi ui, GlideElement element)
   {
      return new ElementTab(ui, this, element);
   }

   /**
    * Show.
    * 
    * @param element
    *           the element
    */
   public void show(GlideElement element)
   {
      // A missing entry gives a null tab. If selecting throws IllegalArgumentException, the entry
      // is treated as stale and a new tab is built.
      JPanel tab = myTabs.get(element);
      try
      {
         getTabFolder().setSelectedComponent(tab);
      }
      catch (IllegalArgumentException e)
      {
         tab = null;
      }
      
      if (tab == null)
      {
         tab = createTab(gliderUi, element);
         addToTabFolder(tab, element, true);
         // For an element of class Folder the key is "Elements.Folder.icon". A result equal to the
         // key is treated as having no entry, so an icon is set only when a message for that key
         // exists.
         String shortName = element.getClass().getSimpleName();

         String key = "Elements." + shortName + ".icon";
         String iconName = MultiMessages.get(key);
         if (!key.equals(iconName))
         {
            getTabFolder().setTabIcon(element, (BufferedImage) ResourceManager.getImage(iconName));
         }

         myTabs.put(element, tab);
         myReverseTabs.put(tab, element);
         
         // Copied into a variable the lambda can capture, since tab is reassigned above.
         JPanel theTab = tab;
         // Keeps the tab title in step with renames; one listener is added for each tab created.
         Messenger.addListener(element, (message) -> 
            {
            getTabFolder().setTabTitle(theTab, element.getName());
            });
      }
      // The ribbon may be absent, for example when the application runs without one.
      if (Application.getRibbon() != null)
      {
         Application.getRibbon().showTab("elements");
      }
   }

   /**
    * On element change.
    *
    * @param message the message
    */
   private void onElementChange(Message message)
   {
      // Refreshes only the part of the tree that belongs to the element that sent the message.
      getTree().refresh(message.getSender());
   }

   /**
    * calls the targeted GUIElement panel to display the tab containing the element.
    *
    * @param target the target
    */
   @Override
   protected void showSpecificTab(Entity target)
   {      
      show((GlideElement) target);
   }

   /**
    * Initialize tab folder.
    *
    * @return the tabbed pane
    */
   @Override
   protected TabbedPane initializeTabFolder()
   {
      TabbedPane tabFolder = new TabbedPane (e -> e.toString());
      // Maps the closed panel back to its element, because onTabRemove and detach both pass the
      // element used as the tab reference.
      tabFolder.addTabFolderRemoveListener(panel -> onTabRemove(myReverseTabs.get(panel)));
      return tabFolder;
   }
 
   /**
    * Function called when tab is removed.
    *
    * @param reference the tab reference
    */
   @Override
   public void onTabRemove(Object reference)
   {
      // For an unknown reference the panel is null, and both removals change nothing.
      JPanel panel = myTabs.get(reference);
      myTabs.remove(reference);
      myReverseTabs.remove(panel);
  }

   @Override
   protected NavigationTree initializeTree()
   {
      NavigationTree tree = new NavigationTree(this);
      tree.setManager(this);
      tree.setInput(validateTreeNodes(getTargetClass()));
      return tree;
   }

   @Override
   public void setBackground(Color color)
   {
       super.setBackground(color);
       
       // getTree is null until GUIElementPanel's constructor has assigned it, and Swing can call
       // setBackground before then.
       if (getTree() != null)
       {
          getTree().getTreeViewer().setBackground(Color.WHITE);
       }
   }

   @Override
   public void moveChild(Object oldParent, Object newParent, Object child, int index)
   {
      // A drop onto a ParentElement re-parents the element. An ordered relation is recreated at
      // the drop index, and any other relation is recreated plainly.
      if ((newParent instanceof ParentElement) && (child instanceof GlideElement))
      {
         GlideElement parent = (GlideElement) newParent;
         GlideElement element = (GlideElement) child;

         try
         {
            Glider glider = element.getGlider();
            // The new parent's link name for the child's class is also used to find the old
            // parent, so both parents must use the same link name.
            String type = ((ParentElement) parent).getChildrenLinkName(element.getClass());
            GlideElement old = (GlideElement) glider.getParent(element, type);
            Relation relation = glider.getRelation(old, element, type);
            if (relation instanceof OrderedRelation)
            {
               glider.removeRelation(relation);
               glider.createOrderedRelation(parent, element, type, index);
            }
            else
            {
               glider.removeRelation(relation);
               glider.createRelation(parent, element, type);
            }
            Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
         }
         catch (GException e)
         {
            e.printStackTrace();
         }
      }
      else if ((newParent instanceof String) && (child instanceof ParentElement) && (oldParent instanceof ParentElement))
      {
         ParentElement parent = (ParentElement) oldParent;
         GlideElement element = (GlideElement) child;

         try
         {
            Glider glider = element.getGlider();
            String type = parent.getChildrenLinkName(element.getClass());
            GlideElement old = (GlideElement) glider.getParent(element, type);
            Relation relation = glider.getRelation(old, element, type);
            glider.removeRelation(relation);
         }
         catch (GException e)
         {
            e.printStackTrace();
         }
         // Sent even when detaching failed, so listeners still refresh.
         Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
      }
   }

   /**
    * Adds the remove item for any entity; for a plain element of class Folder the label key is
    * "ParentsElement.remove.Folder.menu".
    */
   public void manageMenu(NavigationTree tree, JPopupMenu menu, Entity data)
   {
      String name;
      if (data instanceof ParentElement)
      {
         name = ((ParentElement) data).getSimpleName();
      } else
      {
         name = data.getClass().getSimpleName();
      }
      tree.addMenuItem(menu, MultiMessages.get("ParentsElement.remove." + name + ".menu"), () -> {
         try
            {
               removeNode(data, true);
               Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
            }
            catch (GException e)
            {
               e.printStackTrace();
            }
         });
   }

   /**
    * Adds one "add child" item for each possible child of a ParentElement, then the remove item
    * through the Entity overload below.
    */
   public void manageMenu(NavigationTree tree, JPopupMenu menu, GlideElement data)
   {
      if (data instanceof ParentElement)
      {
         String parentName;
         if (data instanceof ParentElement)
         {
            parentName = ((ParentElement) data).getSimpleName();
         } else
         {
            parentName = data.getClass().getSimpleName();
         }

         for (PossibleChild childClass : ((ParentElement) data).getPossibleChildren())
         {
            tree.addMenuItem(menu, MultiMessages
                  .get("ParentsElement." + parentName + ".add." + childClass.getSimpleName() + ".menu"), () -> {
                     try
                     {
                        String text = JOptionPane.showInputDialog(null, MultiMessages.get("ParentsElement." + parentName
                              + ".add." + childClass.getSimpleName() + ".message"), MultiMessages
                                    .get("ParentsElement." + parentName + ".add." + childClass.getSimpleName() + ".title"),
                              JOptionPane.INFORMATION_MESSAGE);
                        // A null result means the input dialog was cancelled, and no child is
                        // created.
                        if (text != null)
                        {
                           // The child is created in its parent's glider, which the shared
                           // possible children of the parent's class may not hold.
                           Glider glider = data.getGlider();
                           // Builds the child from the creation class of the possible child, which
                           // can differ from the class used for menu keys.
                           GlideElement child = (GlideElement) glider.createEntity(childClass.getCreationClass());
                           child.setName(text);
                           // append the new child at the end of the ordered children
                           glider.createOrderedRelation(data, child, ((ParentElement) data).getChildrenLinkName(childClass
                              .getCreationClass()),
                           (long) Integer.MAX_VALUE);
                           // Saving and restoring state around the rebuild keeps the user's
                           // expanded nodes and selection.
                           tree.saveState();
                           tree.setInput(validateTreeNodes(getTargetClass()));
                           tree.restoreState();
                           // Expands the parent's node so that the new child is visible.
                           TreeNode node = tree.search(data);
                           TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
                           tree.getTreeViewer().expandPath(path);
                           Application.setGlobalSelection(child);
                           Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
                        }
                     }
                     catch (GException e)
                     {
                        e.printStackTrace();
                     }
                  });
         }
      }
      manageMenu(tree, menu, (Entity) data);
   }

   /**
    * A right-click on the root label offers creation of a root element, or one item for each
    * registered master.
    */
   public void manageMenu(NavigationTree tree, JPopupMenu menu, String data)
   {
      if (masters.isEmpty())
      {
         addMenuCreationItem(tree, menu, getTargetClass(), null);
      }
      else
      {
         for (PossibleChild master : masters)
         {
            addMenuCreationItem(tree, menu, null, master);
         }
      }
   }

   /**
    * Same creation menu as for a String root, for roots given as a SelectableString.
    */
   public void manageMenu(NavigationTree tree, JPopupMenu menu, SelectableString data)
   {
      if (masters.isEmpty())
      {
         addMenuCreationItem(tree, menu, getTargetClass(), null);
      }
      else
      {
         for (PossibleChild master : masters)
         {
            addMenuCreationItem(tree, menu, null, master);
         }
      }
   }

   private void addMenuCreationItem(NavigationTree tree, JPopupMenu menu, Class<?> refClass, PossibleChild master)
   {
      // With no master the target class's simple name is used, so a target class Folder gives
      // "ParentsElement.add.Folder.menu".
      String key = (master == null) ? refClass.getSimpleName() : master.getSimpleName();
      tree.addMenuItem(menu, MultiMessages.get("ParentsElement.add." + key + ".menu"), () -> {
         try
         {
            String text = JOptionPane.showInputDialog(null,
                  MultiMessages.get("ParentsElement.create." + key + ".message"), 
                  MultiMessages.get("ParentsElement.create." + key + ".title"),
                  JOptionPane.INFORMATION_MESSAGE);
            if (text != null)
            {
               GlideElement child;
               if (master != null)
               {
                  // Masters build their own instance; otherwise the element is created in the
                  // glider of the gliderUi.
                  child = master.createInstance();
               }
               else
               {
                  child = (GlideElement) gliderUi.getGlider().createEntity(getTargetClass());
               }
               child.setName(text);

               tree.saveState();
               tree.setInput(validateTreeNodes(getTargetClass()));
               tree.restoreState();

               Application.setGlobalSelection(child);
               Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
            }
         }
         catch (GException e)
         {
            e.printStackTrace();
         }
      });
   }

   /**
    * Removes the node.
    *
    * @param data the data
    * @param repaint the repaint
    * @throws GException the g exception
    */
   private void removeNode(Entity data, boolean repaint) throws GException
   {
      // Removes descendants depth first with repaint off, closing each one's tab and dropping its
      // map entries, and only then removes the parent itself.
      if (data instanceof ParentElement)
      {
         GlideElement parent = (GlideElement)data;
         for (PossibleChild child : ((ParentElement) parent).getPossibleChildren())
         {
            for (Entity elt : parent.getGlider().getChildren(parent, ((ParentElement) parent).getChildrenLinkName(child.getCreationClass())))
            {
               removeNode(elt, false);
               JPanel pan = myTabs.get(elt);
               getTabFolder().remove(pan);
               myTabs.remove(elt);
               myReverseTabs.remove(pan);
               Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
            }
         }
         JPanel pan = myTabs.get(data);
         getTabFolder().remove(pan);
         myTabs.remove(data);
         myReverseTabs.remove(pan);
      }
      else if (data instanceof GlideElement)
      {
         JPanel pan = myTabs.get(data);
         getTabFolder().remove(pan);
         myTabs.remove(data);
         myReverseTabs.remove(pan);
         Messenger.sendMessage(this, ELEMENTSCHANGED_ID);
      }
      // Removes the entity from the gliderUi's glider after its descendants have been removed.
      gliderUi.getGlider().removeEntity(data);
      // Only the top-level call rebuilds the tree, which avoids one rebuild for each descendant.
      if (repaint)
      {
         revalidateTree();
      }
   }

   /**
    * Revalidate tree.
    */
   public void revalidateTree()
   {
      // Rebuilds the tree from the registered initializer while keeping the saved expansion state.
      getTree().saveState();
      getTree().setInput(validateTreeNodes(getTargetClass()));
      getTree().restoreState();
      revalidate();
   }
}
