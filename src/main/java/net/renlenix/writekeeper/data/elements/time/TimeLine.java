package net.renlenix.writekeeper.data.elements.time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.swing.misc.TimeStamp;
import net.renlenix.writekeeper.data.Element;

public class TimeLine extends Element implements ParentElement
{
	private static List<PossibleChild> possibleChildren = null;

	private TimeStamp date;

	/**
	 * Create a new timeline
	 * @param glider : the glider
	 * @param name : the line name
	 * @return the line
	 * @throws GException
	 */
	public static TimeLine createTimeLine(Glider glider, String name) throws GException
	{
		return createTimeLine(glider, name, null);
	}

	/**
	 * Create a new timeline
	 * @param glider : the glider
	 * @param name : the line name
	 * @param parent : the parent
	 * @return the line
	 * @throws GException
	 */
	public static TimeLine createTimeLine(Glider glider, String name, TimeLine parent) throws GException
	{
		TimeLine line = glider.createEntity(TimeLine.class);
		line.setName(name);
		if (parent != null)
		{
			parent.addSubLine(line);
		}
		return line;
	}

	/**
	 * Get all time lines
	 * @param glider : the glider
	 * @return the lines
	 * @throws GException
	 */
	public static List<TimeLine> getTimeLines(Glider glider) throws GException 
	{
		return glider.getClassEntities(TimeLine.class.getName());
	}

	/**
	 * Gets the date.
	 *
	 * @return the date
	 */
	public TimeStamp getDate()
	{
		// A null date yields a fresh TimeStamp on each call; it is not stored, so changing it does
		// not change the line.
		return (date == null ? new TimeStamp() : date);
	}

	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	public void setDate(TimeStamp date)
	{
		// Null is replaced with a fresh TimeStamp, so the field holds a value after any setDate
		// call.
		this.date = (date == null ?  new TimeStamp() : date);
	}

	@Override
	public List<net.renlenix.glide.Element> getChildren() throws GException 
	{
		// Sub-lines come first, then this line's own stamps sorted by date, without recursing into
		// sub-lines.
		List<net.renlenix.glide.Element> ret = new LinkedList<>();
		ret.addAll(getSubLines());
		ret.addAll(getStamps(false));
		return ret;
	}

	@Override
	public List<PossibleChild> getPossibleChildren() 
	{
		// The list is static and built once, from the glider of the first instance that asks;
		// later instances share it.
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			possibleChildren.add(new PossibleChild(getGlider(), TimeLine.class));
			possibleChildren.add(new PossibleChild(getGlider(), TimeLineStamp.class));
		}
		return possibleChildren;
	}

	@Override
	public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass) 
	{
		if (targetClass == TimeLine.class)
		{
			return "lines";
		}
		if (targetClass == TimeLineStamp.class)
		{
			return "stamps";
		}
		// Any class other than the two possible children has no link name.
		return null;
	}

	/**
	 * Gets the sub lines.
	 *
	 * @return the sub lines
	 * @throws GException the g exception
	 */
	public List<TimeLine> getSubLines() throws GException 
	{
		return getGlider().getChildren(this, "lines");
	}

	/**
	 * Add a new time line.
	 *
	 * @param child the child
	 * @throws GException the g exception
	 */
	public void addSubLine(TimeLine child) throws GException 
	{
		// Integer.MAX_VALUE is passed as the position so the new sub-line goes after every
		// existing one.
		getGlider().createOrderedRelation(this, child, "lines", Integer.MAX_VALUE);
	}

	/**
	 * Insert a new time line.
	 *
	 * @param child the child
	 * @throws GException the g exception
	 */
	public void insertSubLine(TimeLine child, int position) throws GException 
	{
		getGlider().createOrderedRelation(this, child, "lines", position);
	}

	/**
	 * Remove a sub line
	 *
	 * @param child the child
	 * @throws GException the g exception
	 */
	public void removeSubLine(TimeLine child) throws GException 
	{
		// The looked-up relation is passed to removeRelation unchecked, even when the child is not
		// linked under this line.
		Relation relation = getGlider().getRelation(this, child, "lines");
		getGlider().removeRelation(relation);
	}

	/**
	 * Gets the line relations.
	 *
	 * @return the line relations
	 * @throws GException the g exception
	 */
	public List<Relation> getLineRelations() throws GException 
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "lines");
	}

	/**
	 * Gets the line parent.
	 *
	 * @return the line parent
	 * @throws GException the g exception
	 */
	public TimeLine getLineParent() throws GException 
	{
		return (TimeLine) getGlider().getParent(this, "lines");
	}

	/**
	 * Gets the line parent relation.
	 *
	 * @return the line parent relation
	 * @throws GException the g exception
	 */
	public Relation getLineParentRelation() throws GException 
	{
		// If this line has no parent, the parent lookup result is passed straight to getRelation.
		return getGlider().getRelation(getGlider().getParent(this, "lines"), this, "lines");
	}

	/**
	 * Gets the time stamps.
	 *
	 * @param recurse : get all substamps as well if true
	 * @return the stamps
	 * @throws GException the g exception
	 */
	public List<TimeLineStamp> getStamps(boolean recurse) throws GException 
	{
		// With recurse true, the sub-lines' stamps are added to the list returned by the glider,
		// so it must be a mutable list.
		List<TimeLineStamp> ret = getGlider().getChildren(this, "stamps");
		if (recurse)
		{
			List<TimeLine> subs = getSubLines();
			for (TimeLine sub : subs)
			{
				List<TimeLineStamp> substamps = sub.getStamps(true);
				ret.addAll(substamps);
			}
		}
		// The list is re-sorted by date after merging, so stamps from sub-lines interleave with
		// this line's own stamps instead of following them; the "stamps" link order is not kept.
		Collections.sort(ret, (ts1, ts2) -> {return ts1.getDate().compareTo(ts2.getDate());});
		return ret;
	}

	/**
	 * Gets the time stamps referenced by this line.
	 *
	 * @param recurse : get all substamps as well if true
	 * @return the stamps
	 * @throws GException the g exception
	 */
	public List<TimeLineStamp> getReferencedStamps(boolean recurse) throws GException 
	{
		// Reads the "referenced" link, which nothing in this class creates or removes.
		List<TimeLineStamp> ret = getGlider().getChildren(this, "referenced");
		if (recurse)
		{
			List<TimeLine> subs = getSubLines();
			for (TimeLine sub : subs)
			{
				List<TimeLineStamp> substamps = sub.getReferencedStamps(true);
				ret.addAll(substamps);
			}
		}
		// As in getStamps, the merged list is ordered by date, not by link position.
		Collections.sort(ret, (ts1, ts2) -> {return ts1.getDate().compareTo(ts2.getDate());});
		return ret;
	}

	/**
	 * Adds the stamp.
	 *
	 * @param child the child
	 * @throws GException the g exception
	 */
	public void addStamp(TimeLineStamp child) throws GException 
	{
		// Unlike insertStamp, this uses a plain relation with no position; getStamps sorts by date
		// anyway.
		getGlider().createRelation(this, child, "stamps");
	}

	/**
	 * Insert a new time stamp.
	 *
	 * @param child the child
	 * @throws GException the g exception
	 */
	public void insertStamp(TimeLineStamp child, int position) throws GException 
	{
		getGlider().createOrderedRelation(this, child, "stamps", position);
	}

	/**
	 * Remove a stamp
	 *
	 * @param child the child
	 * @throws GException the g exception
	 */
	public void removeStamp(TimeLineStamp child) throws GException 
	{
		Relation relation = getGlider().getRelation(this, child, "stamps");
		getGlider().removeRelation(relation);
	}

	/**
	 * Gets the stamp relations.
	 *
	 * @return the stamp relations
	 * @throws GException the g exception
	 */
	public List<Relation> getStampRelations() throws GException 
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "stamps");
	}

}
