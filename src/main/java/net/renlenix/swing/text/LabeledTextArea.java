/*
 * Captioned multi-line entry: a caption JLabel followed by a scrollable TextArea whose content is
 * mirrored into a StringProperty. Each document insertion or removal copies the whole text into
 * the property. getText therefore returns the property, and setText writes the area and reaches
 * the property through that same listener.
 */
package net.renlenix.swing.text;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;

/**
 * The Class LabeledTextArea.
 */
public class LabeledTextArea extends LabeledText {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The data. */
	private StringProperty data = new StringProperty();

	/** The field. */
	private TextArea field;

	/** The label. */
	private JLabel label;

	/** The label constraints. */
	private PercentConstraints labelConstraints;

	/**
	 * Instantiates a new labeled text area.
	 */
	public LabeledTextArea() {
		super();
		setLayout(new PercentLayout());

		label = new JLabel();
		labelConstraints = new PercentConstraints(0, 0, 0.25, 1.0);
		add(label, labelConstraints);

		field = new TextArea();
		PercentConstraints fieldConstraints = new PercentConstraints(0, 0, 0.0, 1.0);
		// The scroll pane's x and width percentages are 0; both refer to the caption through
		// Where.AFTER.
		fieldConstraints.setXReferent(label, Where.AFTER);
		fieldConstraints.setWReferent(label, Where.AFTER);
		JScrollPane sp = new JScrollPane(field);
		add(sp, fieldConstraints);
		field.getDocument().addDocumentListener(new DocumentListener() {

			// Attribute-only changes leave the text unchanged, so the property is not touched.
			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				data.set(field.getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				data.set(field.getText());
			}
		});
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
		// Only the caption's x percentage changes; the rest of its constraints keep the
		// constructor's values.
		labelConstraints.setXPercent(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelWPercent(double)
	 */
	public void setLabelWPercent(double value) {
		labelConstraints.setWPercent(value);
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		return data.get();
	}

	/**
	 * Sets the text.
	 *
	 * @param value the new text
	 */
	public void setText(String value) {
		// No direct property update here: the document listener copies the new text into the
		// property.
		field.setText(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelText(java.lang.String)
	 */
	public void setLabelText(String value) {
		// Shown as given, without a MultiMessages lookup.
		label.setText(value);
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
	public TextArea getTextField() {
		return field;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setEditable(boolean)
	 */
	@Override
	public void setEditable(boolean editable) {
		// Applies to the TextArea only.
		field.setEditable(editable);
	}
}
