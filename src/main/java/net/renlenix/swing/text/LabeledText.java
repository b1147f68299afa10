/*
 * Abstract base for a captioned value row: a caption JLabel, a value component and a
 * StringProperty that holds the value. Implementations lay the caption and the value out side by
 * side, let the caption's share be adjusted, and return the property's value from getText.
 * LabeledLabel ignores setEditable.
 */
package net.renlenix.swing.text;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.renlenix.liteprops.StringProperty;

/**
 * The Class LabeledText.
 */
public abstract class LabeledText extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Gets the string property.
	 *
	 * @return the string property
	 */
	public abstract StringProperty getStringProperty();

	/**
	 * Sets the label position in percentage of container size.
	 * @param value the new percentage of the container
	 */
	public abstract void setLabelXPercent(double value);

	/**
	 * Sets the label width in percentage of container size.
	 * @param value the new percentage of the container
	 */
	public abstract void setLabelWPercent(double value);

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public abstract String getText();

	/**
	 * Sets the text.
	 *
	 * @param value the new text
	 */
	public abstract void setText(String value);

	/**
	 * Sets the label text.
	 *
	 * @param value the new label text
	 */
	public abstract void setLabelText(String value);

	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public abstract JLabel getLabel();

	/**
	 * Gets the text field.
	 *
	 * @return the text field
	 */
	public abstract JComponent getTextField();

	/**
	 * Sets the editable state of text field.
	 *
	 * @param b the editable state of text field.
	 */
	public abstract void setEditable(boolean b);
}
