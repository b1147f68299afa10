package net.renlenix.swing.tab;

/**
 * Method interface for computing a tab title from a reference.
 */
@FunctionalInterface
public interface TabbedTitleComputer {
	
	/**
	 * Gets the title.
	 *
	 * @param reference the reference
	 * @return the title
	 */
	public String getTitle(Object reference);
}
