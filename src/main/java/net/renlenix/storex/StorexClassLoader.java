package net.renlenix.storex;

import java.io.File;
import java.net.URL;

import net.renlenix.storex.handlers.ObjectHandler;
import net.renlenix.utils.EnhancedClassLoader;

/**
 * The Class StorexClassLoader enables loading classes from added jar files.
 */
public final class StorexClassLoader extends EnhancedClassLoader
{
	/** The instance. */
	private static StorexClassLoader instance = 
			new StorexClassLoader(ObjectHandler.class.getClassLoader());

	/**
	 * Instantiates a new storex class loader.
	 *
	 * @param parent the parent
	 */
	private StorexClassLoader(ClassLoader parent)
	{
		super(parent);
	}
	
	/**
	 * Gets the single instance of StorexClassLoader.
	 *
	 * @return single instance of StorexClassLoader
	 */
	public static StorexClassLoader getInstance()
	{
		return instance;
	}
	
	/**
	 * Adds a jar file to classloader.
	 *
	 * @param filePath the file path
	 */
	public static void addJarFile(URL filePath)
	{
		instance.addClassesFile(filePath);
	}

	/**
	 * Adds a jar file to classloader.
	 *
	 * @param filePath the file path
	 */
	public static void addJarFile(File filePath)
	{
		getInstance().addClassesFile(filePath);
	}
}
