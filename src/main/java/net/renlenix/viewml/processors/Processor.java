package net.renlenix.viewml.processors;

import org.xml.sax.SAXException;

/**
 * A processor of the processing instructions of a target, registered with VInstruction.
 */
public interface Processor
{
	/**
	 * Processes the text of an instruction.
	 *
	 * @param data the instruction text
	 * @throws SAXException the SAX exception
	 */
	void process(String data) throws SAXException;
}
