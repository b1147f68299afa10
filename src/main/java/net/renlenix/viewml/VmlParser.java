package net.renlenix.viewml;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.ResourceManager;
import net.renlenix.viewml.handlers.ElementAbstractHandler;
import net.renlenix.viewml.handlers.ForcedAttributes;
import net.renlenix.viewml.handlers.Handler;
import net.renlenix.viewml.handlers.TransparentHandler;
import net.renlenix.viewml.internal.ElementsLoader;
import net.renlenix.viewml.internal.Injecter;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parser building an elements tree from a VML document.
 */
public class VmlParser 
{
	private LinkedList<Object> elements = new LinkedList<>();
	private Object currentElement;
	private Object innerRoot;
	private Handler handler;
	private String origin;

	/**
	 * Constructor.
	 */
	public VmlParser()
	{
		this(null);
	}

	/**
	 * Constructor.
	 */
	public VmlParser(String origin)
	{
		this.origin = origin;
	}

	/**
	 * Parse a XML file and return elements tree.
	 *
	 * @param path the file path
	 * @return the Object containing all the tree
	 * @throws VmlException the exception to be thrown
	 */
	public <T> T parse(String path) throws VmlException
	{
		return parse(null, path);
	}

	/**
	 * Parse a XML file and return elements tree.
	 *
	 * @param root the root of the inner elements
	 * @param path the file path
	 * @return the Object containing all the tree
	 * @throws VmlException the exception to be thrown
	 */
	public <T> T parse(Object root, String path) throws VmlException
	{
		return parseHandledResource(new Handler(this), root, path);
	}

	/**
	 * Parse a XML file and return elements tree.
	 *
	 * @param root the root of the inner elements
	 * @param reader the reader used to parse
	 * @return the Object containing all the tree
	 * @throws VmlException the exception to be thrown
	 */
	public <T> T parse(Object root, Reader reader) throws VmlException
	{
		return parse(new Handler(this), root, reader);
	}

	/**
	 * Parse a XML string and return elements tree.
	 *
	 * @param string the XML text to parse
	 * @return the Object containing all the tree
	 * @throws VmlException the exception to be thrown
	 */
	public <T> T parseString(String string) throws VmlException
	{
		return parse(new Handler(this), null, new StringReader(string));
	}

	/**
	 * Parse a XML string and return elements tree.
	 *
	 * @param root the root of the inner elements
	 * @param string the XML text to parse
	 * @return the Object containing all the tree
	 * @throws VmlException the exception to be thrown
	 */
	public <T> T parseString(Object root, String string) throws VmlException
	{
		return parse(new Handler(this), root, new StringReader(string));
	}

	/**
	 * Parse a class path resource, or else a file, or else the path text itself, and return elements tree.
	 *
	 * @param handler the handler to use for parsing
	 * @param root the root of the inner elements
	 * @param path the resource or file path
	 * @return the Object containing all the tree
	 * @throws VmlException the exception to be thrown
	 */
	private <T> T parseHandledResource(Handler handler, Object root, String path) throws VmlException
	{
		if (path == null)
		{
			throw new VmlException(MultiMessages.get("TXMLException.parameter.null", "path", "parseHandledResource", getClass().getName()));
		}
		// The path is tried as a class path resource first, then with a leading slash, because
		// Class.getResource treats a path without one as relative to this class's package.
		URL res = getClass().getResource(path);
		if ((res == null) && (! path.startsWith("/")))
		{
			res = getClass().getResource("/" + path);
		}

		Reader reader;
		if (res != null)
		{
			// Backslashes become slashes before the directory is cut, so origin is the resource
			// folder, e.g. "views\\main.vml" gives "views", and a bare name gives an empty origin.
			String filePath = path.replaceAll("\\\\", "/");
			int index = filePath.lastIndexOf("/");
			origin = (index >= 0) ? filePath.substring(0, index) : "";
			try
			{
				reader = new InputStreamReader(res.openStream());
			}
			catch (IOException e)
			{
				throw new VmlException(MultiMessages.get("TXMLException.parsing.error", e.getLocalizedMessage()), e);
			}
		}
		else
		{
			File file = new File(path);
			URI uri = file.toURI();
			try
			{
				res = uri.toURL();
				reader = new InputStreamReader(res.openStream());
				String filePath = file.getAbsolutePath().replaceAll("\\\\", "/");
				// Origin here is the absolute parent folder of the file, so later relative lookups
				// can resolve against it.
				origin = filePath.substring(0, filePath.lastIndexOf("/"));
			}
			catch (IOException e)
			{
				// not a file : the path is the XML text itself
				reader = new StringReader(path);
				origin = null;
			}
		}

		// File.toURI().toURL() has already set res, so this check can only be reached when the
		// class path lookup returned nothing and the file branch did not assign it.
		if (res == null)
		{
			throw new VmlException(MultiMessages.get("TXMLException.stream.null", path, "parseHandledResource", getClass().getName()));
		}
		return parse(handler, root, reader);
	}

	/**
	 * Parse a XML file and return elements tree.
	 *
	 * @param handler the handler to use for parsing
	 * @param root the root of the inner elements
	 * @param reader the reader used to parse
	 * @return the Object containing all the tree
	 * @throws VmlException the exception to be thrown
	 */
	private <T> T parse(Handler handler, Object root, Reader reader) throws VmlException
	{
		// These fields are reset at the start of every parse, so a parser instance holds the state
		// of one document at a time and is not meant for concurrent parses.
		this.handler = handler;
		innerRoot = null;
		currentElement = root;
		// The root, possibly null, is pushed so the first exit pops back to it and the top level
		// element still sees the root as its parent.
		elements.push(currentElement);

		if (reader == null)
		{
			throw new VmlException(MultiMessages.get("TXMLException.stream.null", "reader", "parse", getClass().getName()));
		}

		try 
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			// no external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();

			XMLReader xmlReader;
			xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(handler);
			InputSource inputSource = new InputSource(reader);
			xmlReader.parse(inputSource);
			// Pending injections run only after the whole document has been read, so references to
			// elements declared later in the file can be resolved.
			Injecter.inject();
			
			T ret = (T)innerRoot;
			// When the first produced element is a handler wrapper, the wrapped element or
			// component is returned instead of the wrapper.
			if (ret instanceof ElementAbstractHandler)
			{
				ret = (T) ((ElementAbstractHandler)innerRoot).getElement();
			}
			else if (ret instanceof TransparentHandler)
			{
				ret = (T) ((TransparentHandler)innerRoot).getComponent();
			}
			return ret;
		} 
		catch (SAXException e)
		{
			e.printStackTrace();
			// A VmlException thrown from inside a handler callback reaches here wrapped in a
			// SAXException; it is unwrapped so callers see the original message.
			Throwable cause = e.getCause();
			if (cause instanceof VmlException)
			{
				throw (VmlException)cause;
			}
			else
			{
				throw new VmlException(MultiMessages.get("TXMLException.parsing.error", e.getLocalizedMessage()), e);
			}
		}
		catch (IOException | ParserConfigurationException e)
		{
			throw new VmlException(MultiMessages.get("TXMLException.parsing.error", e.getLocalizedMessage()), e);
		}
	}

	/**
	 * Enter method.
	 *
	 * @param qName the element name
	 * @return the intern object
	 * @throws VmlException the exception to be thrown
	 */
	public Object enter(String qName) throws VmlException 
	{
		Object object = null;
		// A parent may provide a factory method for the child name; when it does, that method
		// creates the child and the class lookup below is skipped.
		if (currentElement != null)
		{
			// look for constructor
			Class<?> parentClass = currentElement.getClass();
			object = getConstuctorFromParent(parentClass, qName);
		}

		// instantiate object
		Class<?> cl = null;
		if (object == null)
		{
			cl = ElementsLoader.getElementClass(qName);
			Constructor<?> correctCon = null;
			Constructor<?> parserCon = null;
			Constructor<?> stringCon = null;
			Constructor<?> parserStringCon = null;
			Constructor<?> correctStringCon = null;
			if (cl != null)
			{
				// Each matching constructor shape is remembered, and a later constructor of the
				// same shape replaces an earlier one.
				for (Constructor<?> con : cl.getConstructors())
				{
					con.setAccessible(true);
					if ((con.getParameterCount() == 1) 
							&& (currentElement != null) 
							&& con.getParameters()[0].getType().isAssignableFrom(currentElement.getClass()))
					{
						correctCon = con;
					}
					else if ((con.getParameterCount() == 2) 
							&& (currentElement != null) 
							&& con.getParameters()[0].getType().isAssignableFrom(currentElement.getClass())
							&& con.getParameters()[1].getType().equals(String.class))
					{
						correctStringCon = con;
					}
					else if ((con.getParameterCount() == 1) 
							&& con.getParameters()[0].getType().equals(VmlParser.class))
					{
						parserCon = con;
					}
					else if ((con.getParameterCount() == 1) 
							&& con.getParameters()[0].getType().equals(String.class))
					{
						stringCon = con;
					}
					else if ((con.getParameterCount() == 2) 
							&& con.getParameters()[0].getType().equals(VmlParser.class)
							&& con.getParameters()[1].getType().equals(String.class))
					{
						parserStringCon = con;
					}
				}
	
				{
					try 
					{
						// Constructor priority: parent and name, parent, parser and name, parser,
						// name, then the no-argument constructor. An element with no usable
						// constructor fails here.
						if (correctStringCon != null)
						{
							object = correctStringCon.newInstance(currentElement, qName);
						}
						else if (correctCon != null)
						{
							object = correctCon.newInstance(currentElement);
						}
						else if (parserStringCon != null)
						{
							object = parserStringCon.newInstance(this, qName);
						}
						else if (parserCon != null)
						{
							object = parserCon.newInstance(this);
						}
						else if (stringCon != null)
						{
							object = stringCon.newInstance(qName);
						}
						else
						{
							object = cl.getDeclaredConstructor().newInstance();
						}
					} 
					catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e)
					{
						throw new VmlException("can not interpret element start : " + qName);
					}
				}
			}
		}
		// The parent is pushed even when no object was created, so each enter is always matched by
		// exactly one pop in exit.
		elements.push(currentElement);
		finalizeEnter(object, qName);
		if (cl != null)
		{
			// Forced attributes are applied only to objects built from the element class, not to
			// children made by a parent factory method.
			manageForcedAttributes(object, cl);
		}

		return object;
	}


	/**
	 * Finalize enter by effective inner element production and set manager if necessary.
	 *
	 * @param object the produced object
	 * @param qName the element name
	 * @throws VmlException the exception to be thrown
	 */
	private void finalizeEnter(Object object, String qName) throws VmlException
	{
		// A null object leaves currentElement unchanged, so attributes and text of an unknown
		// element apply to its enclosing element.
		if (object != null)
		{
			Method setManager = ElementsLoader.getManager(object.getClass());
			if (setManager != null)
			{
				try 
				{
					setManager.invoke(object, this);
				} 
				catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) 
				{
					throw new VmlException("can not interpret element start : " + qName);
				}
			}
			currentElement = object;
			// The first object created in a parse becomes the inner root; later objects never
			// replace it.
			if (innerRoot == null)
			{
				innerRoot = currentElement;
			}
		}
	}

	/**
	 * Get constructor link in parent element and create the child with it.
	 *
	 * @param parentClass the element class to search into
	 * @param qName the element name to search
	 * @return the created child, or null if no constructor link exists
	 * @throws VmlException the exception to be thrown
	 */
	private Object getConstuctorFromParent(Class<?> parentClass, String qName) throws VmlException
	{
		Method childMethod = ElementsLoader.getConstuctorFromParent(parentClass, qName);
		if (childMethod != null)
		{
			try 
			{
				return childMethod.invoke(currentElement);
			} 
			catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) 
			{
				throw new VmlException("can not interpret element start : " + qName);
			}
		}
		return null;
	}

	/**
	 * Exit method, with self end and link to parent interpretation.
	 *
	 * @param qName the element name
	 * @return the exited element
	 * @throws VmlException the exception to be thrown
	 */
	public Object exit(String qName) throws VmlException
	{
		if (currentElement == null)
		{
			return null;
		}
		Object element = currentElement;
		if (element == null)
		{
			return null;
		}
		// When enter produced nothing the parent is still current; only the matching pop is done.
		if (elements.peek() == currentElement)
		{
			elements.pop();
			return null;
		}
		// A transparent handler is replaced by its component, so self end, injection and parent
		// linking all work on the real component.
		if (element instanceof TransparentHandler)
		{
			element = ((TransparentHandler)element).getComponent();
		}
		Injecter.inject(element);
		Class<?> cl = element.getClass();
		Method selfEnd = ElementsLoader.getSelfEndMethod(cl);
		if (selfEnd != null)
		{
			try
			{
				selfEnd.invoke(element);
			} 
			catch (InvocationTargetException e) 
			{
				Throwable cause = e.getCause();
				if (cause instanceof VmlException)
				{
					throw (VmlException)cause;
				}
				else
				{
					throw new VmlException("can not interpret element end : " + qName, cause);
				}
			} 
			catch (IllegalAccessException | IllegalArgumentException e) 
			{
				throw new VmlException("can not interpret element end : " + qName);
			}
		}

		Object parent = elements.peek();
		// A transparent handler on top of the stack is skipped and the element below it is used as
		// parent; this assumes the stack holds at least two entries.
		if ((parent != null) && (parent instanceof TransparentHandler))
		{
			parent = elements.get(1);
		}
		if (parent != null)
		{
			Method method = ElementsLoader.getChildEndMethod(parent.getClass(), cl);

			// The identity check stops an element being added to itself.
			if ((method != null) && (parent != element))
			{
				try 
				{
					method.invoke(parent, element);
				} 
				catch (InvocationTargetException e) 
				{
					Throwable cause = e.getCause();
					if (cause instanceof VmlException)
					{
						throw (VmlException)cause;
					}
					else
					{
						throw new VmlException("can not interpret element end : " + qName, cause);
					}
				} 
				catch (IllegalAccessException | IllegalArgumentException e) 
				{
					throw new VmlException("can not interpret element end : " + qName);
				}
			}
		}

		// Popping restores the enclosing element pushed by the matching enter.
		currentElement = elements.pop();
		return element;
	}

	/**
	 * Interpret an attribute for the current element.
	 *
	 * @param attrName the attribute name
	 * @param valueText the attribute value (in text form)
	 * @throws VmlException the exception to be thrown
	 */
	public void interpretAttribute(String attrName, String valueText) throws VmlException 
	{
		// This requires a current element; an attribute read while currentElement is null throws
		// NullPointerException.
		Class<?> cl = currentElement.getClass();
		Object element = currentElement;
		Map<String, Method> map = ElementsLoader.getAttributesMap(cl);
		if (map != null)
		{
			Method method = map.get(attrName);
			// A "*" entry in the attribute map accepts any attribute name not mapped explicitly.
			if (method == null)
			{
				// can be any attribute
				method = map.get("*");
			}
			// For a handler with no matching method, the wrapped element's own attribute map is
			// tried, and the attribute is then applied to that element.
			if ((method == null) && (currentElement instanceof ElementAbstractHandler))
			{
				map = ElementsLoader.getAttributesMap(((ElementAbstractHandler)currentElement).getElement().getClass());
				if (map != null)
				{
					method = map.get(attrName);
					element = ((ElementAbstractHandler)currentElement).getElement();
				}
			}
			// The "reference" attribute is skipped in this warning because it has no setter.
			if ((method == null) && ! "reference".equals(attrName)) // reference attribute has no method
			{
				System.out.println("unmapped attribute : " + attrName + " in " + cl.getName());
			}

			if (method != null)
			{
				try 
				{
					// Setter shapes: no argument ignores the value, one argument gets the typed
					// value, two arguments get the name and the typed value; other counts are
					// ignored.
					switch (method.getParameterCount())
					{
						case 0 :
							method.invoke(element);
							break;

						case 1 :
							// For Icon parameters the value is a message key resolved to an image
							// name; when no image is found the setter is not called.
							if (method.getParameters()[0].getType().equals(Icon.class))
							{
								Image img = ResourceManager.getImage(MultiMessages.get(valueText));
								if (img != null)
								{
									ImageIcon icon = new ImageIcon(img);
									if (icon != null)
									{
										method.invoke(element, icon);
									}
								}
							}
							else
							{
								method.invoke(element, VmlUtils.typeValue(method, valueText));
							}
							break;

							case 2 :
								method.invoke(element, attrName, VmlUtils.typeValue(method, valueText));
								break;
								
						default:
							break;
					}
				} 
				catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) 
				{
					throw new VmlException("can not interpret attribute : " + attrName + " with value : " + valueText, e);
				}
			}
		}
	}


	/**
	 * Apply the characters found to element if necessary.
	 *
	 * @param concatChars the characters
	 * @throws VmlException the exception to be thrown
	 */
	public void manageChars(String concatChars) throws VmlException
	{
		// Text outside any element is dropped.
		if (currentElement != null)
		{
			Class<?> cl = currentElement.getClass();
			Method method = ElementsLoader.getCharactersMethod(cl);
			if (method != null)
			{
				try 
				{
					method.invoke(currentElement, concatChars);
				} 
				catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
					throw new VmlException("Unable to manage chars", e);
				}
			}
		}
	}

	/**
	 *  Get current object in parsing. This can be used to add or modify parameters of object.
	 *
	 * @return the element
	 */
	public Object getCurrentElement()
	{
		return currentElement;
	}

	/**
	 * Gets the current element father.
	 *
	 * @return the current element father
	 */
	public Object getCurrentElementFather()
	{
		// The top of the stack is the parent of the current element, or the root passed to parse
		// at the top level.
		return elements.peek();
	}

	/**
	 * Gets the inner root.
	 *
	 * @return the inner root
	 */
	public Object getInnerRoot()
	{
		return innerRoot;
	}

	/**
	 * Gets the origin.
	 *
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * Gets the handler.
	 *
	 * @return the handler
	 */
	public Handler getHandler()
	{
		return handler;
	}

	/**
	 * Manage the forced attributes if parsed object implements ForcedAttributes interface.
	 *
	 * @param object the object to treat
	 * @param cl the class to treat
	 * @throws VmlException the exception to be thrown
	 */
	private void manageForcedAttributes(Object object, Class<?> cl) throws VmlException {
		if (object instanceof ForcedAttributes)
		{
			Map<String, String> map = ((ForcedAttributes)object).getForcedAttributes();
			// Each forced attribute goes through the same path as a parsed attribute, so its
			// setter sees a text value just as from the XML.
			if (! map.isEmpty())
			{
				for (String key : map.keySet())
				{
					try 
					{
						interpretAttribute(key, map.get(key));
					} 
					catch (VmlException e) {
						throw new VmlException("can not interpret attribute : " + key + " with value : " + map.get(key), e);
					}
				}
			}
		}
	}
}
