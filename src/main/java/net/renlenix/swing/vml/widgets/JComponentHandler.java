/*
 * Generic handler for the "component" element; it wraps an empty JPanel by default, and subclasses
 * can pass any JComponent instead.
 */
package net.renlenix.swing.vml.widgets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.renlenix.swing.vml.BaseSwingHandler;
import net.renlenix.viewml.annotations.VElement;

@VElement("component")
public class JComponentHandler extends BaseSwingHandler
{

	/**
	 * Instantiates a new component handler on a JPanel.
	 */
	public JComponentHandler()
	{
		super(new JPanel());
	}

	/**
	 * Instantiates a new j component handler.
	 *
	 * @param target the target
	 */
	protected JComponentHandler(JComponent target)
	{
		super(target);
	}
}
