package net.renlenix.swing.action;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A button that runs the action of its key in its context (see ActionManager), labelled from
 * the messages of the key.
 */
public class ActionButton extends JButton
{
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new button and adds it to its parent.
	 *
	 * @param parent the parent
	 * @param context the context, or null
	 * @param key the key of the action
	 */
	public ActionButton(JPanel parent, Object context, String key)
	{
		ActionManager.install(this, parent, context, key);
	}
}
