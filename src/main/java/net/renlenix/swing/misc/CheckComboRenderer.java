/*
 * Draws each CheckCombo entry as a check box showing the stored value's text and checked state,
 * with red on white text for the highlighted row and black on white otherwise.
 */
package net.renlenix.swing.misc;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The Class CheckComboRenderer.
 *
 * @param <T> the generic type of Object displayed by the renderer
 */
@SuppressWarnings("javadoc")
class CheckComboRenderer<T> implements ListCellRenderer<T>
{
	/**
	 * One check box serves every cell, so each call resets its text, state and colours; for a null
	 * value it keeps what the previous call set.
	 */
	JCheckBox checkBox;

	public CheckComboRenderer()
	{
		checkBox = new JCheckBox();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getListCellRendererComponent(JList<? extends T> list, T value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		// Relies on the combo's items being CheckComboStore instances, as CheckCombo's element
		// type requires.
		CheckComboStore<T> store = (CheckComboStore<T>)value;
		if (store != null)
		{
			checkBox.setText(store.getId().toString());
			checkBox.setSelected(store.getState());
	
			checkBox.setBackground(isSelected ? Color.red : Color.white);
			checkBox.setForeground(isSelected ? Color.white : Color.black);
		}
		return checkBox;
	}
}
