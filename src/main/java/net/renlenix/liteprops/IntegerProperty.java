package net.renlenix.liteprops;

/**
 * A property holding an Integer, 0 until set.
 */
public class IntegerProperty extends Property<Integer>
{
	/**
	 * Instantiates a new integer property.
	 */
	public IntegerProperty()
	{
		super(0);
	}

	/**
	 * Instantiates a new integer property.
	 *
	 * @param value the value
	 */
	public IntegerProperty(int value)
	{
		super(value);
	}
}
