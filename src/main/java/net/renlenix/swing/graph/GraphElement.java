/*
 * Gives every graph element optional drag-to-move behaviour and a string-keyed data map. In
 * DRAGGED mode a press records the pointer position, and each drag then shifts the bounds by the
 * pointer's offset from that point; returning true keeps the event from being forwarded to the
 * parent.
 */
package net.renlenix.swing.graph;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

public class GraphElement extends GraphListener
{
	public enum Mode
	{
		NEUTRAL,
		DRAGGED
	}
	

	private int lastX;
	private int lastY;
	/**
	 * Stays null until setMode is called, which acts the same as NEUTRAL.
	 */
	private Mode mode;
	private Map<String, Object> dataMap = new HashMap<>();

	@Override
	protected boolean onMousePressed(MouseEvent evt)
	{
		super.onMousePressed(evt);
		if (mode == Mode.DRAGGED)
		{

			lastX = evt.getX();
			lastY = evt.getY();
			return true;
		}
		return false;
	}

	public void setMode(Mode newMode)
	{
		mode = newMode;
	}
	
	public Object getData(String key)
	{
		return dataMap.get(key);
	}

	public void setData(String key, Object data)
	{
		dataMap.put(key, data);
	}
	
	@Override
	protected boolean onMouseDragged(MouseEvent evt)
	{
		super.onMouseDragged(evt);
		if (mode == Mode.DRAGGED)
		{
			int newX = evt.getX();
			int newY = evt.getY();
			
			Rectangle current = this.getBounds();
			// lastX and lastY need no update, because after the move the pointer sits at the press
			// offset again: a press at (10,10) followed by a drag to (15,12) moves the element by
			// (5,2).
			setBounds(current.x + (newX - lastX),
					current.y + (newY - lastY),
					current.width, current.height);
			
			getParent().repaint();
			return true;
		}
		return false;
	}
}
