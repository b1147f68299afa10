/*
 * A relation carrying one integer number; the getter and setter read and write the same
 * IntegerProperty that numberProperty returns.
 */
package net.renlenix.writekeeper.data.elements.story;

import net.renlenix.glide.Relation;
import net.renlenix.liteprops.IntegerProperty;

public class Index extends Relation
{
	private IntegerProperty number = new IntegerProperty();

	public final IntegerProperty numberProperty()
	{
		return number;
	}
	public final int getNumber()
	{
		return number.get();
	}
	public final void setNumber(int value)
	{
		number.set(value);
	}
}
