/*
 * Shows a modal option dialog with a message and a JTree, and reports which button closed it.
 * Picking a Selectable node in the tree flips its selected state. The two buttons and the
 * selection listener share the one-element ret array, because anonymous classes and lambdas can
 * only capture effectively final locals. The dialog call blocks until a button hides the window,
 * and then the stored code is returned.
 */
package net.renlenix.swing.tree;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.renlenix.utils.MultiMessages;

public class TreeUtils {

	@SuppressWarnings("serial")
	public static final int showTreeCheckSelectionDialog(JFrame frame, String key, DefaultMutableTreeNode root)
	{
		// Result code: it stays 0 if the dialog is closed without a button, becomes 1 for OK and
		// -1 for cancel.
		final int[] ret = new int[1];
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		JTextArea message = new JTextArea();
		message.setEditable(false);
		message.setText(MultiMessages.get(key + ".message"));
		message.setColumns(30);
		panel.add(message);
		
		JTree tree = new JTree();
		JScrollPane scroll = new JScrollPane(tree);
		tree.setCellRenderer(new SelectableTreeCellRenderer());
		panel.add(scroll);

		((DefaultTreeModel) tree.getModel()).setRoot(root);
		
		final JButton ok = new JButton(MultiMessages.get("TreeDialog.ok"));
		ok.addActionListener( new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	Window w = SwingUtilities.getWindowAncestor(ok);
		    	if (w != null) {
		    		w.setVisible(false);
		    	}
		    	ret[0] = 1;
		    }
		});
		final JButton cancel = new JButton(MultiMessages.get("TreeDialog.cancel"));
		cancel.addActionListener( new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	Window w = SwingUtilities.getWindowAncestor(ok);
		    	if (w != null) {
		    		w.setVisible(false);
		    	}
		    	ret[0] = -1;
		    }
		});
		
		// Each selection event toggles the Selectable in the last component of the event's first
		// path, then repaints so the renderer shows the new state; nodes that are not Selectable,
		// or not selectable, are left alone.
		tree.addTreeSelectionListener(e -> {
			if (e.getPaths().length > 0) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
				Object userObject = node.getUserObject();
				if (userObject instanceof Selectable) {
					Selectable selectable = (Selectable) userObject;
					if (selectable.isSelectable()) {
						selectable.setSelected( ! selectable.isSelected());
						tree.invalidate();
						tree.repaint();
						System.out.println(userObject + " " + selectable.isSelected());
					}
				}
			}
		});


		// Supplying the two buttons as options puts them in place of the standard ones, with
		// cancel as the initial value.
		JOptionPane.showOptionDialog(frame, panel, MultiMessages.get(key + ".title"), 
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, new JButton [] {ok, cancel}, cancel);
		
		return ret[0];
	}


}
