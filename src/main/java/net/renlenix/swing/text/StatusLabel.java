/*
 * Left-aligned status line that shows a message with an optional icon. The icon is either one of
 * three predefined resources or any path loaded through ResourceManager.
 */
package net.renlenix.swing.text;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import net.renlenix.swing.misc.ResourceManager;

/**
 * Label providing information on status with an optional icon.
 */
public class StatusLabel extends JLabel
{

	/**
	 * Status icon choice.
	 */
	public enum IconType { NONE, INFORMATION, WARNING, ALERT };

	/**
	 * Instantiates a new status label.
	 */
	public StatusLabel()
	{
		setHorizontalAlignment(LEFT);
		// Empty insets of 2 top, 5 left, 2 bottom and 0 right keep the text off the edges.
		setBorder(BorderFactory.createEmptyBorder(2,5,2,0));
	}

	/**
	 * Sets a text message (without icon)
	 *
	 * @param text message to be displayed
	 */
	public void setMessage(String text)
	{
		setIcon(null);
		setText(text);
	}
	
	/**
	 * Sets a iconized message
	 *
	 * @param type predefined icon to be used
	 * @param text message to be displayed
	 */
	public void setMessage(IconType type, String text)
	{
		// type must not be null, because switching on a null enum throws NullPointerException;
		// NONE falls to the default case and clears the icon.
		switch (type)
		{
		case INFORMATION:
			setIcon(ResourceManager.getIcon("information.png"));
			break;
		case WARNING:
			setIcon(ResourceManager.getIcon("warning.png"));
			break;
		case ALERT:
			setIcon(ResourceManager.getIcon("alert.png"));
			break;
		default:
			setIcon(null);
			break;
		}
		setText(text);
	}

	/**
	 * Sets a iconized message
	 *
	 * @param iconpath path to the icon (using graphic ressources)
	 * @param text message to be displayed
	 */
	public void setMessage(String iconpath, String text)
	{
		// A null path keeps whatever icon is already shown, unlike the other overloads, which
		// clear it.
		if (iconpath != null)
		{
			setIcon(ResourceManager.getIcon(iconpath));
		}
		setText(text);
	}

	/**
	 * Clear the status message and icon.
	 */
	public void clear()
	{
		setMessage("");
	}
}
