package net.renlenix.horizon.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a listener object that receives the messages of one identifier. The method
 * takes the message as its only parameter; it may be private.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Receive
{
	/**
	 * The identifier of the messages received.
	 *
	 * @return the identifier
	 */
	String message();
}
