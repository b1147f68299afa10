/*
 * Shows a list of persons either as a stack of PersonInfoPanel views or as a table, and can add
 * one column per scene marking which persons appear in it. The ListedView and the scroll pane
 * holding the table fill the same area, and showPersons makes exactly one of them visible.
 * showPersonsXScenes loads the scene map into the inner table model, orders the scenes, and then
 * calls showPersons in table mode.
 */
package net.renlenix.writekeeper.gui.crossviews;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import net.renlenix.glideui.GliderUi;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.panels.ListedView;
import net.renlenix.swing.table.Table;
import net.renlenix.utils.MultiMessages;
import net.renlenix.utils.StreamLister;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.data.elements.story.Scene;
import net.renlenix.writekeeper.gui.persons.PersonInfoPanel;

public class CrossViewsContentView extends JPanel {
	private static final int ELEMENTHEIGHT = 0;

	/**
	 * Panel mode; holds one PersonInfoPanel per person.
	 */
	private ListedView listedView = new ListedView();
	private PersonsTableModel tableModel = new PersonsTableModel();
	/**
	 * Table mode; the model's scene columns are set only by showPersonsXScenes.
	 */
	private Table table = new Table(tableModel);
	private JScrollPane scrollPane;
	private GliderUi gliderUi;

	public CrossViewsContentView(GliderUi ui) {
		gliderUi = ui;
		setLayout(new PercentLayout());
		listedView.setElementHeight(ELEMENTHEIGHT);
		listedView.setVisible(false);
		// Both children take the full area, so their visibility alone decides which one shows.
		add(listedView, new PercentConstraints(0.0, 0, 1, 1));
		
		table.setApplyButtonText("Appliquer");
		table.setCancelButtonText("Annuler");
		table.setDialogTitle("Test de JSTable");
		table.setCompactButtonText("Compacter");

		// Ajoute la mise en évidence alternée des lignes.
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// Rows alternate starting with row 0 in light gray, whatever the selection state.
				c.setBackground(row % 2 == 0 ? Color.LIGHT_GRAY : Color.WHITE);
				return c;
			}
		});

		scrollPane = new JScrollPane(table);
		scrollPane.setVisible(false);
		add(scrollPane, new PercentConstraints(0, 0, 1, 1));
	}
	
	
	/**
	 * useTable picks the table of names and aliases, with a column a scene set by
	 * showPersonsXScenes; otherwise one PersonInfoPanel is built per person, with toShow and
	 * others passed through unchanged.
	 */
	public void showPersons(List<Person> personsList, List<String> toShow, List<Integer> others, boolean useTable) {
		if(useTable) {
			listedView.setVisible(false);
			scrollPane.setVisible(true);
			// The model copies the list, so later changes to personsList are not seen until the
			// next call.
			tableModel.setList(personsList);
			// Scene columns from an earlier showPersonsXScenes call stay, because only the row
			// data is refreshed here.
			tableModel.fireTableDataChanged();
		}
		else {
			// A new panel is built for each person on every call; the previous panels are replaced
			// by setContent.
			List<JPanel> panelsList = new LinkedList<JPanel>();
			for(Person person : personsList) {
				PersonInfoPanel personPanel = new PersonInfoPanel(gliderUi, person, toShow, others);
				panelsList.add(personPanel);
			}
			listedView.setContent(panelsList);
			scrollPane.setVisible(false);
			listedView.setVisible(true);
		}
	}
	
	/**
	 * Shows the persons in the table, with a column a scene, by date, marking the persons it holds.
	 */
	public void showPersonsXScenes(List<Person> personsList, Map<Scene, List<Person>> personScenesMap) {
		tableModel.personScenesMap = personScenesMap;
		// Scenes are taken from the map's keys and ordered by getDate, which fixes the
		// left-to-right order of the scene columns.
		tableModel.scenes = StreamLister.getByComparison(new ArrayList<>(personScenesMap.keySet()), (a, b) -> a.getDate().compareTo(b.getDate()));
		showPersons(personsList, null, null, true);
		// Fired after showPersons so that the table re-reads getColumnCount and the headers for
		// the new scenes.
		tableModel.fireTableStructureChanged();
	}
	
	
	/********************************************************
	 * Inner classes
	 ********************************************************/

	class PersonsTableModel extends AbstractTableModel {

		private String[] headers = new String[] {MultiMessages.get("Person.name"), MultiMessages.get("Person.surname")};
		private List<Person> persons = new LinkedList<Person>();
		/**
		 * Empty by default, so the table has only the two name columns until showPersonsXScenes is
		 * called.
		 */
		private Map<Scene, List<Person>> personScenesMap = new HashMap<>();
		private List<Scene> scenes = new ArrayList<>();

		public void setList(List<Person> list) {
			persons.clear();
			persons.addAll(list);
		}

		@Override
		public int getColumnCount() {
			// With 2 header columns and 3 scenes, this gives 5 columns.
			return headers.length + scenes.size();
		}

		@Override
		public String getColumnName(int columnIndex) {
			// Column 3 maps to scenes.get(1), since the scene columns start after the headers.
			return (columnIndex < headers.length) ? headers[columnIndex] : scenes.get(columnIndex - headers.length).getName();
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			switch (columnIndex) {
			case 0:
			case 1:
				return String.class;
			default:
				return Object.class;
			}
		}

		@Override
		public int getRowCount() {
			return persons.size();
		}

		@Override
		public Object getValueAt(int row, int col) {
			Object ret = null;
			// Rows out of range yield null.
			if ((row >= 0) && (row < persons.size())) {
				Person person = persons.get(row);
				switch (col) {
				case 0:
					ret = person.getName();
					break;
				case 1:
					ret = person.getAlias();
					break;
				default:
					// A cell shows "X" when that scene's person list contains the row's person;
					// the test relies on Person equality.
					ret = personScenesMap.get(scenes.get(col - headers.length)).contains(person) ? "X" : "";
				}
			}
			return ret;
		}
	}

}
