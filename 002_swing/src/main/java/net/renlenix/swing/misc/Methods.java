/*
 * Static helpers for common Swing dialogs whose texts are looked up through MultiMessages, plus a
 * line-height measure. The two showMessageDialog forms build on showDialog and send a Messenger
 * message only when the user confirms.
 */
package net.renlenix.swing.misc;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.renlenix.horizon.message.Messenger;
import net.renlenix.utils.MultiMessages;

/**
 * Utility class to get common used code.
 */
public class Methods
{
	
	/**
	 * Display a dialog to ask a one line entry.
	 *
	 * @param shell the parent frame
	 * @param textKey the text key, followed by <code>.message</code> and <code>.title</code> for texts
	 * @param initialValue the initial value
	 * @return the string entered by user
	 */
	public static String ask(Frame shell, String textKey, String initialValue)
	{ 
		// Title and prompt come from textKey + ".title" and textKey + ".message"; JOptionPane
		// returns null when the user cancels or closes the dialog, and its Object result is cast
		// to String.
		return (String) JOptionPane.showInputDialog(
				shell,
				MultiMessages.get(textKey + ".message"),
				MultiMessages.get(textKey + ".title"),
				JOptionPane.PLAIN_MESSAGE,
				null,
				null,
				initialValue);
	}

	/**
	 * Shows a dialog asking for validation.
	 *
	 * @param component the component for the parent validation window
	 * @param titleKey the title key, used for dialog title
	 * @param content the JPanel content
	 * @return the result
	 */
	public static int showDialog(Component component, String titleKey, JPanel content)
	{
		// The dialog is parented to the window holding component; the result is
		// OK_OPTION, CANCEL_OPTION or CLOSED_OPTION.
		return JOptionPane.showConfirmDialog(
				SwingUtilities.getWindowAncestor(component),
				content,
				MultiMessages.get(titleKey),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);		
	}

	/**
	 * Shows a dialog asking for validation. If validated, a Messenger message is sent
	 *
	 * @param component the component for the parent validation window
	 * @param titleKey the title key, used for dialog title
	 * @param content the content
	 * @param messageKey the message key, used as message to send
	 */
	public static void showMessageDialog(Component component, String titleKey, JPanel content, String messageKey)
	{
		int ret = showDialog(component, titleKey, content);
		// YES_OPTION and OK_OPTION share the value 0, so this test matches OK; cancel or close
		// sends nothing.
		if (ret == JOptionPane.YES_OPTION)
		{
			Messenger.sendMessage(component, messageKey);
		}
	}

	/**
	 * Shows a dialog asking for validation. If validated, a Messenger message is sent
	 *
	 * @param component the component for the parent validation window
	 * @param titleKey the title key, used for dialog title
	 * @param content the content
	 * @param messageKey the message key, used as message to send
	 * @param messageContent the message content (a value or a Map)
	 */
	public static void showMessageDialog(Component component, String titleKey, JPanel content, String messageKey, Object messageContent)
	{
		int ret = showDialog(component, titleKey, content);
		if (ret == JOptionPane.YES_OPTION)
		{
			// Same confirmation check, but messageContent travels with the message.
			Messenger.sendMessage(component, messageKey, messageContent);
		}
	}
	
	/**
	 * Gets the height of a "label line" for display depending on graphic object.
	 *
	 * @param control the component
	 * @param numlines number of lines
	 * @return the line height
	 */
	public static int getLineHeight(Component control, int numlines)
	{
	    // getGraphics returns null for a component that is not displayable, so the component must
	    // already be shown; the result is the font's line height times numlines, e.g. 16 pixels
	    // and 3 lines give 48.
	    Graphics graphics = control.getGraphics();
	    FontMetrics metrics = graphics.getFontMetrics();
	    graphics.dispose();
	    return numlines * metrics.getHeight();
	}
}
