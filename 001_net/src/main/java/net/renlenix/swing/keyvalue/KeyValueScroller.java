/*
 * Shows key/value pairs as a single-selection scrolling list and publishes the chosen pair through
 * a Property. The inner KVListModel is both the JList's model and a java.util.List, and it fires a
 * change event to the JList after every mutating call, so setInput only has to refill it. The
 * selection listener maps the JList's selected index to the model entry and stores that entry in
 * the property. The inner renderer draws each pair as a labelled label.
 */
package net.renlenix.swing.keyvalue;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;

import net.renlenix.liteprops.Property;
import net.renlenix.swing.text.LabeledLabel;

public class KeyValueScroller<K, V> extends JScrollPane
{
	/**
	 * Written by the selection listener whenever the selection changes, and null while nothing is
	 * selected.
	 */
	private Property<KeyValue<K, V>> selected = new Property<>();
	private JList<KeyValue<K, V>> content;
	/**
	 * Shared by the JList and this class, so entries changed through its List methods reach the
	 * display through its listeners.
	 */
	private KVListModel model = new KVListModel();
   
	public KeyValueScroller()
	{
		super();
		content = new JList<KeyValue<K,V>>();
		setViewportView(content);

		content.setModel(model);
		content.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		content.addListSelectionListener((ListSelectionEvent e) -> 
		{
			int i = content.getSelectedIndex();
			// no selection gives index -1
			KeyValue<K, V> kv = (i >= 0) ? model.get(i) : null;
			selected.set(kv);
		});
		KVListCellRenderer kvListCellRenderer = new KVListCellRenderer();
		kvListCellRenderer.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		content.setCellRenderer(kvListCellRenderer);
		content.setBorder(new EmptyBorder(0, 5, 0, 5));
	}
	
	public Property<KeyValue<K, V>> getSelectionProperty()
	{
		return selected;
	}

	
	public KeyValue<K, V> getSelection()
	{
		return selected.get();
	}
    
	public void setInput( Collection<KeyValue<K, V>> collection)
	{
		// Clearing the selection first makes the listener set the property to null before the rows
		// are replaced, so no old pair stays published as selected.
		content.clearSelection();
		// clear and addAll each fire their own change event, so the JList is notified twice per
		// setInput.
		model.clear();
		model.addAll(collection);
		this.revalidate();
	}
    
	public void setInput(KeyValue<K, V>[] collection)
	{
		setInput(Arrays.asList(collection));
	}
	
	/**
	 * One renderer instance draws every cell: it is reconfigured on each call and then returned,
	 * so every property it shows must be set each time. A null key throws, because its toString is
	 * called directly.
	 */
	class KVListCellRenderer extends LabeledLabel implements ListCellRenderer<KeyValue<K, V>>
	{
		
		@Override
		public Component getListCellRendererComponent(JList<? extends KeyValue<K, V>> list, KeyValue<K, V> value, int index,
				                                        boolean isSelected, boolean cellHasFocus)
        {
			setLabelText(value.getKey().toString());
			// With a null value the text is cleared, because the renderer is reused.
			if (value.getValue() != null)
			{
	            setText(value.getValue().toString());
			}
			else
			{
	            setText("");
			}
            
            // The background is set in both branches, because the reused renderer would otherwise
            // keep the grey from a previously drawn selected row.
            if (isSelected) 
            {
				setBackground(Color.LIGHT_GRAY);
            }
            else 
            {
				setBackground(Color.WHITE);
            }
            
            return this;
        }
    }

    /**
     * Read methods delegate straight to a LinkedList. Each mutating method delegates, then fires
     * one event even when nothing changed; for example, removing an absent element returns false
     * but still notifies.
     */
    class KVListModel implements List<KeyValue<K, V>>, ListModel<KeyValue<K, V>>
    {
    	private List<KeyValue<K, V>> internal = new LinkedList<>();
    	private List<ListDataListener> listeners = new LinkedList<>();
    	
		@Override
		public int getSize()
		{
			return internal.size();
		}

		@Override
		public KeyValue<K, V> getElementAt(int index)
		{
			return internal.get(index);
		}

		/**
		 * Duplicates are ignored, so a listener registered twice still receives one event per
		 * change.
		 */
		@Override
		public void addListDataListener(ListDataListener l)
		{
			if (!listeners .contains(l))
			{
				listeners.add(l);
			}
		}

		@Override
		public void removeListDataListener(ListDataListener l)
		{
			if (listeners .contains(l))
			{
				listeners.remove(l);
			}
		}

		@Override
		public int size()
		{
			return internal.size();
		}

		@Override
		public boolean isEmpty()
		{
			return internal.isEmpty();
		}

		@Override
		public boolean contains(Object o)
		{
			return internal.contains(o);
		}

		@Override
		public Iterator<KeyValue<K, V>> iterator()
		{
			return internal.iterator();
		}

		@Override
		public Object[] toArray()
		{
			return internal.toArray();
		}

		@Override
		public <T> T[] toArray(T[] a)
		{
			return internal.toArray(a);
		}

		@Override
		public boolean add(KeyValue<K, V> e)
		{
			boolean ret =  internal.add(e);
			fireEvent();
			return ret;
		}

		@Override
		public boolean remove(Object o)
		{
			boolean ret =  internal.remove(o);
			fireEvent();
			return ret;
		}

		@Override
		public boolean containsAll(Collection<?> c)
		{
			return internal.containsAll(c);
		}

		@Override
		public boolean addAll(Collection<? extends KeyValue<K, V>> c)
		{
			boolean ret = internal.addAll(c);
			fireEvent();
			return ret;
		}

		@Override
		public boolean addAll(int index, Collection<? extends KeyValue<K, V>> c)
		{
			boolean ret = internal.addAll(index, c);
			fireEvent();
			return ret;
		}

		@Override
		public boolean removeAll(Collection<?> c)
		{
			boolean ret = internal.removeAll(c);
			fireEvent();
			return ret;
		}

		@Override
		public boolean retainAll(Collection<?> c)
		{
			boolean ret = internal.retainAll(c);
			fireEvent();
			return ret;
		}

		@Override
		public void clear()
		{
			internal.clear();
			fireEvent();
		}

		@Override
		public KeyValue<K, V> get(int index)
		{
			return internal.get(index);
		}

		@Override
		public KeyValue<K, V> set(int index, KeyValue<K, V> element)
		{
			KeyValue<K, V> ret = internal.set(index, element);
			fireEvent();
			return ret;		}

		@Override
		public void add(int index, KeyValue<K, V> element)
		{
			internal.add(index, element);
			fireEvent();
		}

		@Override
		public KeyValue<K, V> remove(int index)
		{
			KeyValue<K, V> ret = internal.remove(index);
			fireEvent();
			return ret;		}

		@Override
		public int indexOf(Object o)
		{
			return internal.indexOf(o);
		}

		@Override
		public int lastIndexOf(Object o)
		{
			return internal.lastIndexOf(o);
		}

		@Override
		public ListIterator<KeyValue<K, V>> listIterator()
		{
			return internal.listIterator();
		}

		@Override
		public ListIterator<KeyValue<K, V>> listIterator(int index)
		{
			return internal.listIterator(index);
		}

		@Override
		public List<KeyValue<K, V>> subList(int fromIndex, int toIndex)
		{
			return internal.subList(fromIndex, toIndex);
		}
    	
    	private void fireEvent()
    	{
    		// Event type 0 is ListDataEvent.CONTENTS_CHANGED. The index range is 0 to 0 for every
    		// change, and listeners are called in registration order.
    		ListDataEvent event = new ListDataEvent(this, 0, 0, 0);
    		for (ListDataListener listener : listeners)
    		{
    			listener.contentsChanged(event);
    		}
    	}
    }

}
