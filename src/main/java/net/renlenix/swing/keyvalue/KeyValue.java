package net.renlenix.swing.keyvalue;

/**
 * A key and its value, ordered by the text of the key.
 *
 * @param <K> the type of the key
 * @param <V> the type of the value
 */
public class KeyValue<K, V> implements Comparable<KeyValue<K, V>>
{
	/** The key. */
	private K key;

	/** The value. */
	private V value;

	/**
	 * Instantiates a new key value.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public KeyValue(K key, V value)
	{
		this.key = key;
		this.value = value;
	}

	public K getKey()
	{
		return key;
	}

	public V getValue()
	{
		return value;
	}

	@Override
	public int compareTo(KeyValue<K, V> other)
	{
		return String.valueOf(key).compareTo(String.valueOf(other.key));
	}
}
