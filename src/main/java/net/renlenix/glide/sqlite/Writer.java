package net.renlenix.glide.sqlite;

import java.util.Map;

import net.renlenix.glide.Glider;

/**
 * Dummy writer.
 * 
 *
 */
public class Writer
{

   /**
    * Writes to a Sqlite database called path.
    *
    * @param path the database name
    * @param glider the get manager
    * @param spec the driver specification class
    * @param props the props that will be written
    */
   public static void write(String path, Glider glider, Object spec, Map<String, String> props)
   {
   }

}
