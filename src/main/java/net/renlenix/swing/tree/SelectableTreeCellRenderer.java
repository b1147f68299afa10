package net.renlenix.swing.tree;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A tree cell renderer that shows a Selectable data as a check box, ticked when the data is
 * selected and enabled when it is selectable; other data are shown as usual.
 */
public class SelectableTreeCellRenderer extends DefaultTreeCellRenderer
{
	private static final long serialVersionUID = 1L;

	/** The check box. */
	private JCheckBox checkBox = new JCheckBox();

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
		boolean leaf, int row, boolean hasFocus)
	{
		Object data = ((DefaultMutableTreeNode) value).getUserObject();
		if (data instanceof Selectable)
		{
			checkBox.setText(data.toString());
			checkBox.setSelected(((Selectable) data).isSelected());
			checkBox.setEnabled(((Selectable) data).isSelectable());
			checkBox.setOpaque(false);
			return checkBox;
		}
		return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	}
}
