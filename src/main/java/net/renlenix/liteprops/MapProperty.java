/*
 * Wraps a map as an observable property that is also usable as a Map. Reads go to the map held by
 * the superclass. Writes are copied into the `map` field as well when it is a different object,
 * such as the map passed to the constructor, so both hold the same entries. Each change fires with
 * this wrapper as the new value, and sizeProperty is then set to the new entry count.
 */
package net.renlenix.liteprops;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The Class MapProperty is a property containing a map.
 *
 * @param <P> the generic type
 * @param <Q> the generic type
 */
public class MapProperty<P, Q> extends Property<Map<P, Q>> implements Map<P, Q>
{
    /** The size property. */
    private IntegerProperty sizeProperty = new IntegerProperty();
    
    /** The avoid loop. */
    private boolean avoidMapLoop;
    
    /** The map. */
    private Map<P, Q> map;

    /**
     * Instantiates a new map property.
     */
    public MapProperty()
    {
        super(new HashMap<>());
        map = super.get();
        sizeProperty.set(0);
    }
  
    /**
     * Instantiates a new map property.
     *
     * @param value the value
     */
    public MapProperty(Map<P, Q> value)
    {
        // this() creates the empty inner HashMap with size 0. setValue then copies the given map's
        // entries into it and refills the given map with those same entries.
        this();
        map = value;
        setValue(value);
    }
   
    /**
     * Gets the.
     *
     * @return the map
     */
    @Override
    public Map<P, Q> get()
    {
        // Returns the wrapper rather than the inner map, so edits made through the result still go
        // through put/remove and fire changes.
        return this;
    }
   
    /**
     * Sets the value.
     *
     * @param value the new value
     */
    @Override
    protected void setValue(Map<P, Q> value)
    {
        // Property.fireChanged ends by calling setValue again; this flag makes that nested call
        // return without doing anything.
        if (avoidMapLoop == false)
        {
            avoidMapLoop = true;
            // Entries are copied first because the source may be the `map` field itself, which the
            // next step clears.
            Map<P, Q> list = new HashMap<>();
            Map<P, Q> source = value;
            if (value instanceof MapProperty)
            {
                source = ((MapProperty<P, Q>)value).getValue();
            }
            for (P key : source.keySet())
            {
                list.put(key, source.get(key));
            }
            // After the default constructor, `map` is the superclass map itself, so this mirroring
            // step is skipped.
            if (super.get() != map)
            {
                map.clear();
                map.putAll(list);
            }
            // A snapshot is needed because the live map is cleared and refilled in place, so
            // listeners would otherwise see the new entries as the old ones.
            Map<P, Q> old = new HashMap<>(super.get());
            super.get().clear();
            super.get().putAll(list);
            fireChanged(old, this);
            avoidMapLoop = false;
        }
    }

    /**
     * Fire changed.
     *
     * @param oldList the old list
     * @param newList the new list
     */
    @Override
    protected void fireChanged(Map<P, Q> oldList, Map<P, Q> newList)
    {
        // Nothing fires until the `map` field has been assigned.
        if (map !=null)
        {
            super.fireChanged(oldList, newList);
            // The size is set after the listeners run, so during their call sizeProperty still
            // shows the previous count.
            sizeProperty.set(newList.size());
        }
    }
    
    /**
     * Returns size property.
     *
     * @return the integer property
     */
    public IntegerProperty sizeProperty()
    {
        return sizeProperty;
    }
    
    /**
     * Sizes method.
     *
     * @return the int
     */
    public int size()
    {
        return super.get().size();
    }
    
    public boolean isEmpty()
    {
        return super.get().isEmpty();
    }
    
    public void clear()
    {
        // When not editable, mutators do nothing; put and remove then return null.
        if (isEditable())
        {
            if (super.get() != map)
            {
                map.clear();
            }
            super.get().clear();
            fireChanged(this, this);
        }
    }
    
    public boolean containsKey(Object key)
    {
        return super.get().containsKey(key);
    }
    
    public boolean containsValue(Object value)
    {
        return super.get().containsValue(value);
    }
    
    public Q get(Object key)
    {
        return super.get().get(key);
    }
    
    public Q put(P key, Q value)
    {
        Q ret = null;
        if (isEditable())
        {
            if (super.get() != map)
            {
                map.put(key, value);
            }
            ret = super.get().put(key, value);
            fireChanged(this, this);
        }
        return ret;
    }
    
    public Q remove(Object key)
    {
        Q ret = null;
        if (isEditable())
        {
            if (super.get() != map)
            {
                map.remove(key);
            }
            ret = super.get().remove(key);
            fireChanged(this, this);
        }
        return ret;
    }
    
    public void putAll(Map<? extends P, ? extends Q> mp)
    {
        if (isEditable())
        {
            if (super.get() != map)
            {
                map.putAll(mp);
            }
            super.get().putAll(mp);
            fireChanged(this, this);
        }
    }
    
    public Set<P>keySet()
    {
        return super.get().keySet();
    }
    
    public Collection<Q> values()
    {
        return super.get().values();
    }
    
    public Set<java.util.Map.Entry<P,Q>> entrySet()
    {
        return super.get().entrySet();
    }
}
