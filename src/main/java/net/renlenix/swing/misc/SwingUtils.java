package net.renlenix.swing.misc;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.renlenix.utils.MultiMessages;

/**
 * Static helpers for UI-wide font scaling and for dialogs whose texts come from MultiMessages.
 */
public final class SwingUtils
{
   public static void setUIFontPercentSize(double factor)
   {
      Enumeration<?> keys = UIManager.getDefaults().keys();
      // A factor outside (0.2, 5.0] falls back to 1.0, which keeps the current sizes.
      if (factor <= 0.2 || factor > 5.0)
      {
         factor = 1.0;
      }
      while (keys.hasMoreElements())
      {
         Object key = keys.nextElement();
         // The key list is read from UIManager.getDefaults(), but each value is read through
         // UIManager.get, so the look-and-feel value applies when one is set.
         Object value = UIManager.get(key);
         if (value instanceof FontUIResource)
         {
            FontUIResource def = (FontUIResource) value;
            // The size is truncated to int, so for example a 12-point font at 1.1 becomes 13, not
            // 13.2.
            FontUIResource res = new FontUIResource(new Font(def.getFamily(), def.getStyle(), (int) (def.getSize() * factor)));
            UIManager.put(key, res);
         }
      }
   }
   /**
    * This method displays a list selection dialog.
    * <p><code>
    * 	MyObject value = (MyObject) showListSelectionDialog(frame, "keyword", list);
    * </code></p>
    * This will display a list selection dialog with a title and message coming from multi-messages.
    * 
    * @param frame
    * 			the parent frame.
    * @param key 
    * 			must have a key.title and a key.message pair of 
    * 			lines in the local messages.
    * @param objects 
    * 			the list of choices
    * @return the dialog return. 
    */
   public static final Object showListSelectionDialog(JFrame frame, String key, List<?> objects)
   {
      Object ret = JOptionPane.showInputDialog(
         frame, 
         MultiMessages.get(key + ".message"), 
         MultiMessages.get(key + ".title"), 
         JOptionPane.PLAIN_MESSAGE, 
         null, 
         objects == null ? new Object[0] : objects.toArray(), 
               objects == null || objects.isEmpty()? null : objects.get(0));
      return (ret);
   }

   public static final int showPanelDialog(JFrame frame, String key, JPanel panel)
   {
      return JOptionPane.showConfirmDialog(frame, 
         panel,
         MultiMessages.get(key),
         JOptionPane.OK_CANCEL_OPTION,
         JOptionPane.PLAIN_MESSAGE);
   }

   public static final void showInformPanelDialog(JFrame frame, String key, JPanel panel)
   {
      JOptionPane.showMessageDialog(frame, 
         panel,
         MultiMessages.get(key),
         JOptionPane.PLAIN_MESSAGE);
   }

   public static final Object showSingleTreeSelectionDialog(JFrame frame, String key, DefaultMutableTreeNode root)
   {
      // With single selection mode at most one object comes back; an empty list means the dialog
      // was cancelled or closed with no selection.
      List<Object> objects = showTreeSelectionDialog(frame, key, root, true);
      if (objects.size() > 0)
      {
         return objects.get(0);
      }
      return null;
   }

   public static final List<Object> showMultipleTreeSelectionDialog(JFrame frame, String key, DefaultMutableTreeNode root)
   {
      return showTreeSelectionDialog(frame, key, root, false);
   }

   /**
    * Shows the tree in a modal option dialog. When it closes, returns the user objects of the
    * selected leaves, which may be empty.
    */
   private static final List<Object> showTreeSelectionDialog(JFrame frame, String key, DefaultMutableTreeNode root, boolean onlyOne)
   {
      List<Object> selected = new LinkedList<>();
      boolean[] confirmed = new boolean[1];
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      JTextArea message = new JTextArea();
      message.setEditable(false);
      message.setText(MultiMessages.get(key + ".message"));
      message.setColumns(30);
      panel.add(message);
      final JTree tree = new JTree();
      if (onlyOne)
      {
         tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      }
      else
      {
         tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
      }
      JScrollPane scroll = new JScrollPane(tree);
      panel.add(scroll);
      ((DefaultTreeModel)tree.getModel()).setRoot(root);

      final JButton ok = new JButton(MultiMessages.get("TreeDialog.ok"));
      // OK stays disabled until a leaf is selected.
      ok.setEnabled(false);
      ok.addActionListener(new ActionListener()
      {

         @Override
         public void actionPerformed(ActionEvent event)
         {
            confirmed[0] = true;
            Window w = SwingUtilities.getWindowAncestor(ok);
            if (w != null)
            {
               w.setVisible(false);
            }
         }
      });
      JButton cancel = new JButton(MultiMessages.get("TreeDialog.cancel"));
      cancel.addActionListener(new ActionListener()
      {

         @Override
         public void actionPerformed(ActionEvent event)
         {
            selected.clear();
            // the result is read from the tree selection once the dialog closes
            tree.clearSelection();
            // The window is found through the ok button because both buttons sit in the same
            // dialog.
            Window w = SwingUtilities.getWindowAncestor(ok);
            if (w != null)
            {
               w.setVisible(false);
            }
         }
      });
      tree.addTreeSelectionListener(e -> {
         if (e.getPaths().length > 0)
         {
            if (((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).isLeaf())
            {
               ok.setEnabled(true);
            }
            else
            {
               // Selecting a branch expands it and drops the selection instead, so only leaves can
               // ever be returned.
               tree.expandPath(e.getPath());
               tree.clearSelection();
               ok.setEnabled(false);
            }
         }
      });

      // Custom buttons close the dialog by hiding its window. The return value is ignored because
      // the result is read from the tree selection afterwards.
      JOptionPane.showOptionDialog(frame, panel, MultiMessages.get(key + ".title"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, new JButton[] {ok, cancel}, cancel);
      // This clears what the cancel listener may have left; the tree selection decides the
      // result once OK confirmed it.
      selected.clear();
      TreePath[] paths = confirmed[0] ? tree.getSelectionPaths() : null;
      for (TreePath path : (paths != null ? paths : new TreePath[0]))
      {
         selected.add(((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject());
      }
      return selected;
   }

   /**
    * This method displays an ok/cancel dialog.
    * <p><code>
    * 	int value = showOkCancelDialog(frame, "keyword", panel);
    * </code></p>
    * This will display the panel with a title and buttons coming from
    * the key.title, key.ok and key.cancel lines in the local messages.
    * 
    * @param frame
    * 			the parent frame.
    * @param key 
    * 			must have a key.title, a key.ok and a key.cancel set of 
    * 			lines in the local messages.
    * @param panel 
    * 			the panel to display.
    * @return the dialog return. 
    */
   public static final int showOkCancelDialog(JFrame frame, String key, JPanel panel)
   {
      // With a null initial value no button is focused by default. The result is the index of the
      // pressed button: 0 for ok, 1 for cancel, or -1 when the dialog is closed.
      return JOptionPane.showOptionDialog(frame, panel, MultiMessages.get(key + ".title"), 
         JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, 
         new String[]{MultiMessages.get(key + ".ok"), MultiMessages.get(key + ".cancel")}, null);
   }

   /**
    * Same as the other list dialog, but the caller chooses the preselected value.
    */
   public static final Object showListSelectionDialog(JFrame frame, String key, List<?> objects, Object selected)
   {
      Object ret = JOptionPane.showInputDialog(
            frame, 
            MultiMessages.get(key + ".message"), 
            MultiMessages.get(key + ".title"), 
            JOptionPane.PLAIN_MESSAGE, 
            null, 
            objects == null ? new Object[0] : objects.toArray(), 
            selected);
      return (ret);
   }
   
   public static final Color showColorDialog(JFrame frame, String key, Color color)
   {
      // Returns null when the user cancels.
      return JColorChooser.showDialog(frame, MultiMessages.get(key), color);
      
   }
}
