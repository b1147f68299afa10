/*
 * Circular progress bar: a JProgressBar whose painting is handed to a ProgressCircleUI that every
 * constructor installs. The UI instance is kept in a field, so bar thickness and back color can be
 * read and changed on the bar itself. Each of those accessors forwards straight to that UI object.
 */
package net.renlenix.swing.progress;

import java.awt.Color;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

/**
 * The Class CircleProgressBar.
 */
public class CircleProgressBar extends JProgressBar
{

	/** The ui. */
	private ProgressCircleUI ui;

	/**
	 * Instantiates a new circle progress bar.
	 */
	public CircleProgressBar()
	{
		super();
		// Every constructor calls initUI only after super has built the model, so ui is set once
		// construction returns; the thickness and color accessors depend on that.
		initUI();
	}

	/**
	 * Instantiates a new circle progress bar.
	 *
	 * @param orient
	 *            the orient
	 */
	public CircleProgressBar(int orient)
	{
		super(orient);
		initUI();
	}

	/**
	 * Instantiates a new circle progress bar.
	 *
	 * @param newModel
	 *            the new model
	 */
	public CircleProgressBar(BoundedRangeModel newModel)
	{
		super(newModel);
		initUI();
	}

	/**
	 * Instantiates a new circle progress bar.
	 *
	 * @param min
	 *            the min
	 * @param max
	 *            the max
	 */
	public CircleProgressBar(int min, int max)
	{
		super(min, max);
		initUI();
	}

	/**
	 * Instantiates a new circle progress bar.
	 *
	 * @param orient
	 *            the orient
	 * @param min
	 *            the min
	 * @param max
	 *            the max
	 */
	public CircleProgressBar(int orient, int min, int max)
	{
		super(orient, min, max);
		initUI();
	}

	/**
	 * Gets the bar thickness.
	 *
	 * @return the bar thickness
	 */
	public double getBarThickness()
	{
		return ui.getBarThickness();
	}

	/**
	 * Sets the bar thickness.
	 *
	 * @param value
	 *            the new bar thickness
	 */
	public void setBarThickness(double value)
	{
		ui.setBarThickness(value);
	}

	/**
	 * Gets the back color.
	 *
	 * @return the back color
	 */
	public Color getBackColor()
	{
		return ui.getBackColor();
	}

	/**
	 * Sets the back color.
	 *
	 * @param value
	 *            the new back color
	 */
	public void setBackColor(Color value)
	{
		ui.setBackColor(value);
	}

	/**
	 * Inits the UI.
	 */
	private void initUI()
	{
		// Text painting is switched on for every instance, whichever constructor was used.
		setStringPainted(true);
		ui = new ProgressCircleUI();
		setUI(ui);
	}
}
