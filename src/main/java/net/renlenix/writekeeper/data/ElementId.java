package net.renlenix.writekeeper.data;

import java.io.Serializable;

/**
 * The Class ElementId. Wraps an element, showing its name as string value.
 */
public class ElementId implements Serializable
{
  /** The Constant serialVersionUID */
  private static final long serialVersionUID = 1L;
  
  /** The id. */
  private long id;
  
  /** The element. */
  private Element element;

  /**
   * Instantiates a new element id.
   *
   * @param element
   *           the element
   */
  public ElementId(Element element)
  {
    this.element = element;
    // The index is copied at construction and does not follow later changes to the element.
    id = element.getIndex();
  }

  /**
   * Gets the element.
   *
   * @return the element
   */
  public Element getElement()
  {
    return element;
  }

  /**
   * Gets the id.
   *
   * @return the id
   */
  public long getId()
  {
    return id;
  }
  
  /**
   * Converts the ElementId to a human readable string.
   * 
   * @return a string containing the element name
   */
  @Override
  public String toString()
  {
    // Shows the element name, so list and combo views display names rather than ids.
    return element.getName();
  }
}
