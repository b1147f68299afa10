/*
 * Contract for components that can refresh themselves and their contents on request.
 */
package net.renlenix.swing.pageelements;

public interface Redrawable
{
	public void doRedraw();
}
