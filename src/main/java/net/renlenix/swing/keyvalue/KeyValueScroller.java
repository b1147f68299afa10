/*
 * Shows key/value pairs in a scrolling list and publishes the one selected pair through an
 * observable property. Data comes in through setInput, which clears the selection, empties the
 * list model and refills it. Every change to the model sends a contentsChanged event to the
 * listeners the JList registered on it, so the view follows the data. A selection listener maps
 * the selected row back to the model's element and stores it in the property, or null when no row
 * is selected. One shared renderer draws every row, with the key as label, the value as text and a
 * grey background for the selected row.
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

import net.renlenix.liteprops.Property;
import net.renlenix.swing.text.LabeledLabel;

/**
 * A scrolling panel filled with KeyValues. 
 * An observer property is filled when selection is done in the list.
 * @param <K> Key type
 * @param <V> Value type.
 */
public class KeyValueScroller<K, V> extends JScrollPane
{
   /**
    * Set from the selection listener on every selection change, so it holds the last pair chosen
    * or null; getSelection reads it back.
    */
   private Property<KeyValue<K, V>> selected = new Property<>();
   private JList<KeyValue<K, V>> content;
   /**
    * Serves both as the JList's ListModel and as a java.util.List, so setInput can call clear and
    * addAll directly and the selection listener can look up elements by index.
    */
   private KVListModel model = new KVListModel();
   
   /**
    * Constructor.
    */
   public KeyValueScroller()
   {
      content = new JList<>();
      setViewportView(content);
      // Once this model is set, the JList listens on it, which is how fireEvent reaches the view.
      content.setModel(model);

      
      // With single selection, getSelectedIndex names the only selected pair.
      content.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      content.addListSelectionListener((e) -> 
         {
            // The bounds check keeps an index outside the current model from reaching model.get.
            int i = content.getSelectedIndex();
            // no selection (index -1) gives a null selected value
            KeyValue<K, V> kv = ((i >= 0) && (i < model.size())) ? model.get(i) : null;
            selected.set(kv);
         });
      KVListCellRenderer kvListCellRenderer = new KVListCellRenderer();
      kvListCellRenderer.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK)); 
      content.setCellRenderer(kvListCellRenderer);
      content.setBorder(new EmptyBorder(0, 5, 0, 5));
   }

   /**
    * Gets the selection observable property.
    * @return the property.
    */
   public Property<KeyValue<K, V>> getSelectionProperty()
   {
      return selected;
   }

   /**
    * Gets the selection.
    * @return the selected KeyValue instance.
    */
   public KeyValue<K, V> getSelection()
   {
      return selected.get();
   }

   /**
    * Sets the data to display.
    * @param collection the collection of data.
    */
   public void setInput(Collection<KeyValue<K, V>> collection)
   {
      // If a row was selected, this fires the selection listener, which stores null before the old
      // data is removed.
      content.clearSelection();
      // clear and addAll each fire their own contentsChanged event, so one setInput sends two
      // notifications; addAll fires even for an empty collection.
      model.clear();
      model.addAll(collection);
      revalidate();
   }

   
   /**
    * Sets the data to display.
    * @param collection the collection of data.
    */
   public void setInput(KeyValue<K, V>[] collection)
   {
      // Arrays.asList wraps the array; addAll then copies its elements into the model's own list.
      setInput(Arrays.asList(collection));
   }
   
   /**
    * A renderer that shows KeyValue as a string.  
    */
   @SuppressWarnings("hiding")
   class KVListCellRenderer extends LabeledLabel implements ListCellRenderer<KeyValue<K, V>>
   {
      /**
       * Constructor.
       */
      public KVListCellRenderer()
      {
         super();
      }

      @Override
      public Component getListCellRendererComponent(JList<? extends KeyValue<K, V>> list, KeyValue<K, V> value, int index,
            boolean isSelected, boolean cellHasFocus)
      {
         // The key is converted with toString directly, so each pair must have a non-null key.
         setLabelText(value.getKey().toString());
         // A null value clears the text, since this one renderer draws every cell.
         if (value.getValue() != null)
         {
            setText(value.getValue().toString());
         }
         else
         {
            setText("");
         }
         
         // The background is set on every call because the one renderer instance is reused for
         // each row.
         if (isSelected)
         {
            setBackground(Color.LIGHT_GRAY);
         }
         else
         {
            setBackground(Color.WHITE);
         }
         // The same component is returned for every cell; the JList paints it once per row with
         // the values just set.
         return this;
      }
   }

   /**
    * A list model to use with lists.
    */
   @SuppressWarnings("hiding")
   class KVListModel implements List<KeyValue<K, V>>, ListModel<KeyValue<K, V>>
   {
      /**
       * Backing storage; every mutating method changes this list first and then calls fireEvent.
       */
      private List<KeyValue<K, V>> internal = new LinkedList<>();
      /**
       * The JList's listeners are kept here; addListDataListener never stores the same listener
       * twice.
       */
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

      @Override
      public void addListDataListener(ListDataListener l)
      {
         // One registration per listener means each listener gets one event per change.
         if (!listeners.contains(l))
         {
            listeners.add(l);
         }
      }

      @Override
      public void removeListDataListener(ListDataListener l)
      {
         if (listeners.contains(l))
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
         // Events fire whether or not the call changed anything, for example a remove of an absent
         // element still notifies.
         boolean ret = internal.add(e);
         fireEvent();
         return ret;
      }

      @Override
      public boolean remove(Object o)
      {
         boolean ret = internal.remove(o);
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
         return ret;
      }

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
         return ret;
      }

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
         // Edits made through this view, or through the iterators, go straight to the backing list
         // without a contentsChanged event.
         return internal.subList(fromIndex, toIndex);
      }

      private void fireEvent()
      {
         // Type 0 is CONTENTS_CHANGED, and the range is always 0 to 0 whatever changed, so
         // listeners get no exact range of changed rows.
         ListDataEvent event = new ListDataEvent(this, 0, 0, 0);
         for (ListDataListener listener : listeners)
         {
            listener.contentsChanged(event);
         }
      }
   }
}
