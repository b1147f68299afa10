/*
 * Starts the whole program on a story path inside a temporary home directory and drives its main
 * window the way a user would, through menus, tree context menus, input dialogs, element tabs, the
 * about and configuration dialogs, and save and reload. All tests share one window held in static
 * fields and run in @Order sequence. Component work goes through onEdt, which runs on the event
 * dispatch thread and waits. Clicks that open modal dialogs are queued with invokeLater instead,
 * so the test thread stays free to find the dialog by polling with waitFor.
 */
package net.renlenix.writekeeper.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import net.renlenix.glideui.panels.ElementTab;
import net.renlenix.swing.Application;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.Writekeeper;
import net.renlenix.writekeeper.data.elements.persons.Category;
import net.renlenix.writekeeper.data.elements.time.TimeLine;
import net.renlenix.writekeeper.data.elements.time.TimeLineStamp;
import net.renlenix.writekeeper.gui.persons.Persons;
import net.renlenix.writekeeper.gui.ribbon.WRibbon;
import net.renlenix.writekeeper.gui.storyline.Storyline;
import net.renlenix.writekeeper.gui.timeline.TimeLines;

/**
 * The main window as the program starts it on a new story file.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class GuiTest
{
	/**
	 * JUnit creates the static directory before startOnNewFile runs and shares it across all
	 * tests.
	 */
	@TempDir
	static Path home;

	static File story;

	static Gui gui;

	@BeforeAll
	static void startOnNewFile() throws Exception
	{
		// Any code that reads user.home now sees the temporary directory.
		System.setProperty("user.home", home.toString());
		// The file does not exist yet, so the program starts on a new story; the save test expects
		// it to exist afterwards.
		story = home.resolve("novel.wkp").toFile();
		Writekeeper.main(new String[] { story.getPath() });
		gui = Gui.getGuiInstance();
		// The window may appear after main returns, so the test polls until it is showing.
		waitFor(() -> gui.isShowing());
	}

	@Test
	@Order(1)
	void mainWindowShowsMenuRibbonAndStoryPage() throws Exception
	{
		List<String> menus = new ArrayList<>();
		for (int i = 0; i < gui.getJMenuBar().getMenuCount(); i++)
		{
			menus.add(gui.getJMenuBar().getMenu(i).getText());
		}
		// Titles are compared in order against the translated texts, so the check follows
		// whichever bundle is active.
		assertEquals(List.of(MultiMessages.get("MainMenu.file.label"), MultiMessages.get("MainMenu.help.label")), menus);
		assertTrue(Application.getRibbon() instanceof WRibbon);
		assertTrue(find(gui, Storyline.class).get(0).isShowing());
	}

	@Test
	@Order(2)
	void elementCreatedFromTheTreeRenamedOnItsTabAndRemoved() throws Exception
	{
		TimeLines page = find(gui, TimeLines.class).get(0);
		// A right click on the root offers the add item, and choosing it opens the input dialog
		// that answer fills in.
		chooseInTreeMenu(page, null, "ParentsElement.add.TimeLine.menu");
		answer("War");
		// Waits until exactly one TimeLine exists in the store, since the creation runs later on
		// the event thread.
		TimeLine line = waitForOne(TimeLine.class);
		chooseInTreeMenu(page, line, "ParentsElement.TimeLine.add.TimeLineStamp.menu");
		answer("Battle");
		TimeLineStamp stamp = waitForOne(TimeLineStamp.class);
		assertEquals(List.of(stamp), line.getStamps(false));

		// Selecting the stamp opens its tab, and editing its name field is expected to rename both
		// the element and the tab title.
		onEdt(() -> {
			// as a click on its node
			Application.setGlobalSelection(stamp);
			for (JTextField field : find((Container) page.getTabFolder().getSelectedComponent(), JTextField.class))
			{
				if (field.getText().equals("Battle"))
				{
					field.setText("Siege");
				}
			}
		});
		assertEquals("Siege", stamp.getName());
		assertEquals("Siege", page.getTabFolder().getTitle(stamp));

		chooseInTreeMenu(page, line, "ParentsElement.remove.TimeLine.menu");
		// The removal runs from a queued click, so the test polls for it to finish.
		waitFor(() -> TimeLine.getTimeLines(gui.getGlider()).isEmpty());
		assertTrue(TimeLineStamp.getTimeLineStamps(gui.getGlider()).isEmpty());
		assertEquals(0, ((DefaultMutableTreeNode) page.getTree().getTreeViewer().getModel().getRoot()).getChildCount());
	}

	@Test
	@Order(3)
	void aboutShowsTheVersionOfTheProgramAndOfTheNewFile() throws Exception
	{
		JDialog dialog = chooseInMenu("MainMenu.help.label", "MainMenu.about.label");
		String text = find(dialog, JOptionPane.class).get(0).getMessage().toString();
		// The message is read before the dialog is closed, and the dialog is closed before any
		// assertion, so a failure cannot leave a modal dialog open for later tests.
		onEdt(dialog::dispose);
		assertTrue(text.contains(MultiMessages.get("net.renlenix.writekeeper.internal.version")), text);
		// No key fragment may remain in the text, which means every key was translated.
		assertFalse(text.contains("internal."), text);
		assertTrue(text.endsWith(": " + MultiMessages.get("net.renlenix.writekeeper.internal.version")), text);
	}

	@Test
	@Order(4)
	void configurationShowsTheConfigPage() throws Exception
	{
		JDialog dialog = chooseInMenu("MainMenu.file.label", "MainMenu.config.label");
		// The result is taken before the dialog is disposed and asserted only afterwards.
		boolean page = !find(dialog, ElementTab.class).isEmpty();
		onEdt(dialog::dispose);
		assertEquals(MultiMessages.get("Config.title"), dialog.getTitle());
		assertTrue(page);
	}

	@Test
	@Order(5)
	void saveWritesTheFileThatAReloadShows() throws Exception
	{
		Persons page = find(gui, Persons.class).get(0);
		chooseInTreeMenu(page, null, "ParentsElement.add.Category.menu");
		answer("Villains");
		waitForOne(Category.class);
		AbstractButton save = menuItem("MainMenu.file.label", "MainMenu.save.label");
		// onEdt waits for the click handlers to return before the file is checked.
		onEdt(save::doClick);
		assertTrue(story.isFile());

		AtomicReference<Gui> reloaded = new AtomicReference<>();
		// A second window built from the saved file is read and then disposed before the
		// assertion.
		onEdt(() -> reloaded.set(new Gui(Gui.applyGlider(story.getPath()))));
		JTree tree = find(reloaded.get(), Persons.class).get(0).getTree().getTreeViewer();
		onEdt(reloaded.get()::dispose);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		assertEquals("Villains", ((Category) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject()).getName());
	}

	/**
	 * Opens the context menu of a tree node, as a right click does, and chooses an item; a null
	 * data stands for the root.
	 */
	private static void chooseInTreeMenu(ElementsParent page, Object data, String key) throws Exception
	{
		// The item is found on the event thread and handed back to the test thread through this
		// holder.
		AtomicReference<JMenuItem> item = new AtomicReference<>();
		onEdt(() -> {
			gui.getVerticalTabFolder().select(page);
			JTree tree = page.getTree().getTreeViewer();
			// A null data means the root; any other value is looked up as the node that holds it.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((data == null) ? tree.getModel().getRoot() : page.getTree().search(data));
			TreePath path = new TreePath(node.getPath());
			// makeVisible expands the node's parents so getPathBounds gives real bounds.
			tree.makeVisible(path);
			Rectangle bounds = tree.getPathBounds(path);
			// A right-button press 2 pixels inside the node's bounds, flagged as a popup trigger,
			// stands in for the user's right click.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					bounds.x + 2, bounds.y + 2, 1, true, MouseEvent.BUTTON3));
			// The open popup is the first element of the default selection path.
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			for (JMenuItem candidate : find(menu, JMenuItem.class))
			{
				if (candidate.getText().equals(MultiMessages.get(key)))
				{
					item.set(candidate);
				}
			}
			// The popup is hidden before the click. If several items match the text, the last one
			// found is used.
			menu.setVisible(false);
		});
		assertNotNull(item.get(), key);
		// The click is queued rather than run through onEdt, because it may open a modal dialog
		// that would block invokeAndWait.
		SwingUtilities.invokeLater(item.get()::doClick);
	}

	/**
	 * Types a text in the input dialog shown and validates it.
	 */
	private static void answer(String text) throws Exception
	{
		JDialog dialog = waitForDialog();
		onEdt(() -> {
			find(dialog, JTextField.class).get(0).setText(text);
			// The first text field and the first button found in the dialog are taken as the input
			// and the confirming button.
			find(dialog, AbstractButton.class).get(0).doClick();
		});
	}

	private static AbstractButton menuItem(String menuKey, String itemKey)
	{
		// Matches a menu and then one of its direct items by translated text; returns null when
		// nothing matches.
		for (JMenu menu : find(gui.getJMenuBar(), JMenu.class))
		{
			if (menu.getText().equals(MultiMessages.get(menuKey)))
			{
				for (Component item : menu.getMenuComponents())
				{
					if ((item instanceof JMenuItem) && ((JMenuItem) item).getText().equals(MultiMessages.get(itemKey)))
					{
						return (JMenuItem) item;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Chooses a menu item that opens a dialog and returns the dialog.
	 */
	private static JDialog chooseInMenu(String menuKey, String itemKey) throws Exception
	{
		// Queued because the item opens a modal dialog, which waitForDialog then polls for.
		SwingUtilities.invokeLater(menuItem(menuKey, itemKey)::doClick);
		return waitForDialog();
	}

	private static JDialog waitForDialog() throws Exception
	{
		AtomicReference<JDialog> dialog = new AtomicReference<>();
		waitFor(() -> {
			// If more than one dialog is showing, the last one in the window list wins.
			for (Window window : Window.getWindows())
			{
				if ((window instanceof JDialog) && window.isShowing())
				{
					dialog.set((JDialog) window);
				}
			}
			return dialog.get() != null;
		});
		return dialog.get();
	}

	private static <T> T waitForOne(Class<T> type) throws Exception
	{
		// Requires exactly one entity of the class, so a second one created by mistake makes the
		// wait fail.
		waitFor(() -> gui.getGlider().getClassEntities(type.getName()).size() == 1);
		return type.cast(gui.getGlider().getClassEntities(type.getName()).get(0));
	}

	interface Condition
	{
		boolean holds() throws Exception;
	}

	private static void waitFor(Condition condition) throws Exception
	{
		// Polls at most 100 times with 100 ms pauses, about ten seconds in all.
		for (int i = 0; (i < 100) && !condition.holds(); i++)
		{
			Thread.sleep(100);
		}
		// An empty task on the event thread lets events already queued run first, so the final
		// check sees their effects and fails if the condition never held.
		onEdt(() -> {});
		assertTrue(condition.holds());
	}

	interface EdtWork
	{
		void run() throws Exception;
	}

	private static void onEdt(EdtWork work) throws Exception
	{
		AtomicReference<Exception> failure = new AtomicReference<>();
		// Exceptions thrown by the work are caught on the event thread and rethrown on the test
		// thread, so they fail the test.
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				work.run();
			}
			catch (Exception e)
			{
				failure.set(e);
			}
		});
		if (failure.get() != null)
		{
			throw failure.get();
		}
	}

	/**
	 * Searches depth first in pre-order and also descends into matches. For a JMenu it uses
	 * getMenuComponents, since a menu's items do not appear among its ordinary children.
	 */
	public static <T> List<T> find(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component child : (root instanceof JMenu) ? ((JMenu) root).getMenuComponents() : root.getComponents())
		{
			if (type.isInstance(child))
			{
				found.add(type.cast(child));
			}
			if (child instanceof Container)
			{
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}
}
