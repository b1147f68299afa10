package net.renlenix.swing.text;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import net.renlenix.liteprops.StringProperty;

/**
 * The Class TextField implements a text field with validation: an edit that gives a text the
 * validator refuses is dropped, and the field keeps its text. The accepted text is mirrored in a
 * StringProperty.
 */
public class TextField extends JTextField
{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * The Enum Validator is a list of prepared validation methods: the whole text must match the
	 * pattern.
	 */
	public enum Validator
	{
		/** The none. */
		NONE(".*"),
		/** The numeric: only digits. */
		NUMERIC("[0-9]*"),
		/** The float: digits and dots. */
		FLOAT("[0-9]*\\.*[0-9]*");

		/** The pattern. */
		private final String pattern;

		Validator(String pattern)
		{
			this.pattern = pattern;
		}
	}

	/** The validator. */
	private Validator validator = Validator.NONE;

	/** The text property. */
	private StringProperty textProperty = new StringProperty("");

	/**
	 * Instantiates a new text field.
	 */
	public TextField()
	{
		this(0);
	}

	/**
	 * Instantiates a new text field.
	 *
	 * @param columns the number of columns
	 */
	public TextField(int columns)
	{
		super(columns);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter()
		{
			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException
			{
				replace(fb, offset, 0, text, attrs);
			}

			@Override
			public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
			{
				replace(fb, offset, length, "", null);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
			{
				Document document = fb.getDocument();
				StringBuilder result = new StringBuilder(document.getText(0, document.getLength()));
				result.replace(offset, offset + length, (text == null) ? "" : text);
				if (result.toString().matches(validator.pattern))
				{
					super.replace(fb, offset, length, text, attrs);
					textProperty.set(result.toString());
				}
			}
		});
	}

	/**
	 * Sets the validator.
	 *
	 * @param value the new validator
	 */
	public void setValidator(Validator value)
	{
		validator = value;
	}

	/**
	 * Gets the text property, which holds the text of the field.
	 *
	 * @return the text property
	 */
	public StringProperty getTextProperty()
	{
		return textProperty;
	}
}
