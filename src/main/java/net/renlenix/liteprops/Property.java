package net.renlenix.liteprops;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class Property is the necessary container for all properties.
 *
 * @param <T> the generic type
 */
public class Property<T>
{
    /** The logger. */
    private static Logger logger = LoggerFactory.getLogger(Property.class);

    /** The listeners. */
    private transient List<ChangeListener<T>> listeners;

    /** The value. */
    private T value;

    /** The property from which this one is linked. */
    private transient Property<T> linkedFrom;
    
    /** The properties to which this one is linked. */
    private transient List<Property<T>> linkedTo;

    /** The property with which this one is bound. */
    private transient Property<T> bound;

    /** Used to avoid infinite loop. */
    private boolean avoidLoop;

    /** The editable. */
    private boolean editable;

    /**
     * Instantiates a new property.
     */
    public Property()
    {
        listeners = new LinkedList<>();
        linkedTo = new LinkedList<>();
        editable = true;
    }

    /**
     * Instantiates a new property.
     *
     * @param value
     *            the value
     */
    public Property(final T value)
    {
        listeners = new LinkedList<>();
        linkedTo = new LinkedList<>();
        editable = true;
        this.value = value;
    }

    /**
     * Instantiates a new property.
     *
     * @param editable
     *            whether the actual property is editable or not.
     */
    protected Property(final boolean editable)
    {
        listeners = new LinkedList<>();
        linkedTo = new LinkedList<>();
        this.editable = editable;
    }

    /**
     * Instantiates a new property.
     *
     * @param value
     *            the value
     * @param editable
     *            whether the actual property is editable or not.
     */
    protected Property(final T value, final boolean editable)
    {
        listeners = new LinkedList<>();
        linkedTo = new LinkedList<>();
        this.editable = editable;
        this.value = value;
    }

    /**
     * Reads the editable state.
     * 
     * @return true, if is editable
     */
    protected boolean isEditable()
    {
        return editable;
    }

    /**
     * Sets the value.
     *
     * @param newValue
     *            the new value
     * @return true, if successful
     */
    public boolean set(final T newValue)
    {
        if (this.linkedFrom() == null)
        {
            if (editable)
            {
                setValue(newValue);
                return true;
            }
        }
        return false;
    }

    /**
     * Add change listener to the property.
     *
     * @param listener
     *            the listener
     */
    public void addListener(final ChangeListener<T> listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener from the property.
     *
     * @param listener
     *            the listener
     */
    public void removeListener(final ChangeListener<T> listener)
    {
        if (listeners.contains(listener))
        {
            listeners.remove(listener);
        }
    }

    /**
     * Gets the property value.
     *
     * @return the value
     */
    public T get()
    {
        if (linkedFrom != null)
        {
            return linkedFrom.get();
        }
        return value;
    }

    /**
     * Link from ? To which property this one is linked.
     *
     * @return the property
     */
    protected Property<?> linkedFrom()
    {
        return linkedFrom;
    }
    
    /**
     * Is loop avoided.
     *
     * @return the boolean
     */
    protected boolean isAvoidLoop()
    {
        return avoidLoop;
    }
    
    /**
     * Sets the avoid loop.
     *
     * @param flag the new avoid loop
     */
    protected void setAvoidLoop(boolean flag)
    {
        avoidLoop = flag;
    }

    /**
     * Sets the value locally (and warn listeners).
     *
     * @param newValue
     *            the new value
     */
    protected void setValue(final T newValue)
    {
        if (avoidLoop == false)
        {
            avoidLoop = true;
            T oldValue = value;
            value = newValue;
            fireChanged(oldValue, newValue);
            avoidLoop = false;
        }
    }

    /**
     * Gets the value without apply call on linkedFrom if existing.
     *
     * @return the value
     */
    protected T getValue()
    {
        return value;
    }
    
    /**
     * Fires "changed" to the different targets.
     */
    public void fireChanged()
    {
        boolean previous = avoidLoop;
        avoidLoop = true;
        fireChanged(value, value);
        avoidLoop = previous;
    }

    /**
     * Fire changed.
     *
     * @param oldValue the old value
     * @param newValue the new value
     */
    protected void fireChanged(final T oldValue, final T newValue)
    {
        for (ChangeListener<T> listener : new LinkedList<>(listeners))
        {
            try
            {
                listener.changed(oldValue,  newValue);
            }
            catch (Exception e)
            {
                logger.error("Error calling listener", e);
            }
        }

        for (Property<T> link : linkedTo)
        {
            link.setValue(newValue);
        }

        if (bound != null)
        {
            if ((bound.value != newValue) && (! bound.avoidLoop))
            {
                avoidLoop = true;
                bound.setValue(newValue);
                avoidLoop = false;
            }
            else
            {
                setValue(newValue);
            }
        }
        else
        {
            setValue(newValue);
        }
    }

    /**
     * Links the value to another property.
     *
     * @param origin the origin
     * @return true, if successful
     */
    public boolean link(final Property<T> origin)
    {
        if ((origin == null) || (bound != null))
        {
            return false;
        }
        unlink();
        linkedFrom = origin;
        linkedFrom.linkTo(this);
        setValue(linkedFrom.value);
        return true;
    }

    /**
     * Links the value to another property.
     *
     * @param destination the destination
     */
    private void linkTo(final Property<T> destination)
    {
        if (!linkedTo.contains(destination))
        {
            linkedTo.add(destination);
        }
    }

    /**
     * Unlinks the value with the ancestor marker.
     */
    public void unlink()
    {
        if (linkedFrom != null)
        {
            linkedFrom.linkedTo.remove(this);
            linkedFrom = null;
        }
    }

    /**
     * Tests whether this property is linked.
     *
     * @return true, if the property is linked
     */
    public boolean isLinked()
    {
        return linkedFrom != null;
    }

    /**
     * Binds two properties together. This means each one will be linked to the other.
     *
     * @param duplicate the duplicate
     * @return true, if successful
     */
    public boolean bind(final Property<T> duplicate)
    {
        boolean doIt = false;
        if ((bound == null) && (duplicate.bound == null))
        {
            setValue(duplicate.value);
            doIt = true;
        }
        else if ((bound == null) && (duplicate.bound != this))
        {
            duplicate.unbind();
            setValue(duplicate.value);
            doIt = true;
        }
        else if ((bound == null) && (duplicate.bound == this))
        {
            doIt = true;
        }
        if (doIt)
        {
            this.bound = duplicate;
            duplicate.bound = this;
        }
        return doIt;
    }

    /**
     * Unbind property.
     */
    public void unbind()
    {
        if (bound != null)
        {
            bound.bound = null;
            bound = null;
        }
    }

    /**
     * Tests whether the property is bound.
     *
     * @return true, if the property is bound
     *
     */
    public boolean isBound()
    {
        return bound != null;
    }
}
