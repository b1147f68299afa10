/*
 * One page of a Ribbon: a leading-aligned flow panel that registers itself as a tab while it is
 * built. The tab gets a title translated through MultiMessages, no icon, a key for showTab and an
 * optional action run when the tab is selected.
 */
package net.renlenix.swing.ribbon;

import java.awt.FlowLayout;

import net.renlenix.swing.pageelements.RedrawablePanel;
import net.renlenix.utils.MultiMessages;

/**
 * The Class RibbonTab.
 */
public class RibbonTab  extends RedrawablePanel {

	public RibbonTab(Ribbon parent, String key, String title) {
		this(parent, key, title, null);
	}

	/**
	 * Instantiates a new ribbon tab.
	 *
	 * @param parent the parent
	 * @param key the key
	 */
	public RibbonTab(Ribbon parent, String key, String title, Runnable action) {
		super();
		parent.addTab(key, MultiMessages.get(title), null, this, action);
		this.setLayout(new FlowLayout(FlowLayout.LEADING));
	}
}
