package net.renlenix.liteprops;

/**
 * A property holding a String, null until set.
 */
public class StringProperty extends Property<String>
{
	/**
	 * Instantiates a new string property.
	 */
	public StringProperty()
	{
		super();
	}

	/**
	 * Instantiates a new string property.
	 *
	 * @param value the value
	 */
	public StringProperty(String value)
	{
		super(value);
	}
}
