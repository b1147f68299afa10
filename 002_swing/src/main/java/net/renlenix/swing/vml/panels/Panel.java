/*
 * A plain JPanel registered under the VElement name "panel", adding no behaviour of its own.
 */
package net.renlenix.swing.vml.panels;

import javax.swing.JPanel;

import net.renlenix.viewml.annotations.VElement;

/**
 * The Class Panel.
 */
@VElement("panel")
public class Panel extends JPanel
{

	private static final long serialVersionUID = 1L;

}
