package net.renlenix.tools.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;

class XMLParserTest
{
	/** Handlers as a page parser declares them. */
	static class PageParser extends XMLParser
	{
		List<String> calls = new ArrayList<>();

		protected void classStart(Attributes attributes)
		{
			calls.add("class " + attributes.getValue("name"));
		}

		private void fieldStart(Attributes attributes)
		{
			calls.add("field " + attributes.getValue("name"));
		}

		private void containerStart(Attributes attributes)
		{
			calls.add("container " + attributes.getValue("key"));
		}

		private void containerEnd()
		{
			calls.add("/container");
		}
	}

	/** Handlers added by a subclass, which chains the class handler. */
	static class LinkParser extends PageParser
	{
		@Override
		protected void classStart(Attributes attributes)
		{
			calls.add("link parser");
			super.classStart(attributes);
		}

		private void linkStart(Attributes attributes)
		{
			calls.add("link " + attributes.getValue("target"));
		}
	}

	@Test
	void elementsAreDispatchedToTheHandlersOfTheParserClasses()
	{
		String xml = "<dataaccess><class name=\"Person\"><field name=\"name\" key=\"Person.name\"/>"
				+ "<container key=\"Person.props\"><action key=\"a\" action=\"b\"/></container>"
				+ "<link name=\"place\" target=\"Place\"/></class></dataaccess>";
		LinkParser parser = new LinkParser();
		parser.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

		assertEquals(List.of("link parser", "class Person", "field name", "container Person.props", "/container", "link Place"),
				parser.calls);
	}

	@Test
	void aMissingDocumentIsReportedNotThrown()
	{
		LinkParser parser = new LinkParser();
		parser.load(null);
		parser.load(new ByteArrayInputStream("<class name=\"A\">".getBytes(StandardCharsets.UTF_8)));

		assertEquals(List.of("link parser", "class A"), parser.calls);
	}
}
