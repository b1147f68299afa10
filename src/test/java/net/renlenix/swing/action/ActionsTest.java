/*
 * Checks that ribbon actions act on their own editor and that selectors report choices to the
 * listener registered for their key and parent. The undo test edits one of two editors and presses
 * the Undo button found in that editor's ribbon. The selector tests register a listener first,
 * build the selector with the same key and parent, set items and change the combo box index, then
 * check the reports.
 */
package net.renlenix.swing.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

import net.renlenix.swing.judith.EditorPanel;

class ActionsTest
{
    /**
     * Depth-first search that returns the first button with the given text, or null when none is
     * found.
     */
    private static AbstractButton findButton(Container container, String text)
    {
        for (Component component : container.getComponents())
        {
            if ((component instanceof AbstractButton) && text.equals(((AbstractButton) component).getText()))
            {
                return (AbstractButton) component;
            }
            if (component instanceof Container)
            {
                AbstractButton found = findButton((Container) component, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void editorUndoButtonRunsTheUndoOfItsOwnEditor()
    {
        EditorPanel first = new EditorPanel();
        EditorPanel second = new EditorPanel();
        first.setText("first");
        second.setText("second");
        ((JTextPane) ((JScrollPane) first.getComponent(0)).getViewport().getView()).replaceSelection("edited ");

        // The Undo button is searched for in the first editor's ribbon, so it must act on that
        // editor.
        findButton(first.getRibbon(), "Undo").doClick();

        // Undoing the edit leaves a redo in the first editor and none in the second.
        assertEquals(true, first.getUndoManager().canRedo());
        assertEquals(false, second.getUndoManager().canRedo());
        // loading a text leaves nothing to undo
        assertEquals(false, second.getUndoManager().canUndo());
    }

    @Test
    void selectorReportsTheChosenItem()
    {
        List<Object> chosen = new LinkedList<>();
        JPanel parent = new JPanel();
        // The listener is registered under the same key and parent the selector is built with
        // below.
        ManagedSelection.putListener("Test.flux", parent, chosen::add);
        ActionSelector<String> selector = new ActionSelector<>(parent, parent, "Test.flux");
        // With null not allowed, index 1 of the combo box is expected to be "secondary", the
        // second item.
        selector.allowNull(false);
        selector.setItems(List.of("main", "secondary"));

        ((JComboBox<?>) selector.getComponent(0)).setSelectedIndex(1);

        // The choice is expected to be reported once, as the item itself.
        assertEquals(List.of("secondary"), chosen);
        assertEquals("secondary", selector.getSelectedItem());
        assertEquals(parent, selector.getParent());
    }

    @Test
    void multipleSelectorStartsUncheckedAndReportsTheCheckedItems()
    {
        List<Object> reports = new LinkedList<>();
        JPanel parent = new JPanel();
        ManagedSelection.putListener("Test.persons", parent, reports::add);
        ActionMultipleSelector<String> selector = new ActionMultipleSelector<>(parent, parent, "Test.persons");
        selector.setItems(List.of("Ann", "Bob", "Cid"));
        // The multiple selector starts with no item checked.
        assertEquals(List.of(), selector.getSelectedItems());

        ((JComboBox<?>) selector.getComponent(0)).setSelectedIndex(2);

        // Index 2 is "Cid"; the report is the list of checked items, so the listener receives a
        // list holding one list.
        assertEquals(List.of(List.of("Cid")), reports);
        assertEquals(List.of(2), selector.getSelectedIndexes());
    }
}
