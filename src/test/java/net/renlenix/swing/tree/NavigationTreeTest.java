/*
 * Exercises a NavigationTree without showing it: the component and its tree are sized and laid out
 * by hand so node bounds can be computed. Tests check that a left press on a node reaches the
 * global selection listeners, that a move by drag and drop goes through the manager, which here
 * accepts only the root as a parent, and that expansion state saved before a new input is restored
 * on equal nodes. JUnit builds a new instance per test, so each test gets fresh fields and a tree
 * built again by buildTree.
 */
package net.renlenix.swing.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.renlenix.swing.Application;

class NavigationTreeTest
{
    /** A manager that lets only the root take children and records the moves. */
    static class RootOnlyManager implements NavigationTreeManager
    {
        List<String> moves = new LinkedList<>();

        @Override
        public boolean allowChild(Object parent, Object child)
        {
            // Only a parent equal to "Places" accepts children; in the tests the drop on the root
            // is accepted and the drop on Europe is refused.
            return "Places".equals(parent);
        }

        @Override
        public void moveChild(Object oldParent, Object newParent, Object child, int index)
        {
            // Records a move as old parent, new parent, child and index, such as
            // "Europe>Places:Paris@1".
            moves.add(oldParent + ">" + newParent + ":" + child + "@" + index);
        }
    }

    private RootOnlyManager manager = new RootOnlyManager();
    private NavigationTree navigation = new NavigationTree(manager);
    private JTree tree = navigation.getTreeViewer();
    private DefaultMutableTreeNode root = new DefaultMutableTreeNode(new SelectableString("Places"));
    private DefaultMutableTreeNode europe = new DefaultMutableTreeNode("Europe");
    private DefaultMutableTreeNode paris = new DefaultMutableTreeNode("Paris");

    @BeforeEach
    void buildTree()
    {
        root.add(europe);
        europe.add(paris);
        navigation.setInput(root);
        // No window shows the tree, so sizes and layout are set here for row bounds to exist.
        navigation.setSize(300, 300);
        navigation.doLayout();
        tree.setSize(300, 300);
        // Expanding Europe makes Paris a visible row, so centerOf can get its bounds.
        tree.expandPath(new TreePath(europe.getPath()));
    }

    private Point centerOf(DefaultMutableTreeNode node)
    {
        Rectangle bounds = tree.getPathBounds(new TreePath(node.getPath()));
        return new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
    }

    /**
     * Selects the node, exports it as a move to a clipboard of its own, then sends drag-enter and
     * drop events at the target's center to the tree's drop target, which decides whether the move
     * happens.
     */
    private void drag(DefaultMutableTreeNode node, DefaultMutableTreeNode target)
    {
        tree.setSelectionPath(new TreePath(node.getPath()));
        tree.getTransferHandler().exportToClipboard(tree, new Clipboard("test"), TransferHandler.MOVE);
        DropTarget dropTarget = tree.getDropTarget();
        dropTarget.dragEnter(new DropTargetDragEvent(dropTarget.getDropTargetContext(), centerOf(target),
            DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
        dropTarget.drop(new DropTargetDropEvent(dropTarget.getDropTargetContext(), centerOf(target),
            DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
    }

    @Test
    void clickedNodeBecomesTheGlobalSelection()
    {
        Object[] selected = new Object[1];
        // The listener is added for String, the type of the data in Paris's node.
        Application.addSelectionListener(String.class, (old, value) -> selected[0] = value);
        Point point = centerOf(paris);
        // A left-button press at the center of Paris selects it.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
            point.x, point.y, 1, false, MouseEvent.BUTTON1));

        assertEquals("Paris", selected[0]);
    }

    @Test
    void dropsGoWhereTheManagerAllows()
    {
        drag(paris, europe);
        // The manager refuses Europe as a parent, so no move is recorded and Paris stays under
        // Europe.
        assertEquals(List.of(), manager.moves);
        assertSame(europe, paris.getParent());

        drag(paris, root);
        // Trace: the root holds only Europe at index 0, so Paris is expected at index 1, after it.
        assertEquals(List.of("Europe>Places:Paris@1"), manager.moves);
        assertSame(root, paris.getParent());
    }

    @Test
    void expansionSurvivesANewInput()
    {
        navigation.saveState();
        DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode(new SelectableString("Places"));
        DefaultMutableTreeNode newEurope = new DefaultMutableTreeNode("Europe");
        newRoot.add(newEurope);
        newEurope.add(new DefaultMutableTreeNode("Paris"));
        // The new nodes are new objects with equal texts, yet Europe's path is expected to be
        // expanded again after restoreState.
        navigation.setInput(newRoot);
        navigation.restoreState();

        assertEquals(true, tree.isExpanded(new TreePath(newEurope.getPath())));
    }
}
