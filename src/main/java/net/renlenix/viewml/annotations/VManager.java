package net.renlenix.viewml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class holding actions and changes, named "manager::name" after the value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VManager
{
	/**
	 * The name.
	 *
	 * @return the name
	 */
	String value();
}
