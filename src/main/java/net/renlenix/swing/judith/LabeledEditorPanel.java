/*
 * Pairs a translated JLabel with an EditorPanel inside a PercentLayout and forwards the
 * LabeledText calls for text, label and editability to those two parts. The editor's ribbon is
 * hidden at start, and the editor sits in its own scroll pane.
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

/**
 * The Class LabeledEditorPanel, a labeled rich text editor component.
 */
public class LabeledEditorPanel extends LabeledText
{
	private static final long serialVersionUID = 1L;

	private PercentConstraints labelConstraints;
	
	// components
	private EditorPanel field;
	private JLabel label;
	
	/**
	 * Instantiates a new labeled editor panel.
	 *
	 */
	public LabeledEditorPanel()
	{
        
		// instantiate
		setLayout(new PercentLayout());
		
		// global label creation
		label = new JLabel();
		
		// Kept in a field so that setLabelXPercent and setLabelWPercent can change the label's
		// placement after construction.
		labelConstraints = new PercentConstraints(0.0, 0.0, 0.2, 1.0);
		add(label, labelConstraints);
  
		// global text field creation
		field = new EditorPanel();
		field.showRibbon(false);
		
		PercentConstraints fieldConstraints = new PercentConstraints(0.0, 0.0, 0.0, 1.0);
		// The field's x and width are set by reference to the label rather than from its own
		// values, which are zero here.
		fieldConstraints.setXReferent(label, Where.AFTER);
		fieldConstraints.setWReferent(label, Where.AFTER);
        JScrollPane sp = new JScrollPane(field);
		add(sp, fieldConstraints);
	}
	
	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelXPercent(double)
	 */
	@Override
	public void setLabelXPercent(double value)
	{
		labelConstraints.setXPercent(value);
	}
	
	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelWPercent(double)
	 */
	@Override
	public void setLabelWPercent(double value)
	{
		labelConstraints.setWPercent(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getText()
	 */
	@Override
	public String getText()
	{
		return (field.getText());
	}
	
	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setText(java.lang.String)
	 */
	@Override
	public void setText(String value)
	{
		// EditorPanel escapes any text that does not start with the RTF header and wraps it in
		// one. Null becomes empty, and the undo history is cleared.
		field.setText(value);
	}
	
	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelText(java.lang.String)
	 */
	@Override
	public void setLabelText(String value)
	{
		label.setText(MultiMessages.get(value));
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getLabel()
	 */
	@Override
	public JLabel getLabel()
	{
		return label;
	}
	
	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getTextField()
	 */
	@Override
	public EditorPanel getTextField()
	{
		return field;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setEditable(boolean)
	 */
	@Override
	public void setEditable(boolean flag)
	{
		// EditorPanel.setEditable also sets the ribbon's visibility, so setEditable(true) shows
		// the ribbon that the constructor hid.
		field.setEditable(flag);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getStringProperty()
	 */
	@Override
	public StringProperty getStringProperty()
	{
		// Returns null; the editor's own content property is available through
		// getTextField().getStringProperty().
		return null;
	}
}
