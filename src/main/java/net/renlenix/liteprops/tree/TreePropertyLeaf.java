package net.renlenix.liteprops.tree;

/**
 * The Class TreePropertyLeaf references a leaf of a tree.
 *
 * @param <P> the type of the property parent (must implement Equals)
 * @param <Q> the type of the property value (must implement Equals)
 */
public class TreePropertyLeaf<P,Q> 
{
    /** The data. */
    Q data;
    
    /** The parent. */
    TreePropertyNode<P,Q> parent;

    /**
     * Gets the data.
     *
     * @return the data
     */
    Q getData()
    {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param data the new data
     */
    void setData(Q data)
    {
        this.data = data;
    }

    /**
     * Gets the parent.
     *
     * @return the parent
     */
    TreePropertyNode<P,Q> getParent()
    {
        return parent;
    }

    /**
     * Sets the parent.
     *
     * @param parent the new parent
     */
    void setParent(TreePropertyNode<P,Q> parent)
    {
        this.parent = parent;
    }
}
