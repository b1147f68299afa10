/*
 * Shows a navigation tree or a tabbed pane in a real frame, opens popup menus by dispatching
 * right-button presses at a node's or tab's bounds, and clicks the item with a given text among
 * showing components of all windows. The tree test expects each node's menu to come from the
 * manageMenu overload that best matches its data: a String gets Rename, an Integer falls back to
 * the Object one with Remove, and the SelectableString root gets Create. The tab test expects an
 * item added for one tab to appear only in that tab's menu.
 */
package net.renlenix.swing.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.renlenix.swing.tab.TabbedPane;

class NavigationTreeMenuTest
{
    /** A manager with menus for any data, for texts and for the root. */
    public static class MenuManager implements NavigationTreeManager
    {
        /**
         * Records what each menu item did, in order, for the final check.
         */
        List<String> done = new LinkedList<>();

        @Override
        public boolean allowChild(Object parent, Object child)
        {
            // No drop is allowed; this test only uses menus.
            return false;
        }

        @Override
        public void moveChild(Object oldParent, Object newParent, Object child, int index)
        {
        }

        public void manageMenu(NavigationTree tree, JPopupMenu menu, Object data)
        {
            tree.addMenuItem(menu, "Remove", () -> done.add("remove " + data));
        }

        public void manageMenu(NavigationTree tree, JPopupMenu menu, String data)
        {
            tree.addMenuItem(menu, "Rename", () -> done.add("rename " + data));
        }

        public void manageMenu(NavigationTree tree, JPopupMenu menu, SelectableString data)
        {
            tree.addMenuItem(menu, "Create", () -> done.add("create"));
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test gets its own frame, disposed after
     * it.
     */
    private JFrame frame = new JFrame();

    @AfterEach
    void close()
    {
        frame.dispose();
    }

    private static void popupClick(Component component, Rectangle bounds)
    {
        // A press with the popup trigger flag and the right button at the center of the bounds,
        // dispatched straight to the component.
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK,
            (int) bounds.getCenterX(), (int) bounds.getCenterY(), 1, true, MouseEvent.BUTTON3));
    }

    /** Clicks the item of a text in the menus shown. */
    private static void choose(String text)
    {
        // Every window is searched, as the popup may be shown in a window of its own.
        for (Window window : Window.getWindows())
        {
            choose(window, text);
        }
    }

    private static void choose(Container container, String text)
    {
        for (Component component : container.getComponents())
        {
            // Only showing items are clicked, so menus from earlier popups that are no longer
            // shown do not match; return ends the search of this container only.
            if ((component instanceof JMenuItem) && component.isShowing() && text.equals(((JMenuItem) component).getText()))
            {
                ((JMenuItem) component).doClick();
                return;
            }
            if (component instanceof Container)
            {
                choose((Container) component, text);
            }
        }
    }

    private void show(Component component) throws Exception
    {
        // The frame is built and shown on the event thread, and the test waits so the tree has
        // bounds before they are read.
        SwingUtilities.invokeAndWait(() ->
        {
            frame.add(component);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
    }

    @Test
    void treeMenuComesFromTheMostSpecificManageMenu() throws Exception
    {
        MenuManager manager = new MenuManager();
        NavigationTree navigation = new NavigationTree(manager);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new SelectableString("Notes"));
        DefaultMutableTreeNode note = new DefaultMutableTreeNode("Todo");
        DefaultMutableTreeNode count = new DefaultMutableTreeNode(3);
        root.add(note);
        root.add(count);
        navigation.setInput(root);
        show(navigation);
        JTree tree = navigation.getTreeViewer();

        popupClick(tree, tree.getPathBounds(new TreePath(note.getPath())));
        choose("Rename");
        popupClick(tree, tree.getPathBounds(new TreePath(count.getPath())));
        choose("Remove");
        popupClick(tree, tree.getPathBounds(new TreePath(root.getPath())));
        choose("Create");

        assertEquals(List.of("rename Todo", "remove 3", "create"), manager.done);
    }

    @Test
    void tabMenuItemRunsForItsTab() throws Exception
    {
        List<String> done = new LinkedList<>();
        // Titles are made from the reference, so "second" becomes "second title".
        TabbedPane tabs = new TabbedPane(reference -> reference + " title");
        tabs.addToTabFolder(new javax.swing.JPanel(), "first", true);
        tabs.addToTabFolder(new javax.swing.JPanel(), "second", true);
        // The item is added to tab 1 only and reads the title of the "second" tab when run.
        tabs.addMenuItem(1, "Detach", () -> done.add(tabs.getTitle("second")));
        show(tabs);

        // Tab 0's menu has no Detach, so this choose clicks nothing; only the click on tab 1
        // records a title.
        popupClick(tabs, tabs.getBoundsAt(0));
        choose("Detach");
        popupClick(tabs, tabs.getBoundsAt(1));
        choose("Detach");

        assertEquals(List.of("second title"), done);
    }
}
