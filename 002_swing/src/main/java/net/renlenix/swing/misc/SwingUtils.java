/*
 * Static helpers for Swing dialogs and look-and-feel fonts. Each one wraps a single JOptionPane,
 * JColorChooser or UIManager call, and its texts come from MultiMessages using the caller's key
 * plus fixed suffixes such as ".message", ".title", ".ok" and ".cancel". Every dialog method is
 * modal and blocks until the user closes the dialog, then returns the choice. The tree selection
 * dialog is the only one that builds its own panel and buttons; the other methods pass their
 * arguments straight through.
 */
package net.renlenix.swing.misc;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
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

import net.renlenix.utils.MultiMessages;

public final class SwingUtils
{

  /**
   * Methode permettant de passer toutes les fontes en mode pourcentage
   * 
   * @param factor le facteur de taille (1.0 si hors de ]0.2, 5.0])
   */
  public static void setUIFontPercentSize(double factor)
  {
    // The key enumeration is taken from the defaults table once, and each FontUIResource entry is
    // replaced in place with a scaled copy. Calling this twice therefore compounds the scaling:
    // 1.5 and then 1.5 gives 2.25 times the original size.
    Enumeration<?> keys = UIManager.getDefaults().keys();
    
    // Factors outside the half-open range (0.2, 5.0] fall back to 1.0, which leaves font sizes
    // unchanged. For example, 0.2 itself and 6.0 both become 1.0, while 5.0 is kept.
    if ((factor <= 0.2) || (factor > 5.0))
    {
      factor = 1.0;
    }
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      Object value = UIManager.get(key);
      // Only FontUIResource values are rescaled; plain Font values and all other resources are
      // left as they are.
      if (value instanceof FontUIResource)
      {
        FontUIResource def = ((FontUIResource) value);
        // The new size is truncated, not rounded: a 12-point font with factor 1.1 gives 13.2 and
        // becomes 13, and with factor 0.25 it gives 3. Family and style are carried over
        // unchanged.
        FontUIResource res = new FontUIResource(new Font(def.getFamily(), def.getStyle(), (int)(def.getSize() * factor)));
        UIManager.put(key, res);
      }
    }
  }

  /**
   * Display a dialog frame with simple list selection
   * 
   * @param key key to internationalization messages
   * @param objects the list of object to offer as choice
   * @return the selected object or null if none has been selected
   */
  public static final Object showListSelectionDialog(JFrame frame, String key, List<?> objects)
  {
    // A null list is shown as an empty choice. Otherwise the first list element is preselected,
    // and the returned value is one of the list objects.
    Object ret = JOptionPane.showInputDialog(
        frame,
        MultiMessages.get(key + ".message"), //$NON-NLS-1$
        MultiMessages.get(key + ".title"), //$NON-NLS-1$
        JOptionPane.PLAIN_MESSAGE,
        null,
        objects == null ? new Object[0] : objects.toArray(),
        (objects != null) && (!objects.isEmpty()) ? objects.get(0) : null);
    return ret;

  }

  /**
   * Display a dialog frame showing a panel with ok and cancel options
   * 
   * @param key key to internationalization messages for the title
   * @param panel the panel to show
   * @return the option chosen by the user
   */
  public static final int showPanelDialog(JFrame frame, String key, JPanel panel)
  {
    // Returns the JOptionPane constant for the pressed button, such as OK_OPTION or CANCEL_OPTION,
    // or CLOSED_OPTION when the window is closed. The key is used as-is for the title, with no
    // suffix.
    return JOptionPane.showConfirmDialog(
        frame,
        panel,
        MultiMessages.get(key), 
        JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * Display an information dialog frame showing a panel
   * 
   * @param key key to internationalization messages for the title
   * @param panel the panel to show
   */
  public static final void showInformPanelDialog(JFrame frame, String key, JPanel panel)
  {
    // Blocks until the user dismisses the dialog; it has only an OK button and produces no result.
    JOptionPane.showMessageDialog(
        frame,
        panel,
        MultiMessages.get(key), 
        JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * Display a dialog frame with simple tree selection
   * 
   * @param key key to internationalization messages
   * @param root the root of the tree to offer as choice
   * @return the selected leaf user object or null if none has been selected
   */
  public static final Object showTreeSelectionDialog(JFrame frame, String key, DefaultMutableTreeNode root)
  {
    // A one-element array is used so that the listeners below, which can only capture effectively
    // final locals, can write the chosen user object back to this method.
    Object[] selected = new Object[1];
    selected[0] = null;
    boolean[] confirmed = new boolean[1];
    
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    
    JTextArea message = new JTextArea();
    message.setEditable(false);
    message.setText(MultiMessages.get(key + ".message"));
    message.setColumns(30);
    panel.add(message);
    
    // A JTree created with no arguments has a DefaultTreeModel, which the cast below relies on to
    // swap in the caller's root.
    JTree tree = new JTree();
    JScrollPane scroll = new JScrollPane(tree);
    panel.add(scroll);
    ((DefaultTreeModel)tree.getModel()).setRoot(root);
    
    JButton ok = new JButton(MultiMessages.get("TreeDialog.ok"));
    // OK starts disabled and is enabled only while a leaf is selected, so it cannot close the
    // dialog without a choice.
    ok.setEnabled(false);
    ok.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Hiding the window that holds the button ends the modal showOptionDialog call below, so
        // the method can return selected[0].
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
      public void actionPerformed(ActionEvent e)
      {
        // Clearing the stored choice makes the method return null on cancel, even if a leaf had
        // been picked before.
        selected[0] = null;
        Window w = SwingUtilities.getWindowAncestor(ok);
        if (w != null)
        {
          w.setVisible(false);
        }
      }
    });
    
    // Only leaves count as an answer. Picking a leaf records its user object; picking an inner
    // node expands it, drops the selection and disables OK again.
    tree.addTreeSelectionListener(e ->
    {
        if (e.getPaths().length > 0)
        {
          if(((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).isLeaf())
          {
            selected[0] = ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
            ok.setEnabled(true);
          }
          else
          {
            tree.expandPath(e.getPath());
            tree.clearSelection();
            ok.setEnabled(false);
          }
        }
    });

    // The custom buttons replace the standard ones, so the option type and the returned index are
    // not used. The outcome is read from selected[0] once a button listener has hidden the dialog,
    // and cancel is the initial value.
    JOptionPane.showOptionDialog(
        frame,
        panel,
        MultiMessages.get(key + ".title"),
        JOptionPane.YES_NO_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE,
        null,
        new JButton[]{ok, cancel},
        cancel);
    
  return confirmed[0] ? selected[0] : null;
  }

  /**
   * Display a dialog panel with ok and cancel buttons
   * 
   * @param frame the calling frame
   * @param key the messages key
   * @param panel the panel to show
   * @return the returned value (as in {@link JOptionPane#OK_OPTION}
   */
  public static final int showOkCancelDialog(JFrame frame, String key, JPanel panel)
  {
    // Returns the index of the pressed button in the options array (0 for the ".ok" text, 1 for
    // ".cancel"), or JOptionPane.CLOSED_OPTION when the window is closed without a choice.
    return JOptionPane.showOptionDialog(
        frame,
        panel,
        MultiMessages.get(key + ".title"), //$NON-NLS-1$
        JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE,
        null,
        new String[]{
            MultiMessages.get(key + ".ok"),
            MultiMessages.get(key + ".cancel")},
        null);
  }

  /**
   * Display a dialog frame with simple list selection
   * 
   * @param key key to internationalization messages
   * @param objects the list of object to offer as choice
   * @param selected the pre-selected object
   * @return the selected object or null if none has been selected
   */
  public static final Object showListSelectionDialog(JFrame frame, String key, List<?> objects, Object selected)
  {
    // Unlike the three-argument form, the preselected value is the one the caller passes, and it
    // may be null.
    Object ret = JOptionPane.showInputDialog(
        frame,
        MultiMessages.get(key + ".message"), //$NON-NLS-1$
        MultiMessages.get(key + ".title"), //$NON-NLS-1$
        JOptionPane.PLAIN_MESSAGE,
        null,
        objects == null ? new Object[0] : objects.toArray(),
            selected);
    return ret;

  }

  /**
   * Display a color chooser dialog
   * 
   * @param key key to internationalization messages for the title
   * @param color the initial color
   * @return the chosen color or null if the dialog was cancelled
   */
  public static final Color showColorDialog(JFrame frame, String key, Color color)
  {
    // The key is used unchanged as the title, and the chooser opens on the given color.
    return JColorChooser.showDialog(frame, MultiMessages.get(key), color);
  }
}
