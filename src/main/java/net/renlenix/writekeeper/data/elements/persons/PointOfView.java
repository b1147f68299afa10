/*
 * A story element holding one abbreviation string, exposed through final get and set accessors.
 */
package net.renlenix.writekeeper.data.elements.persons;

import net.renlenix.writekeeper.data.Element;

public class PointOfView  extends Element
{
	private String abbr;

	public final String getAbbr()
	{
		return abbr;
	}
	public final void setAbbr(String value)
	{
		abbr = value;
	}
}
