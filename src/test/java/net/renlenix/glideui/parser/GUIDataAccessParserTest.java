/*
 * Parses the data access description shipped with the program while capturing standard error, and
 * requires that nothing is printed. It then reads the same XML again with the DOM and checks, for
 * each class element, that every field the parser registered resolves to a real field and that the
 * number of links matches. It also checks that every key and page attribute names a text in the
 * program's message bundle.
 */
package net.renlenix.glideui.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import net.renlenix.swing.pageelements.access.FieldAccess;

/**
 * The data access description shipped with the program.
 */
class GUIDataAccessParserTest
{
	static final String DESCRIPTION = "net/renlenix/writekeeper/gui/dataaccess.xml";

	@Test
	void shippedDescriptionParsesWithoutErrorAndEveryRowFindsItsFieldAndText() throws Exception
	{
		// Standard error is swapped for a buffer during the load and restored in finally, so a
		// throwing load does not leave the test run without its error stream.
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true));
		try
		{
			// as Writekeeper.launch does
			new GUIDataAccessParser().load(GUIDataAccessParser.class.getClassLoader().getResourceAsStream(DESCRIPTION));
		}
		finally
		{
			System.setErr(err);
		}
		// Any text printed while loading fails the test, with the printed text in the report.
		assertEquals("", errors.toString());

		ResourceBundle texts = ResourceBundle.getBundle("net.renlenix.writekeeper.messages.Writekeeper");
		NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(GUIDataAccessParser.class.getClassLoader().getResourceAsStream(DESCRIPTION)).getElementsByTagName("*");
		for (int i = 0; i < rows.getLength(); i++)
		{
			Element row = (Element) rows.item(i);
			if (row.getTagName().equals("class"))
			{
				String name = row.getAttribute("name");
				for (FieldAccess field : GUIDataAccessParser.getFields(name))
				{
					assertNotNull(field.getField(), name + "." + field.getName());
				}
				// getElementsByTagName counts link elements at any depth under the class element,
				// and that count must equal the links registered for the class.
				assertEquals(row.getElementsByTagName("link").getLength(), GUIDataAccessParser.getLinks(name).size(), name);
			}
			for (String attribute : new String[] { "key", "page" })
			{
				// The DOM gives an empty string for a missing attribute, which the check accepts.
				String key = row.getAttribute(attribute);
				// InfoMindMap is accepted without being a text in the bundle.
				assertTrue(key.isEmpty() || key.equals("InfoMindMap") || texts.containsKey(key), key);
			}
		}
	}
}
