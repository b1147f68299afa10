package net.renlenix.glide.sqlite;

import java.io.File;
import java.net.URL;

import net.renlenix.utils.EnhancedClassLoader;

/**
 * The SqliteClassLoader is used to manage spec jar files
 */
public final class SqliteClassLoader extends EnhancedClassLoader
{

   /** The SqliteClassLoader singleton instance. */
   private static SqliteClassLoader instance = new SqliteClassLoader(SqliteClassLoader.class.getClassLoader());

   /**
    * Instantiates a new SqliteClassLoader which does not do anything and that
    * prevents from multiple instanciation of this class.
    *
    * @param parent the parent class loader
    */
   private SqliteClassLoader(final ClassLoader parent)
   {
      // Private so that only the static instance exists; all jar additions go through that shared
      // loader.
      super(parent);
   }

   /**
    * Gets the unique instance of this SqliteClassLoader class.
    *
    * @return the SqliteClassLoader instance
    */
   public static SqliteClassLoader getInstance()
   {
      // The instance is created eagerly when the class loads, with this class's own loader as its
      // parent.
      return instance;
   }

   /**
    * Add a URL class source.
    *
    * @param url the url of the source to be added
    */
   public static void addJarFile(final URL url)
   {
      // Both overloads add to the one shared instance, so added sources are visible to every later
      // lookup through it.
      getInstance().addClassesFile(url);
   }

   /**
    * Add a class source file.
    *
    * @param file the file of the source to be added
    */
   public static void addJarFile(final File file)
   {
      getInstance().addClassesFile(file);
   }
}
