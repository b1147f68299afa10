/*
 * The "panel" element: a handler on a JPanel that sits in its parent and, like the frame, places
 * its children with PercentLayout at their x, y, w and h.
 */
package net.renlenix.swing.vml.panels;

import javax.swing.JPanel;

import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.vml.widgets.JComponentHandler;
import net.renlenix.viewml.annotations.VElement;

/**
 * The Class Panel.
 */
@VElement("panel")
public class Panel extends JComponentHandler
{
	public Panel()
	{
		super(new JPanel(new PercentLayout()));
	}
}
