package net.renlenix.glide;

import net.renlenix.utils.exception.LntException;

/**
 * The exception of the glide object store.
 */
public class GException extends LntException
{
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new glide exception.
	 *
	 * @param message the message
	 */
	public GException(String message)
	{
		super(message);
	}

	/**
	 * Instantiates a new glide exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public GException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
