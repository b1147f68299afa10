package net.renlenix.glide;

import java.io.File;
import java.util.Map;

/**
 * A driver reads and writes a whole glider in one storage format.
 */
public interface IDriver
{
   /**
    * Reads a glider.
    *
    * @param path the path to read
    * @return the glider read
    * @throws GException the glide exception
    */
   Glider read(String path) throws GException;

   /**
    * Writes a glider.
    *
    * @param path the path to write
    * @param glider the glider
    * @param props the properties of the writing
    * @throws GException the glide exception
    */
   void write(String path, Glider glider, Map<String, String> props) throws GException;

   /**
    * Adds a jar file holding classes of the stored elements. Nothing is done by default.
    *
    * @param file the jar file
    */
   default void addJarFile(File file)
   {
   }
}
