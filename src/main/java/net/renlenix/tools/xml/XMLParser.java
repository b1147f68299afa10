package net.renlenix.tools.xml;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.SAXParserFactory;

import net.renlenix.utils.exception.LntException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The base of the XML parsers.
 * <p>
 * For each element {@code <x>} of the document, the parse calls the method
 * {@code xStart(Attributes)} when the element starts and {@code xEnd()} when it ends. The methods
 * are searched in the class of the parser, then in its superclasses, and may be private. An element
 * without such a method is ignored.
 * </p>
 */
public abstract class XMLParser
{
	/**
	 * Parses a document and closes the stream. Errors are reported and end the parse.
	 *
	 * @param inputStream the stream of the document, may be null
	 */
	public void load(InputStream inputStream)
	{
		if (inputStream == null)
		{
			new LntException("No XML document to parse in " + getClass().getName());
			return;
		}
		try (InputStream stream = inputStream)
		{
			SAXParserFactory.newInstance().newSAXParser().parse(stream, new DefaultHandler()
			{
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
				{
					call(qName + "Start", attributes);
				}

				@Override
				public void endElement(String uri, String localName, String qName)
				{
					call(qName + "End");
				}
			});
		}
		catch (Exception e)
		{
			new LntException("Error parsing XML in " + getClass().getName(), e);
		}
	}

	/**
	 * Calls the handler method of that name, if there is one. An error in the handler is reported
	 * and the parse goes on.
	 *
	 * @param name the name of the method
	 * @param args the arguments: the attributes for a start, none for an end
	 */
	private void call(String name, Object... args)
	{
		Class<?>[] types = (args.length == 0) ? new Class<?>[0] : new Class<?>[] { Attributes.class };
		for (Class<?> cl = getClass(); cl != null; cl = cl.getSuperclass())
		{
			try
			{
				Method method = cl.getDeclaredMethod(name, types);
				method.setAccessible(true);
				method.invoke(this, args);
				return;
			}
			catch (NoSuchMethodException e)
			{
				// Not declared at this level: the superclass is searched.
			}
			catch (IllegalAccessException | InvocationTargetException e)
			{
				new LntException("Error in " + name + " of " + getClass().getName(), e);
				return;
			}
		}
	}
}
