/*
 * Starts the program with no argument after loading add-ons from a resource list, then waits for
 * the start window. It records the texts of the first menu's items and closes the window. Finally
 * it checks the window title and that the add-on's item appears once, after Open and Exit.
 */
package net.renlenix.writekeeper.gui.start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.tools.addons.AddOnManager;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.Writekeeper;
import net.renlenix.writekeeper.gui.addon.WritekeeperAddOn;

class StartFrameTest
{
	@Test
	void startScreenShowsWithoutArgumentWithEachAddOnItemOnce(@TempDir Path home) throws Exception
	{
		System.setProperty("user.home", home.toString());
		// The assertion below expects exactly one "Start item", so this list has to load
		// StartItemAddOn a single time.
		AddOnManager.loadMasterClassLoaderAddOns("/net/renlenix/writekeeper/gui/start/addons.txt");
		Writekeeper.main(new String[0]);

		StartFrame frame = null;
		// Polls up to 100 times, 100 ms apart (about ten seconds), for a showing StartFrame; if
		// none appears, frame stays null and the test fails when it reads the menu bar.
		for (int i = 0; (i < 100) && (frame == null); i++)
		{
			Thread.sleep(100);
			for (Window window : Window.getWindows())
			{
				if ((window instanceof StartFrame) && window.isShowing())
				{
					frame = (StartFrame) window;
				}
			}
		}
		List<String> items = new ArrayList<>();
		for (Component item : frame.getJMenuBar().getMenu(0).getMenuComponents())
		{
			// Only JMenuItem entries are collected; other menu components, such as separators, are
			// skipped.
			if (item instanceof JMenuItem)
			{
				items.add(((JMenuItem) item).getText());
			}
		}
		// The window is closed before the assertions, so a failing assertion does not leave it
		// open; the title is still readable afterwards.
		SwingUtilities.invokeAndWait(frame::dispose);
		assertEquals(MultiMessages.get("StartPage.title"), frame.getTitle());
		assertEquals(List.of(MultiMessages.get("StartMenu.open.label"), MultiMessages.get("StartMenu.exit.label"), "Start item"), items);
	}

	/**
	 * An add-on adding an item to the start screen.
	 */
	public static class StartItemAddOn extends WritekeeperAddOn
	{
		@Override
		public void initialize()
		{
		}

		@Override
		public void initializeGui(JFrame gui)
		{
		}

		/**
		 * Appends the item at the end of the menu found under the file-menu key, which is why it
		 * is expected after Open and Exit.
		 */
		@Override
		public void initializeStartFrame(JFrame startFrame, StartMenu startMenu)
		{
			((JMenu) startMenu.getElement("StartMenu.file.menu")).add(new JMenuItem("Start item"));
		}
	}
}
