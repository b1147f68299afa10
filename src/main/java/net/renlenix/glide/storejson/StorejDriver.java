/*
 * Implements the IDriver read, write and jar hooks without doing any work: reading yields no
 * glider, writing leaves the path untouched, and added jar files are ignored.
 */
package net.renlenix.glide.storejson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.IDriver;

/**
 * The Class StorejDriver.
 */
public class StorejDriver implements IDriver
{
   
   /** The free to save. */
   private AtomicBoolean freeToSave = new AtomicBoolean(true);

   @Override
   public Glider read(String path) throws GException
   {
      // Callers get null instead of a Glider, so they must check the result before using it.
      return null;
   }

   @Override
   public void write(String path, Glider glider, Map<String, String> props) throws GException
   {
   }

   @Override
   public void addJarFile(File file)
   {
      // Nothing to do
   }
}
