package net.renlenix.swing.misc;

import java.text.DateFormat;
import java.util.Date;

/**
 * A date kept in an object that can be edited in place, ordered by date.
 */
public class TimeStamp implements Comparable<TimeStamp>
{
	/** The date. */
	private Date date;

	/**
	 * Instantiates a new time stamp at the current time.
	 */
	public TimeStamp()
	{
		date = new Date();
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	@Override
	public int compareTo(TimeStamp other)
	{
		if ((date == null) || (other.date == null))
		{
			return (date == null) ? ((other.date == null) ? 0 : -1) : 1;
		}
		return date.compareTo(other.date);
	}

	@Override
	public String toString()
	{
		return (date == null) ? "" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
	}
}
