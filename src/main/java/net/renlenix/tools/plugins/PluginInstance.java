package net.renlenix.tools.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation marking a class to be a plugin class. It means that such class has been put in a jar
 * containing a plugin by PluginsManager if and only if that class implements directly an API class and
 * the same plugin API. 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginInstance 
{
}
