/*
 * Holder for repeated GUIFieldAnnotation entries on one type, kept at runtime so that all of them
 * can be read through value.
 */
package net.renlenix.swing.pageelements;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GUIFieldAnnotations
{
	GUIFieldAnnotation[] value();

}
