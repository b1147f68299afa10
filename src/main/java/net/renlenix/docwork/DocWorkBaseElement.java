package net.renlenix.docwork;

/**
 * This class is the base of the elements composing a document content (paragraphs, spans). 
 * 
 * <p>
 * WARNING : DocWorkBaseElement is created to encapsulate the various document types. 
 * Using the related native objects is to be avoided at all.
 */
public abstract class DocWorkBaseElement
{
}
