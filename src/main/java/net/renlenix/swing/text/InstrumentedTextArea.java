/*
 * Scrollable TextArea filling the panel, with its text mirrored into a StringProperty. Every
 * insertion or removal in the document copies the area's full text into the property, so getText
 * and property listeners follow what the user types. setText goes through the area and reaches the
 * property by the same route.
 */
package net.renlenix.swing.text;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.renlenix.liteprops.StringProperty;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;

/**
 * The Class InstrumentedTextArea.
 */
public class InstrumentedTextArea extends JPanel {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The data. */
	private StringProperty data = new StringProperty();

	/** The field. */
	private TextArea field;

	/**
	 * Instantiates a new instrumented text area.
	 */
	public InstrumentedTextArea() {
		super();
		setLayout(new PercentLayout());

		field = new TextArea();
		PercentConstraints fieldConstraints = new PercentConstraints(0, 0, 1.0, 1.0);
		JScrollPane sp = new JScrollPane(field);
		add(sp, fieldConstraints);
		field.getDocument().addDocumentListener(new DocumentListener() {

			// Attribute-only changes leave the text as it is, so nothing is copied.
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

	/**
	 * Gets the string property.
	 *
	 * @return the string property
	 */
	public StringProperty getStringProperty() {
		return data;
	}

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		// Reads the property rather than the area, so it returns the text as of the last insertion
		// or removal.
		return data.get();
	}

	/**
	 * Sets the text.
	 *
	 * @param value the new text
	 */
	public void setText(String value) {
		field.setText(value);
	}

	/**
	 * Gets the text field.
	 *
	 * @return the text field
	 */
	public TextArea getTextField() {
		return field;
	}
}
