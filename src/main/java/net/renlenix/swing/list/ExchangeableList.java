package net.renlenix.swing.list;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * The Class ExchangeableList.
 *
 * @param <T> the datatype of the elements present in the list
 */
public class ExchangeableList<T> extends JList<T>
{	
	/** The model. */
	DefaultListModel<T> model;
	
	/**
	 * Instantiates a new exchangeable list.
	 */
	public ExchangeableList()
	{
		super();
		// Several items can be selected at once, in separate runs, so a drag can carry a
		// non-contiguous group of elements.
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setTransferHandler(new ExchangeableListTransfertHandler<T>());
		// Drops land between items rather than replacing one, so dropped elements are inserted.
		setDropMode(DropMode.INSERT);
		setDragEnabled(true);
		model = new DefaultListModel<T>();        
		setModel(model);
        setLayoutOrientation(JList.HORIZONTAL_WRAP);	
	}
	
	/**
	 * Sets the input.
	 *
	 * @param list the new input
	 */
	public void setInput(List<T> list)
	{
		// Replaces any previous content; the list is copied element by element, so later changes
		// to the caller's list are not reflected.
		model.clear();
		for (T elt : list)
		{
			model.addElement(elt);
		}
	}
	
	/**
	 * Gets the input.
	 *
	 * @return the input
	 */
	public List<T> getInput()
	{
		// Returns a fresh list in model order; editing it does not change what is displayed.
		List<T> ret = new LinkedList<T>();
		for (Enumeration<T> elements = model.elements(); elements.hasMoreElements();)
		{
			ret.add(elements.nextElement());
		}
		return ret;
	}
}
