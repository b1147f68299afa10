package net.renlenix.swing.panels;

/**
 * A stack of pages shown one at a time, chosen by name through the column of buttons beside it.
 */
public class StackFolder extends VerticalTabFolder
{
	private static final long serialVersionUID = 1L;
}
