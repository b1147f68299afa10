/*
 * Drives GUIDataAccessParser through LinkParser, a subclass that records which element handlers
 * run. linkStart is private and the subclass never calls it, yet the test expects link elements to
 * reach it. The field and container data read from a class element are fetched afterwards through
 * static getters keyed by class name, so they outlive the parser instance. Broken or missing input
 * is expected to be handled without an exception reaching the caller.
 */
package net.renlenix.tools.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.renlenix.swing.pageelements.access.ContainerAccess;
import net.renlenix.swing.pageelements.access.FieldAccess;
import net.renlenix.swing.pageelements.access.GUIDataAccessParser;

import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;

class XMLParserTest
{
	static class Person
	{
		/**
		 * The field element in the test names this field, and getField is expected to resolve it
		 * to a non-null value.
		 */
		@SuppressWarnings("unused")
		private String name;
	}

	/** Adds a handler and chains the class handler, as the glider parser does. */
	static class LinkParser extends GUIDataAccessParser
	{
		List<String> calls = new ArrayList<>();

		@Override
		protected void classStart(Attributes attributes)
		{
			calls.add("class " + attributes.getValue("name"));
			// Calling the base handler keeps its own processing of class elements, which the field
			// and container lookups in the test depend on.
			super.classStart(attributes);
		}

		private void linkStart(Attributes attributes)
		{
			calls.add("link " + attributes.getValue("target"));
		}
	}

	private static ByteArrayInputStream stream(String xml)
	{
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void elementsAreDispatchedToThePrivateHandlersOfTheParserClasses()
	{
		String person = Person.class.getName();
		LinkParser parser = new LinkParser();
		// The order attribute is expected to come back as 2, and only the action nested in the
		// container is expected to belong to it, not the one outside.
		parser.load(stream("<dataaccess><class name=\"" + person + "\"><field name=\"name\" key=\"Person.name\" order=\"2\"/>"
				+ "<container key=\"Person.props\"><action key=\"a\" action=\"b\"/></container>"
				+ "<action key=\"outside\" action=\"c\"/><link name=\"place\" target=\"Place\"/></class></dataaccess>"));

		// Only class and link appear because these two handlers are the only ones that record
		// calls.
		assertEquals(List.of("class " + person, "link Place"), parser.calls);
		FieldAccess field = GUIDataAccessParser.getField(person, "name");
		assertEquals(2, field.getOrder());
		assertNotNull(field.getField());
		List<ContainerAccess> containers = GUIDataAccessParser.getContainers(person);
		assertEquals(1, containers.size());
		assertEquals("b", containers.get(0).getActions().get(0).getAction());
		assertEquals(1, containers.get(0).getActions().size());
	}

	@Test
	void aMissingOrBrokenDocumentIsReportedNotThrown()
	{
		LinkParser parser = new LinkParser();
		// Neither null input nor a document with unclosed elements may throw, and the handlers for
		// elements opened before the break still run, so both calls are recorded.
		parser.load(null);
		parser.load(stream("<class name=\"A\"><link target=\"B\">"));

		assertEquals(List.of("class A", "link B"), parser.calls);
	}
}
