/*
 * Checks the cross-views tab against the two-scene story built by RibbonViewTest. Its table has
 * one row per person and one column per scene, with "X" where the person is in the scene. A second
 * test checks that showPersons fires exactly one change event on the table's model.
 */
package net.renlenix.writekeeper.gui.crossviews;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

import net.renlenix.writekeeper.gui.storyline.scene.RibbonViewTest;

class CrossViewsRibbonTabTest extends RibbonViewTest
{
	@Test
	void crossViewsTabShowsThePersonsOfEachScene() throws Exception
	{
		assertTrue(showTab("CrossViewsRibbonTab.title", "crossViews"));
		JTable table = find((CrossViewsContentView) gui.getCardPane("crossViews"), JTable.class).get(0);
		List<List<Object>> rows = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			// Column 1 is skipped; only the name and the two scene columns are compared.
			rows.add(List.of(table.getValueAt(row, 0), table.getValueAt(row, 2), table.getValueAt(row, 3)));
		}
		// Meeting (1801) comes before Departure (1802) even though it was created after it, so the
		// scene columns follow the scene dates.
		assertEquals(List.of("Meeting", "Departure"), List.of(table.getColumnName(2), table.getColumnName(3)));
		assertEquals(List.of(List.of("Ann", "X", ""), List.of("Bob", "X", "X"), List.of("Cid", "", "X")), rows);
	}

	@Test
	void personsShownInTheTableTellTheTableItsRowsChanged() throws Exception
	{
		CrossViewsContentView pane = (CrossViewsContentView) gui.getCardPane("crossViews");
		List<TableModelEvent> events = new ArrayList<>();
		find(pane, JTable.class).get(0).getModel().addTableModelListener(events::add);
		// invokeAndWait runs showPersons on the event thread and returns only once it has
		// finished, so the events list is complete when it is counted.
		SwingUtilities.invokeAndWait(() -> pane.showPersons(List.of(), null, null, true));
		assertEquals(1, events.size());
	}
}
