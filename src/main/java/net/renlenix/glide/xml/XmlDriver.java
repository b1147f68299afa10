package net.renlenix.glide.xml;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.core.util.Fields;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.IDriver;
import net.renlenix.liteprops.Property;
import net.renlenix.storex.Reader;

/**
 * The Class XmlDriver reads and writes a whole glider as XML. Transient fields are not written;
 * objects are read through their no-arg constructor, so these fields get their initial values.
 */
public class XmlDriver implements IDriver
{
   /** The XStream instance, which applies the class names changes of the storex Reader. */
   private XStream xstream = new XStream(new PureJavaReflectionProvider()
   {
      @Override
      @SuppressWarnings({ "rawtypes", "unchecked" })
      public void writeField(Object object, String fieldName, Object value, Class definedIn)
      {
         // A property read is set into the property made by the constructor, which keeps the
         // listeners the constructor registered on it.
         Object old = Fields.read(fieldDictionary.field(object.getClass(), fieldName, definedIn), object);
         if (!((old instanceof Property) && (value instanceof Property) && ((Property<Object>) old).set(((Property<?>) value).get())))
         {
            super.writeField(object, fieldName, value, definedIn);
         }
      }
   })
   {
      @Override
      protected MapperWrapper wrapMapper(MapperWrapper next)
      {
         return new MapperWrapper(next)
         {
            @Override
            @SuppressWarnings("rawtypes")
            public Class realClass(String elementName)
            {
               return super.realClass(Reader.getVersionPlaceHolder(elementName));
            }
         };
      }
   };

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
      xstream.alias("glider", Glider.class);
      xstream.allowTypesByWildcard(new String[] { "net.renlenix.**" });
      xstream.registerConverter(new AbstractSingleValueConverter()
      {
         // An image (of a person, a place, a dictionary entry) is written as its PNG bytes in base64.
         @Override
         @SuppressWarnings("rawtypes")
         public boolean canConvert(Class type)
         {
            return BufferedImage.class.equals(type);
         }

         @Override
         public String toString(Object image)
         {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try
            {
               ImageIO.write((BufferedImage) image, "png", png);
            }
            catch (IOException e)
            {
               throw new ConversionException(e);
            }
            return Base64.getEncoder().encodeToString(png.toByteArray());
         }

         @Override
         public Object fromString(String text)
         {
            try
            {
               return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(text)));
            }
            catch (IOException e)
            {
               throw new ConversionException(e);
            }
         }
      });
   }

   @Override
   public Glider read(String path) throws GException
   {
      try
      {
         return (Glider) xstream.fromXML(new File(path));
      }
      catch (XStreamException | ClassCastException e)
      {
         throw new GException("Cannot read " + path, e);
      }
   }

   @Override
   public void write(String path, Glider glider, Map<String, String> props) throws GException
   {
      try (Writer writer = Files.newBufferedWriter(Paths.get(path)))
      {
         xstream.toXML(glider, writer);
      }
      catch (XStreamException | IOException e)
      {
         throw new GException("Cannot write " + path, e);
      }
   }
}
