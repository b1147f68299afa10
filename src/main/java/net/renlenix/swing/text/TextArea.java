/*
 * JTextArea that rolls back edits failing a chosen validator. After each change, a check queued on
 * the event thread tests the whole text. Accepted text and its caret position are remembered, and
 * rejected text is replaced by the last accepted text and caret. The Validator enum selects one of
 * the prepared regular-expression or character tests; @VElement and @VAttribute expose the class
 * and its setters under the given names.
 */
package net.renlenix.swing.text;

import java.awt.EventQueue;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.renlenix.viewml.annotations.VAttribute;
import net.renlenix.viewml.annotations.VElement;

/**
 * The Class TextArea implements a text area with validation.
 */
@VElement("textArea")
public class TextArea extends JTextArea
{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The document listener that runs the validation checks. */
	private DocumentListener documentListener;
	
	/**
	 * The Interface SpecificValidator is a custom validation method.
	 */
	@FunctionalInterface
	public interface SpecificValidator
	{
		
		/**
		 * Do test.
		 *
		 * @param text the text
		 * @return true, if successful
		 */
		abstract boolean doTest(String text); 
	}

	/**
	 * The Enum Validator is a list of prepared validation methods.
	 */
	public enum Validator {
 /** The none. */
 NONE, 
 /** The nonblank. */
 NONBLANK, 
 /** The numeric. */
 NUMERIC, 
 /** The hexadecimal. */
 HEXADECIMAL,
 /** The float. */
 FLOAT,
 /** The alphanumeric. */
 ALPHANUMERIC,
 /** The majnumplus. */
 MAJNUMPLUS};

 	/**
 	 * Last text that passed the validator, and the caret position at that moment; a rejected edit
 	 * is rolled back to these.
 	 */
 	String currentText = "";
 	int currentCaret = 0;
 
	 private SpecificValidator validator = this::validateNone;

	/**
	 * Instantiates a new text area.
	 */
	public TextArea()
	{
		this(Validator.NONE);
	}

	/**
	 * Instantiates a new text area with validation.
	 *
	 * @param validator the validator
	 */
	public TextArea(Validator validator)
	{
		super();
		setValidator(validator);
	}

	/**
	 * Sets the text.
	 *
	 * @param text the new text
	 */
	@VAttribute("text")
	public void setText(String text)
	{
		super.setText(text);
	}
	
	/**
	 * Sets the validator.
	 *
	 * @param validatorIndex the new validator
	 */
	@VAttribute("validator")
	public void setValidator(Validator validatorIndex)
	{
		setText("");
		currentText = "";
		// -1 marks that no edit has been accepted yet, so a rollback before the first accepted
		// edit restores the text without moving the caret.
		currentCaret = -1;
		if (documentListener != null)
		{
			getDocument().removeDocumentListener(documentListener);
		}
		documentListener = new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				updateLabel(e);
			}

			public void insertUpdate(DocumentEvent e)
			{
				updateLabel(e);
			}

			public void removeUpdate(DocumentEvent e)
			{
				updateLabel(e);
			}

			private void updateLabel(DocumentEvent e)
			{
				// The check is deferred because a document cannot be modified inside its own
				// change notification; calling setText here directly would throw
				// IllegalStateException.
				EventQueue.invokeLater(new Runnable()
				{

					@Override
					public void run()
					{
						String text = getText();
						int n = getCaretPosition();
						if (!text.isEmpty())
						{
							if (validator.doTest(text))
							{
								currentText  = text;
								currentCaret = n;
							}
							else
							{
								// Restoring the text fires the listener again, which queues
								// another check of the restored text.
								setText(currentText);
								if (currentCaret >= 0)
								{
									setCaretPosition(currentCaret);
								}
							}
						}
						else
						{
							// Empty text never reaches the validator; currentText and currentCaret
							// keep their previous values.
							setText(null);
						}
					}
				});
			}
		};
		getDocument().addDocumentListener(documentListener);
		switch (validatorIndex)
		{
		case NUMERIC:		this.validator = this::validateInteger;
							break;
		case HEXADECIMAL:	this.validator = this::validateHexadecimal;
							break;
		case FLOAT:			this.validator = this::validateFloat;
							break;
		case NONBLANK:		this.validator = this::validateNonBlank;
							break;
		case ALPHANUMERIC:	this.validator = this::validateAlphanumeric;
							break;
		case MAJNUMPLUS:	this.validator = this::validateMajNumPlus;
							break;
		default:			this.validator = this::validateNone;
							break;
		}
	}
	
	/**
	 * Validate with no constraint.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	boolean validateNone(String value)
	{
		return true;
	}
	
	/**
	 * Validate NONBLANK. No spaces nor tabs are allowed.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	boolean validateNonBlank(String value)
	{
		return (!value.contains(" ") && !value.contains("\t"));
	}

	/**
	 * Validate NUMERIC. Value must be only digits.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	boolean validateInteger(String value)
	{
		// The * quantifier lets the empty string pass: "" and "042" pass while "4a" fails. The
		// other patterns behave the same way.
		return value.matches("^[0-9]*$");
	}

	/**
	 * Validate HEXADECIMAL. Value must be only hexadecimal digits in uppercase.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	boolean validateHexadecimal(String value)
	{
		// "1F" passes, and "1f" fails because only uppercase letters are in the class.
		return value.matches("^[0-9A-F]*$");
	}

	/**
	 * Validate FLOAT. Value must be only digits and dots.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	boolean validateFloat(String value)
	{
		// Digits, then any run of dots, then digits: "12.5" and ".5" pass, and "1e5" fails.
		return value.matches("^[0-9]*\\.*[0-9]*$");
	}

	/**
	 * Validate ALPHANUMERIC. Value can contain any non-blank character.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	boolean validateAlphanumeric(String value)
	{
		return value.matches("^\\S*$");
	}

	/**
	 * Validate MAJNUMPLUS. Value must be only digits, uppercase letters, backslashes or hyphens.
	 *
	 * @param value the value
	 * @return true, if successful
	 */
	boolean validateMajNumPlus(String value)
	{
		// The Java literal yields a regex class of 0-9, A-Z, a backslash and a trailing literal
		// hyphen, so "AB-12" passes and "ab" fails.
		return value.matches("^[0-9A-Z\\\\-]*$");
	}
}
