package net.renlenix.viewml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field filled with the referenced object of the value name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Vml
{
	/**
	 * The reference name; empty for the field name.
	 *
	 * @return the reference name
	 */
	String value() default "";
}
