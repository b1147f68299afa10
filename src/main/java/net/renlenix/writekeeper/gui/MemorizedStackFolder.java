package net.renlenix.writekeeper.gui;

import java.awt.Color;

import net.renlenix.swing.panels.StackFolder;

public class MemorizedStackFolder extends StackFolder {
	private static final long serialVersionUID = 1L;
	
	private String shownPage = "Story";
	
	private Gui gui;
	
	public MemorizedStackFolder(Gui ui) {
		gui = ui;
	}
	
	@Override
	public void select(String page) {
		// Remembers the page, so a later showPage() with no argument reopens it; starts as
		// "Story".
		shownPage = page;
		super.select(page);
	}

	public void showPage() {
		showPage(shownPage);
	}

	public void showPage(String page) {
		if(page != null) {
			// Alpha 0 makes the background fully transparent, so the panel is not opaque: what
			// lies behind it is painted first.
			setBackground(new Color(0, 0, 0, 0 ));
			setOpaque(false);
			gui.showCardPane();
			// The page is selected on the GUI's vertical tab folder, not on this folder itself.
			gui.getVerticalTabFolder().select(page);
			if(page != shownPage) {
				shownPage = page;
			}
		}
	}
}
