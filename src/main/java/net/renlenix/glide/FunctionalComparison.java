package net.renlenix.glide;

/**
 * This functional interface allows to compare two Elements.
 */
@FunctionalInterface
public interface FunctionalComparison
{
   
   /**
    * The compare method.
    *
    * @param element1 the element 1
    * @param element2 the element 2
    * @return an int resulting from comparison of element 1 and element 2
    * @throws GException if the comparison fails
    */
   int compare(Object element1, Object element2) throws net.renlenix.glide.GException;
}
