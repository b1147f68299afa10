package net.renlenix.swing.layout.percent;

import java.awt.Component;

/**
 * Constraints placing a component by percents of its parent container, optionally relative to other components.
 *
 */
public class PercentConstraints 
{
	/** top left x as a percent of the parent container width */
	private double xPercent;

	/** top left y as a percent of the parent container height */ 
	private double yPercent;

	/** width as a percent of the parent container width */
	private double wPercent;

	/** height as a percent of the parent container height */
	private double hPercent;

	/** x reference */
	private Referent xReferent;

	/** y reference */
	private Referent yReferent;

	/** width reference  */
	private Referent wReferent;
	
	/** height reference */
	private Referent hReferent;
	
	/** referer code */
	private int referer;
	


	/**
	 * Constructor with zero position and size to fill all screen.
	 */
	public PercentConstraints()
	{
		// Values are fractions in 0.0 to 1.0, despite the percent naming; 1.0 means the full
		// parent size.
		xPercent = 0.0;
		yPercent = 0.0;

		wPercent = 1.0;
		hPercent = 1.0;

		// Referer 0 is the value every constructor sets when not given another.
		referer = 0;
	}

	/**
	 * Constructor with starting point and size to fill matching to bottom-right corner.
	 *
	 * @param xPercent   top left x as a percent of the parent container width
	 * @param yPercent   top left y as a percent of the parent container height 
	 */
	public PercentConstraints(double xPercent, double yPercent)
	{
		this.xPercent = xPercent;
		this.yPercent = yPercent;

		this.wPercent = 1.0 - xPercent;
		this.hPercent = 1.0 - yPercent;

		referer = 0;
	}

	/**
	 * Constructor suitable for labels only, where the width ratio can be maintained and computed.
	 *
	 * @param xPercent      top left x as a percent of the parent container width
	 * @param yPercent      top left y as a percent of the parent container height 
	 * @param ratioPercent  width/height ratio
	 */
	public PercentConstraints(double xPercent, double yPercent, double ratioPercent)
	{
		this.xPercent = xPercent;
		this.yPercent = yPercent;

		this.wPercent = ratioPercent;
		// A zero height marks the ratio case, where wPercent holds width/height instead of a width
		// fraction.
		this.hPercent = 0.0;

		referer = 0;
	}

	/**
	 * Constructor with starting point and size as a percent of the parent container.
	 *
	 * @param xPercent      top left x as a percent of the parent container width
	 * @param yPercent      top left y as a percent of the parent container height 
	 * @param wPercent      width as a percent of the parent container width
	 * @param hPercent      height as a percent of the parent container height
	 * @param hdFontSize    not used
	 */
	public PercentConstraints(double xPercent, double yPercent, double wPercent, double hPercent, int hdFontSize)
	{
		this.xPercent = xPercent;
		this.yPercent = yPercent;

		this.wPercent = wPercent;
		this.hPercent = hPercent;

		referer = 0;
	}

	/**
	 * Constructor with starting point and size as a percent of the parent container.
	 * 
	 * @param xPercent      top left x as a percent of the parent container width
	 * @param yPercent      top left y as a percent of the parent container height 
	 * @param wPercent      width as a percent of the parent container width
	 * @param hPercent      height as a percent of the parent container height
	 */
	public PercentConstraints(double xPercent, double yPercent, double wPercent, double hPercent)
	{
		this.xPercent = xPercent;
		this.yPercent = yPercent;

		this.wPercent = wPercent;
		this.hPercent = hPercent;

		referer = 0;
	}

	/**
	 * Constructor with position and size as a percent of the parent container
	 * while starting point can be defined using direct positioning.
	 * 
	 * @param xPercent      top left x as a percent of the parent container width
	 * @param yPercent      top left y as a percent of the parent container height 
	 * @param wPercent      width as a percent of the parent container width
	 * @param hPercent      height as a percent of the parent container height
	 * @param xReferent     component to be used as a position referent 
	 * @param xPos          selection for the position extremes/centers of the xReferent to be use 
	 * @param yReferent     component to be used as a position referent 
	 * @param yPos          selection for the position extremes/centers of the yReferent to be use 
	 */
	public PercentConstraints(double xPercent, double yPercent, double wPercent, double hPercent, 
			Component xReferent, Where xPos,Component yReferent, Where yPos)
	{
		// These two constructors leave referer at its default 0, just like the others.
		this.xPercent = xPercent;
		this.yPercent = yPercent;

		this.wPercent = wPercent;
		this.hPercent = hPercent;
		setXReferent(xReferent, xPos);
		setYReferent(yReferent, yPos);
	}

	/**
	 * Constructor with position and size as a percent of the parent container.
	 * 
	 * @param xPercent      top left x as a percent of the parent container width
	 * @param yPercent      top left y as a percent of the parent container height 
	 * @param wPercent      width as a percent of the parent container width
	 * @param hPercent      height as a percent of the parent container height
	 * @param xReferent     component to be used as a position referent 
	 * @param xPos          selection for the position extremes/centers of the xReferent to be use 
	 * @param yReferent     component to be used as a position referent 
	 * @param yPos          selection for the position extremes/centers of the yReferent to be use 
	 * @param wReferent     component to be used as a width referent 
	 * @param wSize          selection for the size extremes/centers of the wReferent to be use 
	 * @param hReferent     component to be used as a height referent 
	 * @param hSize         selection for the size extremes/centers of the hReferent to be use 
	 */
	public PercentConstraints(double xPercent, double yPercent, double wPercent, double hPercent, 
			Component xReferent, Where xPos,Component yReferent, Where yPos, 
			Component wReferent, Where wSize, Component hReferent, Where hSize)
	{
		this.xPercent = xPercent;
		this.yPercent = yPercent;

		this.wPercent = wPercent;
		this.hPercent = hPercent;
		// All four referents take their own component and Where, so each axis can follow a
		// different component.
		setXReferent(xReferent, xPos);
		setYReferent(yReferent, yPos);
		setWReferent(wReferent, wSize);
		setHReferent(hReferent, hSize);
	}

	/**
	 * Set the component constraints (position and size) again.
	 * 
	 * @param xPercent      top left x as a percent of the parent container width
	 * @param yPercent      top left y as a percent of the parent container height 
	 * @param wPercent      width as a percent of the parent container width
	 * @param hPercent      height as a percent of the parent container height
	 */
	public void setConstraints(double xPercent, double yPercent, double wPercent, double hPercent)
	{
		// Unlike the single-value setters, this method applies no range checks.
		this.xPercent = xPercent;
		this.yPercent = yPercent;

		this.wPercent = wPercent;
		this.hPercent = hPercent;
	}

	/**
	 * Set the ratio only valid for Label components with auto vertical adjust
	 * 
	 * @param ratio         width/height ratio of the component
	 */
	public void setRatio(double ratio)
	{
		// Overwrites the width fraction, so this only makes sense in the label ratio mode.
		this.wPercent = ratio;
	}

	/**
	 * Set the referer code.
	 * 
	 * @param ref           referer code
	 */
	public void setReferer(int ref)
	{
		this.referer = ref;
	}

	/**
	 *  get the top left x as a percent of the parent container width
	 *  @return top left x as a percent of the parent container width
	 */
	public double getXPercent()
	{
		return xPercent;
	}

	/**
	 *  set the top left x as a percent of the parent container width
	 *  @param xPercent : top left x as a percent of the parent container width
	 */
	public void setXPercent(double xPercent)
	{
		// X alone accepts negative values down to -1.0; out-of-range values are silently ignored
		// and the old value is kept.
		if ((xPercent >= -1.0)&&(xPercent <= 1.0))
		{
			this.xPercent = xPercent;
		}
	}
	/**
	 *  get the top left y as a percent of the parent container height
	 *  @return top left y as a percent of the parent container height
	 */
	public double getYPercent()
	{
		return yPercent;
	}
	/**
	 *  set the top left y as a percent of the parent container height
	 *  @param yPercent : top left y as a percent of the parent container height
	 */
	public void setYPercent(double yPercent)
	{
		// Y, width and height are only changed for values within 0.0 to 1.0; anything else is
		// silently dropped.
		if ((yPercent >= 0.0)&&(yPercent <= 1.0))
		{
			this.yPercent = yPercent;
		}
	}

	/**
	 *  get the width as a percent of the parent container width
	 *  @return width as a percent of the parent container width
	 */
	public double getWPercent()
	{
		return wPercent;
	}
	/**
	 *  set the width as a percent of the parent container width
	 *  @param wPercent : width as a percent of the parent container width
	 */
	public void setWPercent(double wPercent)
	{
		if ((wPercent >= 0.0)&&(wPercent <= 1.0))
		{
			this.wPercent = wPercent;
		}
	}

	/**
	 *  get the height as a percent of the parent container height
	 *  @return height as a percent of the parent container height
	 */
	public double getHPercent()
	{
		return hPercent;
	}
	/**
	 *  set the height as a percent of the parent container height
	 *  @param hPercent : height as a percent of the parent container height
	 */
	public void setHPercent(double hPercent)
	{
		if ((hPercent >= 0.0)&&(hPercent <= 1.0))
		{
			this.hPercent = hPercent;
		}
	}
	
	/**
	 * Gets the x reference.
	 *
	 * @return the referent
	 */
	public Referent getXReferent()
	{
		return xReferent;
	}
	
	/**
	 * Set the x reference in the horizontal direction.
	 *
	 * @param comp the reference component
	 * @param position  selection for the position extremes/centers of the xReferent to be use 
	 */
	public void setXReferent(Component comp, Where position)
	{
		setXReferent(comp, position, Direction.HORIZONTAL);
	}
	
	/**
	 * unset the x referent.
	 */
	public void unsetXReferent()
	{
		xReferent = null;
	}
	
	/**
	 * Set the x reference.
	 *
	 * @param comp the reference component
	 * @param position  selection for the position extremes/centers of the xReferent to be use
	 * @param direction  direction to be use (useful for diagonal description). 
	 */
	public void setXReferent(Component comp, Where position, Direction direction)
	{
		// Each call builds a new Referent, replacing any earlier one rather than changing it.
		this.xReferent = new Referent(comp, position, direction);
	}
	
	/**
	 * Gets the y reference.
	 *
	 * @return the referent
	 */
	public Referent getYReferent()
	{
		return yReferent;
	}
	/**
	 * 
	 * @return the referer
	 */
	public int getReferer()
	{
		return referer;
	}
	
	/**
	 * Set the y reference in the vertical direction.
	 *
	 * @param comp the reference component
	 * @param position  selection for the position extremes/centers of the yReferent to be use
	 */
	public void setYReferent(Component comp, Where position)
	{
		setYReferent(comp, position, Direction.VERTICAL);
	}
	
	/**
	 * Set the y reference.
	 *
	 * @param comp the reference component
	 * @param position  selection for the position extremes/centers of the yReferent to be use
	 * @param direction  direction to be use (useful for diagonal description). 
	 */
	public void setYReferent(Component comp, Where position, Direction direction)
	{
		this.yReferent = new Referent(comp, position, direction);
	}
	
	/**
	 * unset the y referent.
	 */
	public void unsetYReferent()
	{
		yReferent = null;
	}
	
	/**
	 * Gets the width referent.
	 *
	 * @return the referent
	 */
	public Referent getWReferent()
	{
		return wReferent;
	}

	/**
	 * Set the width reference in the horizontal direction.
	 *
	 * @param comp the reference component
	 * @param position  selection for the position extremes/centers of the wReferent to be use
	 */
	public void setWReferent(Component comp, Where position)
	{
		setWReferent(comp, position, Direction.HORIZONTAL);
	}
	
	/**
	 * Set the width reference.
	 *
	 * @param comp the reference component
	 * @param position  selection for the position extremes/centers of the wReferent to be use
	 * @param direction  direction to be use (useful for diagonal description). 
	 */
	public void setWReferent(Component comp, Where position, Direction direction)
	{
		this.wReferent = new Referent(comp, position, direction);
	}
	
	/**
	 * unset the width referent.
	 */
	public void unsetWReferent()
	{
		this.wReferent = null;
	}
	
	/**
	 * Gets the height referent.
	 *
	 * @return the referent
	 */
	public Referent getHReferent()
	{
		return hReferent;
	}
	
	/**
	 * Set the height reference in the vertical direction.
	 *
	 * @param comp the reference component
	 * @param position  selection for the size extremes/centers of the hReferent to be use
	 */
	public void setHReferent(Component comp, Where position)
	{
		setHReferent(comp, position, Direction.VERTICAL);
	}
	
	/**
	 * Set the height reference.
	 *
	 * @param comp the reference component
	 * @param position  selection for the size extremes/centers of the hReferent to be use
	 * @param direction  direction to be use (useful for diagonal description). 
	 */
	public void setHReferent(Component comp, Where position, Direction direction)
	{
		this.hReferent = new Referent(comp, position, direction);
	}
	
	/**
	 * unset the height referent.
	 */
	public void unsetHReferent()
	{
		hReferent = null;
	}

	/**
	 * Set the horizontal constraints (position and size) by reference of another component.
	 *
	 * @param comp         the reference component
	 * @param position      selection for the position extremes/centers of the x Referent to be use
	 * @param size          selection for the size extremes/centers of the w Referent to be use
	 */
	public void setHorizontalReferents(Component comp, Where position, Where size)
	{
		// Both referents share a component, but each has its own Where, so position and size can
		// use different anchors.
		this.xReferent = new Referent(comp, position, Direction.HORIZONTAL);
		this.wReferent = new Referent(comp, size, Direction.HORIZONTAL);
	}
	
	/**
	 * unset the horizontal position and width referents.
	 */
	public void unsetHorizontalReferents()
	{
		xReferent = null;
		wReferent = null;
	}

	/**
	 * Set the vertical constraints (position and size) by reference of another component.
	 *
	 * @param comp         the reference component
	 * @param position      selection for the position extremes/centers of the y Referent to be use
	 * @param size          selection for the size extremes/centers of the h Referent to be use
	 */
	public void setVerticalReferents(Component comp, Where position, Where size)
	{
		this.yReferent = new Referent(comp, position, Direction.VERTICAL);
		this.hReferent = new Referent(comp, size, Direction.VERTICAL);
	}
	
	/**
	 * unset the vertical position and height referents.
	 */
	public void unsetVerticalReferents()
	{
		yReferent = null;
		hReferent = null;
	}

	/**
	 * Set the whole set of constraints (position and size) by reference of another component.
	 *
	 * @param comp         the comp
	 * @param hposition the hposition
	 * @param vposition the vposition
	 * @param width the width
	 * @param height the height
	 */
	public void setReferent(Component comp, Where hposition, Where vposition, Where width, Where height)
	{
		// The two horizontal referents always use HORIZONTAL and the two vertical ones VERTICAL;
		// use the per-axis setters for another direction.
		this.xReferent = new Referent(comp, hposition, Direction.HORIZONTAL);
		this.yReferent = new Referent(comp, vposition, Direction.VERTICAL);
		this.wReferent = new Referent(comp, width, Direction.HORIZONTAL);
		this.hReferent = new Referent(comp, height, Direction.VERTICAL);
	}
	
	/**
	 * unset the position and size referent.
	 */
	public void unsetReferents()
	{
		// Only the referents are cleared; the percent values and the referer code stay as they
		// are.
		xReferent = null;
		wReferent = null;
		yReferent = null;
		hReferent = null;
	}
}
