package net.renlenix.storex.handlers;

import net.renlenix.storex.StorexException;

/**
 * The Class HandlerException.
 */
public class HandlerException extends StorexException
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

    public enum HandlingMethod 
    {
        CONSTRUCTOR,
        READING,
        WRITING,
        ENDING,
        INSERTING,
        HANDLER,
        INVOKER,
        OTHER;
    }
    
	private String handlerClassName;
	private HandlingMethod handlerMethod;
	/**
	 * Instantiates a new Handler exception.
	 *
	 * @param who the handler class name
	 * @param where the handling method
	 * @param message the message
	 */
	public HandlerException(String who, HandlingMethod where, String message)
	{
		super(message);
		handlerClassName = who;
		handlerMethod = where;
	}

	/**
	 * Instantiates a new handler exception.
	 *
	 * @param who the handler class name
	 * @param where the handling method
	 * @param cause the cause
	 */
	public HandlerException(String who, HandlingMethod where, Throwable cause)
	{
		super(cause);
		handlerClassName = who;
		handlerMethod = where;
	}

	/**
	 * Instantiates a new handler exception.
	 *
	 * @param who the handler class name
	 * @param where the handling method
	 * @param message the message
	 * @param cause the cause
	 */
	public HandlerException(String who, HandlingMethod where, String message, Throwable cause)
	{
		super(message, cause);
		handlerClassName = who;
		handlerMethod = where;
	}
	
	/**
	 * Return the handler which throw the exception.
	 *
	 * @return the handler class name
	 */
	public String getHandlerClassName()
	{
		return handlerClassName;
	}
	
	/**
	 * Return the method in which the exception is thrown.
	 *
	 * @return the handler method
	 */
	public HandlingMethod getHandlerMethod()
	{
		return handlerMethod;
	}
}
