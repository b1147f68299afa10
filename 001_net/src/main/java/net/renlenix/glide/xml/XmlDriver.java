package net.renlenix.glide.xml;

import java.io.File;
import java.util.Map;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.IDriver;

/**
 * The Class XmlDriver.
 */
public class XmlDriver implements IDriver
{

   /**
    * Instantiates a new driver.
    *
    * @param filePath the file path
    */
   public XmlDriver(String filePath)
   {
      // The path is wrapped in a File, but that constructor keeps nothing, so the path is not
      // stored anywhere.
      this(new File(filePath));
   }

   /**
    * Instantiates a new driver.
    *
    * @param file the file
    */
   public XmlDriver(File file)
   {
      // Nothing to do
   }

   @Override
   public Glider read(String path) throws GException
   {
      // This returns a new, empty glider every time, whatever the path.
      Glider glider = new Glider();

      return glider;
   }

   @Override
   public void write(String path, Glider glider, Map<String, String> props) throws GException
   {
   }
}
