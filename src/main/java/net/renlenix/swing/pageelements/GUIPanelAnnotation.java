/*
 * Runtime marker on a type that gives a panel's type name and its height, 32 unless set.
 */
package net.renlenix.swing.pageelements;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GUIPanelAnnotation
{
	String value();
	int height() default 32;
}
