package net.renlenix.tools.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation marking a class (Interface or Abstract Class) to be a plugin API. It means that such
 * class will be instantiated by the PluginsManager by searching implementations of it in plugin
 * jars. A class to be instantiated must therefore be annotated @PluginInstance.
 * This annotation needs one String detailing the plugin API. When a plugin need to use such API, it will
 * need to use the same string. If not, the API won't be instantiated and unusable.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginApi 
{
    /**
     * Gets the api value.
     * @return the value.
     */
    String value();
}
