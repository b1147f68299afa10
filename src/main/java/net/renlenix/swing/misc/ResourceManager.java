/*
 * Adds width-scaled image lookups to the inherited resource manager and caches each scaled copy
 * under path + "_" + width.
 */
package net.renlenix.swing.misc;

import net.renlenix.swing.Application;

public class ResourceManager extends net.renlenix.utils.ResourceManager
{

   public static java.awt.Image getImage(String path, int width)
   {
      java.awt.Image image = getImage(path + "_" + width);
      if (image != null)
      {
         return (image);
      }
      image = getImage(path);
      if (image == null)
      {
         System.out.println("Error getting image " + path);
      }
      
      if (image != null)
      {
         // The height keeps the aspect ratio: a 200 by 100 image at width 50 gives 50 * 100 / 200
         // = 25.
         image = image.getScaledInstance(
            width, 
            (int)((double)(width * image.getHeight(Application.getInstance()))/image.getWidth(Application.getInstance())), 
            java.awt.Image.SCALE_DEFAULT);
         storeImage(path + "_" + width, image);
      }
      return (image);
   }

   /**
    * Scales with the same ratio but puts nothing in the cache.
    */
   public static java.awt.Image getImage(java.awt.Image image, int width)
   {
      return (image.getScaledInstance(
         width, 
         (int)((double)(width * image.getHeight(Application.getInstance()))/image.getWidth(Application.getInstance())), 
         java.awt.Image.SCALE_DEFAULT));
   }

}
