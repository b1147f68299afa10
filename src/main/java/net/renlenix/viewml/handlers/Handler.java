package net.renlenix.viewml.handlers;

import java.util.LinkedList;

import net.renlenix.viewml.VmlException;
import net.renlenix.viewml.VmlParser;
import net.renlenix.viewml.internal.ProcessorsLoader;
import net.renlenix.viewml.internal.Referencer;
import net.renlenix.viewml.processors.Processor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX handler driving a VmlParser: each element is entered, gets its attributes and its text,
 * and is exited; each processing instruction goes to the processor of its target. A VmlException
 * is thrown as the cause of a SAXException.
 */
public class Handler extends DefaultHandler
{
	/** The parser. */
	private VmlParser parser;

	/** The text of each open element. */
	private LinkedList<StringBuilder> texts = new LinkedList<>();

	/**
	 * Instantiates a new handler.
	 *
	 * @param parser the parser building the elements
	 */
	public Handler(VmlParser parser)
	{
		this.parser = parser;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		try
		{
			if (parser.enter(qName) == null)
			{
				throw new VmlException("unknown element : " + qName);
			}
			String reference = attributes.getValue("reference");
			if (reference != null)
			{
				Referencer.putReference(reference, parser.getCurrentElement());
			}
			for (int i = 0; i < attributes.getLength(); i++)
			{
				parser.interpretAttribute(attributes.getQName(i), attributes.getValue(i));
			}
		}
		catch (VmlException e)
		{
			throw new SAXException(e);
		}
		texts.push(new StringBuilder());
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		if (! texts.isEmpty())
		{
			texts.peek().append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		String text = texts.pop().toString();
		try
		{
			// the spaces laying out the document are no text
			if (! text.isBlank())
			{
				parser.manageChars(text);
			}
			parser.exit(qName);
		}
		catch (VmlException e)
		{
			throw new SAXException(e);
		}
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException
	{
		Processor processor = ProcessorsLoader.get(target);
		if (processor == null)
		{
			throw new SAXException(new VmlException("unknown instruction : " + target));
		}
		processor.process(data);
	}
}
