package net.renlenix.writekeeper.data.elements.time;

import java.util.List;

import net.renlenix.glide.GException;
import net.renlenix.glide.GlideElement;
import net.renlenix.glide.Glider;
import net.renlenix.glide.Relation;
import net.renlenix.swing.misc.TimeStamp;
import net.renlenix.writekeeper.data.Element;

public class TimeLineStamp extends Element
{
	/**
	 * The date starts as a fresh TimeStamp, but setDate accepts null; after that, compareTo and
	 * toString throw NullPointerException.
	 */
	private TimeStamp date = new TimeStamp();

	/**
	 * Create a new timeline stamp
	 * @param glider : the glider
	 * @param name : the stamp name
	 * @return the stamp
	 * @throws GException
	 */
	public static TimeLineStamp createTimeLineStamp(Glider glider, String name) throws GException
	{
		return createTimeLineStamp(glider, name, null);
	}

	/**
	 * Create a new timeline stamp
	 * @param glider : the glider
	 * @param name : the stamp name
	 * @param line : the parent line
	 * @return the stamp
	 * @throws GException
	 */
	public static TimeLineStamp createTimeLineStamp(Glider glider, String name, TimeLine line) throws GException
	{
		TimeLineStamp stamp = glider.createEntity(TimeLineStamp.class);
		stamp.setName(name);
		if (line != null)
		{
			line.addStamp(stamp);
		}
		return stamp;
	}

	/**
	 * Get all time line stamps
	 * @param glider : the glider
	 * @return the stamps
	 * @throws GException
	 */
	public static List<TimeLineStamp> getTimeLineStamps(Glider glider) throws GException 
	{
		return glider.getClassEntities(TimeLineStamp.class.getName());
	}

	@Override
	public int compareTo(GlideElement element)
	{
		if (element instanceof TimeLineStamp)
		{
			// Stamps compare by date alone, so two stamps with equal dates compare as 0 whatever
			// their names.
			return date.compareTo(((TimeLineStamp) element).date);
		}
		// Against any other element, the comparison falls back to names, which assumes getName()
		// is not null.
		return getName().compareTo(element.getName());
	}

	/**
	 * Gets the line parent.
	 *
	 * @return the line parent
	 * @throws GException the g exception
	 */
	public TimeLine getLineParent() throws GException 
	{
		return (TimeLine) getGlider().getParent(this, "stamps");
	}

	/**
	 * Gets the line parent relation.
	 *
	 * @return the line parent relation
	 * @throws GException the g exception
	 */
	public Relation getLineParentRelation() throws GException 
	{
		// If the stamp has no parent line, the parent lookup result is passed straight to
		// getRelation.
		return getGlider().getRelation(getGlider().getParent(this, "stamps"), this, "stamps");
	}

	/**
	 * Gets the date.
	 *
	 * @return the date
	 */
	public TimeStamp getDate()
	{
		return date;
	}

	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	public void setDate(TimeStamp date)
	{
		this.date = date;
	}

	@Override
	public String toString()
	{
		return getName()+" - "+date.toString();
	}

}
