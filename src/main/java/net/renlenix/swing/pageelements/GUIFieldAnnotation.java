/*
 * Repeatable runtime marker on a type that gives a field element's type name, its row height (32
 * unless set) and the type names it is the default for.
 */
package net.renlenix.swing.pageelements;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(GUIFieldAnnotations.class)
public @interface GUIFieldAnnotation
{
	String value();

	int height() default 32;
	String[] defaultFor() default {""};
}
