/*
 * Shows a label beside a scrollable JList, with the list placed after the label through
 * PercentLayout referents. Items are loaded by replacing the whole list model, and the label text
 * is resolved through MultiMessages.
 */
package net.renlenix.swing.misc;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.utils.MultiMessages;

/**
 * The Class LabeledList holds a label and a list.
 * 
 * @param <T> the type of the list items
 */
public class LabeledList<T> extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JLabel label;
	/**
	 * Kept as a field so setLabelPercent can change the label's constraint after construction.
	 */
	private PercentConstraints labelConstraints;
	private JScrollPane scrollPane;
	private JList<T> content;
	
	/**
	 * Instantiates a new labeled list.
	 */
	public LabeledList()
	{
		setLayout(new PercentLayout());
		
		label = new JLabel();
		labelConstraints = new PercentConstraints(0, 0, 0.25, 1);
		add(label, labelConstraints);

		content = new JList<T>();
		scrollPane = new JScrollPane(content);
		// X and width are tied to the label through the AFTER referents, so the list's placement
		// depends on the label's constraint rather than on these zero values.
		PercentConstraints fieldConstraints = new PercentConstraints(0, 0, 0, 1);
		fieldConstraints.setXReferent(label, Where.AFTER);
		fieldConstraints.setWReferent(label, Where.AFTER);
		add(scrollPane, fieldConstraints);

	}

	/**
	 * Sets the list items.
	 *
	 * @param values the list items
	 */
	public void setListContent(List<T> values)
	{
		// A fresh model on each call replaces all earlier items; a null list gives an empty list,
		// and elements are added one by one, so later changes to values do not show.
		final DefaultListModel<T> listModel = new DefaultListModel<T>();
	    if (values != null)
	    {
	    	for (T value : values)
			{
				listModel.addElement(value);
			}
	    }
	    content.setModel(listModel);
	}

	/**
	 * Sets the label percentage of width.
	 *
	 * @param value the percentage
	 */
	public void setLabelPercent(double value)
	{
		// Changes the width percent of the stored label constraint, which the list follows through its
		// referents.
		labelConstraints.setWPercent(value);
	}
	
	/**
	 * Sets the label text.
	 *
	 * @param value the text to display
	 */
	public void setLabelText(String value)
	{
		label.setText(MultiMessages.get(value));
	}
	
	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public JLabel getLabel()
	{
		return label;
	}
	
	/**
	 * Gets the list.
	 *
	 * @return the list
	 */
	public JComponent getList()
	{
		// Returns the JList itself, not the scroll pane around it.
		return content;
	}
}
