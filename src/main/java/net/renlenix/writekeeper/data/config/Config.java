/*
 * Holds settings as a GlideElement: a base directory path, which is null until set, and a font
 * scaling factor that starts at 1.0. toString gives the localized text for the "Config.name"
 * message key.
 */
package net.renlenix.writekeeper.data.config;

import net.renlenix.glide.GlideElement;
import net.renlenix.utils.MultiMessages;

public class Config extends GlideElement
{
   private String basedir = null;
   private Double fontFactor = 1.0;
   
   public String getBasedir()
   {
      return basedir;
   }
   public void setBasedir(String value)
   {
      this.basedir = value;
   }
  
   
   public Double getFontFactor()
   {
      return fontFactor;
   }
   public void setFontFactor(Double value)
   {
      this.fontFactor = value;
   }
  
   

   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      return MultiMessages.get("Config.name");
   }

   
}
