/*
 * Read-only member of the LabeledText family: a caption label beside a second JLabel that shows
 * the value. setText updates both the shown label and the StringProperty. Nothing listens on the
 * property, so setting it directly does not change what is displayed.
 */
package net.renlenix.swing.text;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.utils.MultiMessages;

/**
 * The Class LabeledLabel.
 */
public class LabeledLabel extends LabeledText {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	private PercentConstraints labelConstraints;
	private JLabel content;
	private JLabel label;
	private StringProperty data = new StringProperty();

	/**
	 * Instantiates a new labeled label.
	 */
	public LabeledLabel() {
		super();
		setLayout(new PercentLayout());

		label = new JLabel();
		labelConstraints = new PercentConstraints(0, 0, 0.25, 1.0);
		add(label, labelConstraints);

		content = new JLabel();
		PercentConstraints fieldConstraints = new PercentConstraints(0, 0, 0.0, 1.0);
		// The value label's own x and width percentages are 0; both are given relative to the
		// caption through Where.AFTER.
		fieldConstraints.setXReferent(label, Where.AFTER);
		fieldConstraints.setWReferent(label, Where.AFTER);
		add(content, fieldConstraints);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getStringProperty()
	 */
	public StringProperty getStringProperty() {
		return data;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelXPercent(double)
	 */
	public void setLabelXPercent(double value) {
		// Only the caption's x percentage changes; its other constraint values stay as the
		// constructor set them.
		labelConstraints.setXPercent(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelWPercent(double)
	 */
	public void setLabelWPercent(double value) {
		labelConstraints.setWPercent(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getText()
	 */
	public String getText() {
		return data.get();
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setText(java.lang.String)
	 */
	public void setText(String value) {
		content.setText(value);
		data.set(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelText(java.lang.String)
	 */
	public void setLabelText(String value) {
		// The caption text is looked up through MultiMessages, unlike LabeledTextArea and
		// LabeledTextField, which show it as given.
		label.setText(MultiMessages.get(value));
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getLabel()
	 */
	public JLabel getLabel() {
		return label;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getTextField()
	 */
	@Override
	public JComponent getTextField() {
		return content;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setEditable(boolean)
	 */
	@Override
	public void setEditable(boolean b) {
	}
}
