/*
 * Checks the persons tab on the base story: ordering by the role property, filtering by a role
 * value, switching to the list view, and opening a person from its title button.
 */
package net.renlenix.writekeeper.gui.persons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import net.renlenix.glideui.utils.PropertySelectionAction;
import net.renlenix.swing.action.ActionRadioButton;
import net.renlenix.swing.action.ActionSelector;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.gui.storyline.scene.RibbonViewTest;

class PersonsRibbonTabTest extends RibbonViewTest
{
	@Test
	void personsTabOrdersByAPropertyFiltersByAValueAndATitleOpensThePerson() throws Exception
	{
		assertTrue(showTab("PersonsRibbon.persons", "filteredPersons"));
		PersonsContentView view = (PersonsContentView) gui.getCardPane("filteredPersons");
		PersonsRibbonTab tab = find(gui, PersonsRibbonTab.class).get(0);
		// Ordering by role puts the two heroes first: Ann and Cid stay in name order between
		// themselves, and Bob, the villain, comes last.
		SwingUtilities.invokeAndWait(() -> find(find(tab, ActionSelector.class).get(0), JComboBox.class).get(0).setSelectedItem("role"));
		assertEquals(List.of("Ann", "Cid", "Bob"), names(find(view, JTable.class).get(0)));

		// the key, then the value
		List<JComboBox> filter = find(find(tab, PropertySelectionAction.class).get(0), JComboBox.class);
		SwingUtilities.invokeAndWait(() -> filter.get(0).setSelectedItem("role"));
		SwingUtilities.invokeAndWait(() -> filter.get(1).setSelectedItem("villain"));
		// Bob is the only person whose role is villain.
		assertEquals(List.of("Bob"), names(find(view, JTable.class).get(0)));

		// Clicks only the radio button whose text matches the list label, which brings up the
		// title buttons that titles() and open() read.
		for (ActionRadioButton button : find(tab, ActionRadioButton.class))
		{
			if (button.getText().equals(MultiMessages.get("Ribbon.scenes.show.list")))
			{
				SwingUtilities.invokeAndWait(button::doClick);
			}
		}
		assertEquals(List.of("Bob"), titles(view));
		// open clicks Bob's title button and returns the name of the element selected on the
		// Persons page.
		assertEquals("Bob", open(view, "Bob", Persons.class));
	}

	/**
	 * Collects column 0 of every row in display order.
	 */
	private static List<Object> names(JTable table)
	{
		List<Object> names = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			names.add(table.getValueAt(row, 0));
		}
		return names;
	}
}
