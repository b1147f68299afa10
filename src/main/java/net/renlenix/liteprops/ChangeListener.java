package net.renlenix.liteprops;

/**
 * The listener interface for receiving property change events.
 * The class that is interested in processing a property change
 * event implements this interface.
 *
 * @param <T> the generic type
 */
@FunctionalInterface
public interface ChangeListener<T>
{
    /**
     * Changed.
     *
     * @param oldValue the old value
     * @param newValue the new value
     */
    public void changed(T oldValue, T newValue) ;

}
