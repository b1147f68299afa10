/*
 * Text field kept in step with a StringProperty in both directions: document edits copy the
 * field's text into the property, and values set on the property are written into the field.
 */
package net.renlenix.swing.text;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.renlenix.liteprops.StringProperty;

/**
 * The Class InstrumentedTextField.
 */
public class InstrumentedTextField extends TextField {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The data. */
	private StringProperty data = new StringProperty();

	/**
	 * Instantiates a new instrumented text field.
	 */
	public InstrumentedTextField() {
		getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				// super.getText reads the field itself, because this class's getText returns the
				// property.
				data.set(InstrumentedTextField.super.getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				data.set(InstrumentedTextField.super.getText());
			}
		});
		data.addListener((oldValue, newValue) -> {
			// A value set on the property from elsewhere is written into the field unless the field
			// already shows it.
			if (newValue == null ? !super.getText().isEmpty() : !super.getText().contentEquals(newValue))
				setText(newValue);
		});
	}

	/**
	 * Instantiates a new instrumented text field.
	 *
	 * @param columns the number of columns
	 */
	public InstrumentedTextField(int columns) {
		this();
		setColumns(columns);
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
		return data.get();
	}
}
