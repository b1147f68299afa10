package net.renlenix.swing;

import java.awt.Component;

import javax.swing.JTabbedPane;

import net.renlenix.liteprops.ChangeListener;
import net.renlenix.swing.action.SelectionManager;
import net.renlenix.swing.panels.MainContent;
import net.renlenix.swing.ribbon.Ribbon;

/**
 * The state shared by the whole application: the global selection, which the views listen to by
 * class, the main ribbon and the main content.
 */
public final class Application
{
	/** The listeners of the global selection, by class of the selected object. */
	private static SelectionManager selectionManager = new SelectionManager();

	/** The global selection. */
	private static Object selection;

	/** The main content, null until one is built. */
	private static MainContent mainContent;

	/** The main ribbon, null until one is given. */
	private static Ribbon ribbon;

	private Application()
	{
	}

	/**
	 * Applies the font factor at start. The factor is a setting of each story (its Config), so it
	 * is applied once the story is open, through SwingUtils.setUIFontPercentSize; applying it here
	 * too would scale the fonts twice, so nothing is done.
	 */
	public static void applyFontFactor()
	{
	}

	/**
	 * Adds a listener of the global selection of objects of a class (or of its subclasses).
	 *
	 * @param targetClass the class of the selected objects
	 * @param listener the listener, called with the old and the new selection
	 */
	public static void addSelectionListener(Class<?> targetClass, ChangeListener<Object> listener)
	{
		selectionManager.addSelectionListener(targetClass, listener);
	}

	/**
	 * Sets the global selection and tells the listeners of its class.
	 *
	 * @param value the selected object
	 */
	public static void setGlobalSelection(Object value)
	{
		Object old = selection;
		selection = value;
		selectionManager.changed(old, value);
	}

	/**
	 * Sets the main ribbon.
	 *
	 * @param value the ribbon of the main window
	 */
	public static void setRibbon(Ribbon value)
	{
		ribbon = value;
	}

	/**
	 * Gets the main ribbon.
	 *
	 * @return the ribbon, or null when none was given
	 */
	public static Ribbon getRibbon()
	{
		return ribbon;
	}

	/**
	 * Sets the main content, whose ribbon becomes the main ribbon.
	 *
	 * @param content the main content
	 */
	public static void setMainContent(MainContent content)
	{
		mainContent = content;
		ribbon = content.getRibbon();
	}

	/**
	 * Gets the info folder of the main content.
	 *
	 * @return the info folder
	 */
	public static JTabbedPane getInfoFolder()
	{
		return mainContent.getInfoFolder();
	}

	/**
	 * Gets the component of the application, the main content.
	 *
	 * @return the main content, or null when none is built
	 */
	public static Component getInstance()
	{
		return mainContent;
	}
}
