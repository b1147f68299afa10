package net.renlenix.viewml;

import net.renlenix.utils.exception.LntException;

/**
 * The exception of the view markup library. Thrown out of the SAX callbacks inside a
 * SAXException, whose cause it is.
 */
public class VmlException extends LntException
{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new VML exception.
	 *
	 * @param message the message
	 */
	public VmlException(String message)
	{
		super(message);
	}

	/**
	 * Instantiates a new VML exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public VmlException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
