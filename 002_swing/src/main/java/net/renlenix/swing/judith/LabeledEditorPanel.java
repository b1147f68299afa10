/*
 * Pairs a localised label with an EditorPanel whose ribbon is hidden, placing them side by side
 * with a PercentLayout. It meets the LabeledText contract by handing text, editability and label
 * calls to those two components, so text goes in and out as RTF.
 */
package net.renlenix.swing.judith;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.swing.text.LabeledText;
import net.renlenix.utils.MultiMessages;

public class LabeledEditorPanel extends LabeledText
{
	private static final long serialVersionUID = 1L;

	private PercentConstraints labelConstraints;
	private EditorPanel field;
	private JLabel label;

	public LabeledEditorPanel()
	{
		setLayout(new PercentLayout());
		
		label = new JLabel();
		labelConstraints = new PercentConstraints(0, 0, 0.25, 1);
		add(label, labelConstraints);

		field = new EditorPanel();
		// Hidden so no formatting toolbar appears next to the label.
		field.showRibbon(false);
		PercentConstraints fieldConstraints = new PercentConstraints(0, 0, 0, 1);
		// The field's position and width are given relative to the label rather than as fixed
		// percentages.
		fieldConstraints.setXReferent(label, Where.AFTER);
		fieldConstraints.setWReferent(label, Where.AFTER);
		JScrollPane sp = new JScrollPane(field);
		
		add(sp, fieldConstraints);
	}
	
	@Override
	public void setLabelPercent(double value)
	{
		labelConstraints.setXPercent(value);
	}
 
	@Override
	public String getText() 
	{
		return field.getText();
	}

	@Override
	public void setText(String value) 
	{
		field.setText(value);
	}
	
	@Override
	public void setLabelText(String value) 
	{
		// The value is treated as a message key, and the label shows the text looked up for it.
		label.setText(MultiMessages.get(value));
	}

	@Override
	public JLabel getLabel()
	{
		return label;
	}

	@Override
	public EditorPanel getTextField()
	{
		return field;
	}
    @Override
    public void setEditable(boolean b)
    {
        field.setEditable(b);
    }

	@Override
	public StringProperty getStringProperty()
	{
		return null;
	}
}
