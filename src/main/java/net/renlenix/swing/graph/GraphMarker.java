/*
 * Implements a selectable marker that changes its highlight while the pointer is over it. It keeps
 * separate normal and selected backgrounds and separate normal and hover foregrounds; the
 * overridden setters store the colour and show it only while the matching state is active. A click
 * toggles selection when the marker is selectable. Each actual change of selection is announced
 * through Messenger as ID_MARKERSELECTED or ID_MARKERDESELECTED, with the marker itself as the
 * payload.
 */
package net.renlenix.swing.graph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import net.renlenix.horizon.message.Messenger;

public class GraphMarker extends GraphElement
{
	private Color normalBackground;
	private Color selectedBackground;
	private Color normalForeground;
	private Color enteredForeground;
	private boolean entered;
	private boolean selected;
	private boolean selectable = true;
	private String type = "";

	public static final String ID_MARKERSELECTED = "MarkerSelected";
	public static final String ID_MARKERDESELECTED = "MarkerDeselected";

	@Override
	public void paintBackground(Graphics g)
	{
		fillRectangle(g, getBackground(), 0.0, 0.0, 1.0, 1.0);
	}

	@Override
	public void paintBorder(Graphics g)
	{
		drawRectangle(g, getForeground(), 0.0, 0.0, 1.0, 1.0, 3);
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean newValue)
	{
		// Setting the current value again returns early, so no message goes out and listeners see
		// only real changes.
		if (newValue == selected)
		{
			return;
		}
		selected = newValue;
		if (newValue)
		{
			super.setBackground(selectedBackground);
			// `selected` is updated before the message goes out, so isSelected() called from a
			// listener returns the new value.
			Messenger.sendMessage(this, ID_MARKERSELECTED, this);
		}
		else
		{
			super.setBackground(normalBackground);
			Messenger.sendMessage(this, ID_MARKERDESELECTED, this);
		}
		repaint();
	}

	public boolean isSelectable()
	{
		return selectable;
	}

	public void setSelectable(boolean newValue)
	{
		// Only a change of value is acted on, so selection can be switched back on.
		if (selectable != newValue)
		{
			selectable = newValue;
			// Unlike setSelected, this path sends the deselect message before clearing selected,
			// so a listener that calls isSelected() still sees true.
			if (selected && (!newValue))
			{
				super.setBackground(normalBackground);
				Messenger.sendMessage(this, ID_MARKERDESELECTED, this);
				selected = false;
				repaint();
			}
		}
	}

	public String getType()
	{
		return type;
	}

	public void setType(String newValue)
	{
		type = newValue;
	}

	/**
	 * Calls super first so the MouseEntered message still goes out, and returns false so the
	 * parent gets the event as well.
	 */
	@Override
	protected boolean onMouseEntered(MouseEvent evt)
	{
		super.onMouseEntered(evt);
		super.setForeground(enteredForeground);
		entered = true;
		repaint();
		return false;
	}

	@Override
	protected boolean onMouseExited(MouseEvent evt)
	{
		super.onMouseExited(evt);
		super.setForeground(normalForeground);
		entered = false;
		repaint();
		return false;
	}

	/**
	 * Returns true so the click is not forwarded to the parent; super is not called, so no
	 * MouseClicked message is sent.
	 */
	@Override
	protected boolean onMouseClick(MouseEvent evt)
	{
		if (selectable)
		{
			setSelected(!selected);
		}
		return true;
	}

	@Override
	public void setForeground(Color color)
	{
		normalForeground = color;
		if (!entered)
		{
			super.setForeground(normalForeground);
			repaint();
		}
		// While no hover colour has been set, the first colour given here also becomes the hover
		// colour; later calls leave it unchanged.
		if (enteredForeground == null)
		{
			enteredForeground = color;
		}
	}

	public void setEnteredForeground(Color color)
	{
		enteredForeground = color;
		if (entered)
		{
			super.setForeground(enteredForeground);
			repaint();
		}
	}

	@Override
	public void setBackground(Color color)
	{
		normalBackground = color;
		if (!selected)
		{
			super.setBackground(normalBackground);
			repaint();
		}
		// As in setForeground, selectedBackground takes this colour while it is still null.
		if (selectedBackground == null)
		{
			selectedBackground = color;
		}
	}

	public void setSelectedBackground(Color color)
	{
		selectedBackground = color;
		if (selected)
		{
			super.setBackground(selectedBackground);
			repaint();
		}
	}
}
