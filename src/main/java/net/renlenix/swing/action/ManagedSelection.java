package net.renlenix.swing.action;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.utils.MultiMessages;

/**
 * The listeners of the selections made in selectors, by key and context.
 */
public final class ManagedSelection
{
	/** The listeners, by key and context. */
	private static Map<List<Object>, Consumer<Object>> listeners = new HashMap<>();

	private ManagedSelection()
	{
	}

	/**
	 * Sets the listener of the selections of a key in a context.
	 *
	 * @param key the key
	 * @param context the context, or null
	 * @param listener the listener, given the selected value
	 */
	public static void putListener(String key, Object context, Consumer<Object> listener)
	{
		listeners.put(Arrays.asList(key, context), listener);
	}

	/**
	 * Tells the listener of a key in a context that a value was selected.
	 *
	 * @param key the key
	 * @param context the context, or null
	 * @param value the selected value
	 */
	public static void trigger(String key, Object context, Object value)
	{
		Consumer<Object> listener = listeners.get(Arrays.asList(key, context));
		if (listener != null)
		{
			listener.accept(value);
		}
	}

	/**
	 * Lays out a selector: its box above the label of its key; the selector is added to its
	 * parent.
	 *
	 * @param selector the selector
	 * @param box the box where the selection is made
	 * @param parent the parent
	 * @param key the key
	 */
	static void install(JPanel selector, JComponent box, JPanel parent, String key)
	{
		selector.setLayout(new BoxLayout(selector, BoxLayout.PAGE_AXIS));
		selector.add(box);
		JLabel label = new JLabel(MultiMessages.get(key));
		label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		selector.add(label);
		parent.add(selector);
	}
}
