/*
 * Captioned single-line entry: a caption JLabel followed by a TextField whose content is mirrored
 * into a StringProperty. Each document insertion or removal copies the field's full text into the
 * property, so getText reads the property. setText writes the field and lets that listener update
 * the property. Nothing copies property changes back into the field.
 */
package net.renlenix.swing.text;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.layout.percent.Where;

/**
 * The Class LabeledTextField.
 */
public class LabeledTextField extends LabeledText
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The data. */
	private StringProperty data = new StringProperty();

	/** The field. */
	private TextField field;

	/** The label. */
	private JLabel label;

	/** The label constraints. */
	private PercentConstraints labelConstraints;

	/**
	 * Instantiates a new labeled text field.
	 */
	public LabeledTextField()
	{
		super();
		setLayout(new PercentLayout());

		label = new JLabel();
		labelConstraints = new PercentConstraints(0, 0, 0.25, 1.0);
		add(label, labelConstraints);

		field = new TextField();
		PercentConstraints fieldConstraints = new PercentConstraints(0, 0, 0.0, 1.0);
		// The field's x and width percentages are 0; both are given relative to the caption
		// through Where.AFTER.
		fieldConstraints.setXReferent(label, Where.AFTER);
		fieldConstraints.setWReferent(label, Where.AFTER);
		add(field, fieldConstraints);
		field.getDocument().addDocumentListener(new DocumentListener()
		{

			// Attribute-only changes do not alter the text, so the property is left as it is.
			@Override
			public void changedUpdate(DocumentEvent e)
			{
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				data.set(field.getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				data.set(field.getText());
			}
		});
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getStringProperty()
	 */
	public StringProperty getStringProperty()
	{
		return data;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelXPercent(double)
	 */
	public void setLabelXPercent(double value)
	{
		// Moves only the caption's x percentage; its width and height keep the constructor's
		// values.
		labelConstraints.setXPercent(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelWPercent(double)
	 */
	public void setLabelWPercent(double value)
	{
		labelConstraints.setWPercent(value);
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText()
	{
		return data.get();
	}

	/**
	 * Sets the text.
	 *
	 * @param value the new text
	 */
	public void setText(String value)
	{
		field.setText(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setLabelText(java.lang.String)
	 */
	public void setLabelText(String value)
	{
		// Text is displayed as passed, with no MultiMessages lookup.
		label.setText(value);
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getLabel()
	 */
	public JLabel getLabel()
	{
		return label;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#getTextField()
	 */
	@Override
	public TextField getTextField()
	{
		return field;
	}

	/* (non-Javadoc)
	 * @see net.renlenix.swing.text.LabeledText#setEditable(boolean)
	 */
	@Override
	public void setEditable(boolean editable)
	{
		// Editability is applied to the field alone.
		field.setEditable(editable);
	}

}
