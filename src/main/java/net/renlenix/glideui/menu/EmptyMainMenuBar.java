package net.renlenix.glideui.menu;

import javax.swing.JMenuBar;

/**
 * Dummy menu bar to be added when required.
 */
@SuppressWarnings("serial")
public class EmptyMainMenuBar extends JMenuBar
{
  
}
