package net.renlenix.viewml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a setter (or a model property field) applied for the markup attribute named in the value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface VAttribute
{
	/**
	 * The name.
	 *
	 * @return the name
	 */
	String value();

	/**
	 * The type the value is given as; a setter is kept when its parameter accepts it.
	 *
	 * @return the value type
	 */
	Class<?> type() default String.class;
}
