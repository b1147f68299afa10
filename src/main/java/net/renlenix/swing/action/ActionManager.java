package net.renlenix.swing.action;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JPanel;

import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.ResourceManager;

/**
 * The actions of the application, by key and context: the same key may be given to several
 * contexts (each editor has its own bold action, for instance). The action buttons run the action
 * of their key and context.
 */
public final class ActionManager
{
	/** The actions, by key and context. */
	private static Map<List<Object>, Action> actions = new HashMap<>();

	private ActionManager()
	{
	}

	/**
	 * Sets the action of a key in a context.
	 *
	 * @param key the key
	 * @param context the context, or null
	 * @param action the action
	 */
	public static void instrumentAction(String key, Object context, Runnable action)
	{
		instrumentAction(key, context, new AbstractAction()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				action.run();
			}
		});
	}

	/**
	 * Sets the action of a key in a context.
	 *
	 * @param key the key
	 * @param context the context, or null
	 * @param action the action
	 */
	public static void instrumentAction(String key, Object context, Action action)
	{
		actions.put(Arrays.asList(key, context), action);
	}

	/**
	 * Makes a button the button of an action: its text, tooltip and icon come from the messages of
	 * the key (key, key.tooltip, key.icon), a click runs the action of the key in the context, and
	 * the button is added to its parent.
	 *
	 * @param button the button
	 * @param parent the parent
	 * @param context the context, or null
	 * @param key the key
	 */
	static void install(AbstractButton button, JPanel parent, Object context, String key)
	{
		button.setText(MultiMessages.get(key));
		String tooltip = MultiMessages.get(key + ".tooltip");
		button.setToolTipText(tooltip.equals(key + ".tooltip") ? null : tooltip);
		button.setIcon(ResourceManager.getIcon(MultiMessages.get(key + ".icon")));
		button.addActionListener(e -> actions.get(Arrays.asList(key, context)).actionPerformed(e));
		parent.add(button);
	}
}
