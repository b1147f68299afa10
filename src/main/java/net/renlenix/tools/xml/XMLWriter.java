package net.renlenix.tools.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.renlenix.utils.exception.LntException;

import org.w3c.dom.Document;

/**
 * The base of the XML writers: a subclass fills a new document, which is written to a file.
 */
public abstract class XMLWriter
{
	/**
	 * Fills the document to write.
	 *
	 * @param domDoc the empty document
	 */
	protected abstract void populate(Document domDoc);

	/**
	 * Writes the document to a file, indented. Errors are reported.
	 *
	 * @param path the path of the file
	 */
	public void write(String path)
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			populate(document);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
		}
		catch (Exception e)
		{
			new LntException("Error writing XML to " + path, e);
		}
	}
}
