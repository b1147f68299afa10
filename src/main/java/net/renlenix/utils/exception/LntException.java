package net.renlenix.utils.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base exception of the renlenix libraries.
 * 
 * Many places build one only to report an error without throwing it, so the constructor reports
 * the error itself.
 */
public class LntException extends Exception
{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(LntException.class);

	/**
	 * Instantiates a new exception.
	 *
	 * @param message the message
	 */
	public LntException(String message)
	{
		super(message);
		logger.error(message);
	}

	/**
	 * Instantiates a new exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public LntException(String message, Throwable cause)
	{
		super(message, cause);
		logger.error(message, cause);
	}
}
