package net.renlenix.utils;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A source of elements, with helpers that filter and sort lists into new lists.
 *
 * @param <T> the type of the elements
 */
public interface StreamLister<T>
{
	/**
	 * Gets the elements.
	 *
	 * @return the elements
	 */
	List<T> getElements();

	/**
	 * Gets the elements sorted.
	 *
	 * @param comparator the comparator
	 * @return a new sorted list
	 */
	default List<T> getElementsByComparison(Comparator<T> comparator)
	{
		return getByComparison(getElements(), comparator);
	}

	/**
	 * Sorts a list into a new one.
	 *
	 * @param <T> the type of the elements
	 * @param list the list
	 * @param comparator the comparator
	 * @return a new sorted list
	 */
	static <T> List<T> getByComparison(List<T> list, Comparator<T> comparator)
	{
		return list.stream().sorted(comparator).collect(Collectors.toList());
	}

	/**
	 * Filters a list into a new one.
	 *
	 * @param <T> the type of the elements
	 * @param list the list
	 * @param filter the filter
	 * @return a new list with the elements that pass the filter
	 */
	static <T> List<T> getByFilter(List<T> list, Predicate<T> filter)
	{
		return list.stream().filter(filter).collect(Collectors.toList());
	}
}
