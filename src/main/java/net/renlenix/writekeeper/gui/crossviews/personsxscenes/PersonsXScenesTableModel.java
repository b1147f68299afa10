/*
 * Table model with one row per person and two columns, name and alias, whose headers come from
 * MultiMessages. setList replaces the rows by copying the given list.
 */
package net.renlenix.writekeeper.gui.crossviews.personsxscenes;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.elements.persons.Person;

public class PersonsXScenesTableModel extends AbstractTableModel {

	private String[] headers = new String[] {MultiMessages.get("Person.name"), MultiMessages.get("Person.surname")};
	private List<Person> persons = new LinkedList<Person>();

	/**
	 * Clears and copies, so the model keeps its own list; callers must fire a table event
	 * themselves for the view to refresh.
	 */
	public void setList(List<Person> list) {
		persons.clear();
		persons.addAll(list);
	}

	@Override
	public int getColumnCount() {
		return headers.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return headers[columnIndex];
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
		// Rows out of range, and any column other than 0 or 1, yield null.
		if ((row >= 0) && (row < persons.size())) {
			Person person = persons.get(row);
			switch (col) {
			case 0:
				ret = person.getName();
				break;
			case 1:
				ret = person.getAlias();
				break;
			}
		}
		return ret;
	}
}
