package net.renlenix.swing.edition;

import javax.swing.JComponent;

/**
 * Callback interface for value change on an element editor control.
 */
@FunctionalInterface
public interface EditorElementListener
{
	/**
	 * Method called when the value is changed in an editor control.
	 *
	 * @param control the control on which the value is changed.
	 */
	public void apply(JComponent control);
}
