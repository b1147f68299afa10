package net.renlenix.writekeeper.gui.persons;

import java.awt.Color;
import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import net.renlenix.glideui.GliderUi;
import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;
import net.renlenix.swing.panels.ListedView;
import net.renlenix.swing.table.Table;
import net.renlenix.utils.MultiMessages;
import net.renlenix.writekeeper.data.elements.persons.Person;
import net.renlenix.writekeeper.gui.Gui;

/**
 * The content view showing Persons as cards or as a table.
 */
public class PersonsContentView extends JPanel implements ListSelectionListener
{
	
	/** The height of the cards. */
	private static final int ELEMENTHEIGHT = 0;
	
	/** The listed view. */
	private ListedView listedView = new ListedView();
	
	/** The table model. */
	private PersonsTableModel tableModel = new PersonsTableModel();
	
	/** The table. */
	private Table table = new Table(tableModel);
	
	/** The scroll pane. */
	private JScrollPane scrollPane;
	
	/** The gui. */
	private GliderUi gliderUi;
	
	/** The complete persons list. */
	private List<Person> completePersons;
	

    /**
     * Instantiates a new persons content view.
	 * @param ui the Gui to use
     */
    public PersonsContentView(GliderUi ui)
    {
    	super();
		gliderUi = ui;
		setLayout(new PercentLayout());

		// ELEMENTHEIGHT is 0, and that value is handed to the listed view as the card height.
		listedView.setElementHeight(ELEMENTHEIGHT);
		listedView.setVisible(false);
		// Both views fill the whole panel, one over the other, and visibility decides which one
		// shows; both start hidden until showPersons is called.
		add(listedView, new PercentConstraints(0.0, 0.0, 1.0, 1.0));

        final ListSelectionModel tableSelectionModel = table.getSelectionModel();
        tableSelectionModel.addListSelectionListener(this);		

        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
            @Override
            public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
            {
                final Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // The light gray and white stripes depend only on the row index; a selected row
                // keeps the selection background.
                if (!isSelected)
                {
                    c.setBackground(row % 2 == 0 ? Color.LIGHT_GRAY : Color.WHITE);
                }
                return c;
            }
        });

		scrollPane = new JScrollPane(table);
		scrollPane.setVisible(false);
		add(scrollPane, new PercentConstraints(0.0, 0.0, 1.0, 1.0));
    }

    /**
     * Show persons as cards or as a table.
	 * @param personsList the persons to show
	 * @param toShow the properties names to show
	 * @param others the other information to show
	 * @param useTable true to show a table, false to show cards
     */
    public void showPersons(final List<Person> personsList, List<String> toShow, List<Integer> others, boolean useTable)
    {
    	// The copy keeps the table row indexes matched to the persons that valueChanged looks up.
    	completePersons = new LinkedList<>(personsList);
    	if (useTable)
    	{
            listedView.setVisible(false);
    		scrollPane.setVisible(true);
    		tableModel.setList(completePersons, toShow, others);
    		// The structure changed event is needed because the number of columns follows toShow.
    		tableModel.fireTableStructureChanged();
    		// compact is called after the structure change, once the new columns exist.
    		table.compact();
    	}
    	else
    	{
			final List<JPanel> panelsList = new LinkedList<>();
			for (final Person person : personsList)
			{
				final PersonInfoPanel personPanel = new PersonInfoPanel(gliderUi, person, toShow, others);
				panelsList.add(personPanel);
			}

			listedView.setContent(panelsList);

        	scrollPane.setVisible(false);
        	listedView.setVisible(true);
        }
    }
    
    /**
     * The Class PersonsTableModel for table view of person.
     */
    class PersonsTableModel extends AbstractTableModel
    {
	 	
	 	/** The persons. */
	 	private List<Person> persons = new LinkedList<>();
	 	
	 	/** The properties to show. */
	 	private List<String> toShow = new LinkedList<>();
	 	
	 	/**
	 	 * Sets the list.
		 *
	 	 * @param list the list of Persons to show
		 * @param toShow the properties names to show
		 * @param others the other information to show
	 	 */
	 	public void setList(final List<Person> list, List<String> toShow, List<Integer> others)
	 	{
	 		persons.clear();
	 		persons.addAll(list);
	 		this.toShow.clear();
	 		this.toShow.addAll(toShow);
	 		// TODO show others
		}
	    
	    /**
    	 * Gets the column count.
		 *
    	 * @return the column count
    	 */
    	@Override
	    public int getColumnCount()
	    {
	        // Two fixed columns, name and surname, come first, so property column k maps to toShow
	        // index k - 2.
	        return 2 + toShow.size();
	    }

	    /**
    	 * Gets the column name.
		 *
    	 * @param columnIndex the index of the column, starting at 0
    	 * @return the column name
    	 */
        @Override
        public String getColumnName(int columnIndex)
        {
        	if (columnIndex == 0)
        	{
        		return MultiMessages.get("Person.name");
        	}
        	else if (columnIndex == 1)
        	{
        		return MultiMessages.get("Person.surname");
        	}
        	else
        	{
        		// Any index of 2 or more is a property name; an index past the end throws
        		// IndexOutOfBoundsException.
        		return toShow.get(columnIndex - 2);
        	}
        }

        /**
    	 * Gets the column class.
		 *
    	 * @param columnIndex the index of the column, starting at 0
    	 * @return the column class, always String.class
    	 */
    	@Override
        public Class<?> getColumnClass(int columnIndex)
        {
        	return String.class;
        }
        
        /**
    	 * Gets the row count.
		 *
    	 * @return the row count
    	 */
    	@Override
	    public int getRowCount()
	    {
            return persons.size();
	    }

        /**
    	 * Gets the value at.
		 *
    	 * @param row the row index, starting at 0
    	 * @param col the col
    	 * @return the value
    	 */
        @Override
        public Object getValueAt(int row, int col)
        {
        	Object ret = null;
        	
        	// A row out of range gives null instead of throwing.
        	if ((row >= 0) && (row < persons.size()))
        	{
        		final Person person = persons.get(row);

        		switch(col)
        		{
        		case 0:
            		ret = (person == null) ? "" : person.getName();
            		break;

        		case 1:
            		ret = (person == null) ? "" : person.getAlias();
            		break;
            		
        		default:
            		// Unlike the first two columns, a null person is not guarded here.
            		ret = person.getProp(toShow.get(col - 2));
            		break;
        		}
        	}
            return ret;
        }
    }

	/** 
	 * React on the selection of one row.
	 * Shows the page of the selected person.
	 * 
	 * @param e the ListSelectionEvent
	 */
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		// Only the lowest selected row is used, and selecting a row jumps straight to that
		// person's page.
		if (!lsm.isSelectionEmpty())
		{
			final int minIndex = lsm.getMinSelectionIndex();
			Persons.goToPerson(Gui.getGuiInstance(), completePersons.get(minIndex));
		}
	}
}
