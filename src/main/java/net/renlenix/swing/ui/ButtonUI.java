/*
 * The look of the buttons the markup builds: the basic button look, the button handler scaling
 * their icon and text itself.
 */
package net.renlenix.swing.ui;

import javax.swing.plaf.basic.BasicButtonUI;

/**
 * The Class ButtonUI.
 */
public class ButtonUI extends BasicButtonUI {
}
