package net.renlenix.swing.misc;

/**
 * The Class CheckComboStore.
 *
 * @param <T> the type of stored elements
 */
public class CheckComboStore<T>
{
	/** The id. */
	private T id;
	
	/** The state. */
	private boolean state;
	
	/**
	 * Instantiates a new check combo store.
	 *
	 * @param id    the identifier
	 * @param state the state
	 */
	public CheckComboStore(T id, Boolean state)
	{
		super();
		this.id = id;
		// The Boolean is unboxed here, so passing null throws NullPointerException.
		this.state = state;
	}
	
	/**
	 * Sets the identifier.
	 *
	 * @param id the new identifier
	 */
	public void setId(T id)
	{
		this.id = id;
	}
	
	/**
	 * Sets the state.
	 *
	 * @param state the new state
	 */
	public void setState(boolean state)
	{
		this.state = state;
	}
	
	/**
	 * Gets the identifier.
	 *
	 * @return the identifier
	 */
	public T getId()
	{
		return id;
	}
	
	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public boolean getState()
	{
		return state;
	}
}
