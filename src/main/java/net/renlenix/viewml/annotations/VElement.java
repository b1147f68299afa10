package net.renlenix.viewml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class built for the markup elements named in the value (comma-separated).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VElement
{
	/**
	 * The name.
	 *
	 * @return the name
	 */
	String value();
}
