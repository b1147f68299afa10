package net.renlenix.liteprops.tree;

/**
 * The Class TreePropertyTree is a tree structure of properties with branches and nodes.
 *
 * @param <P> the type of the property tree class (Q is special branche)
 * @param <Q> the type of the property tree class (P is special leaf)
 */
public class TreePropertyTree<P,Q>
{
    /** The head node. */
    TreePropertyNode<P,Q> root;

    /**
     * Gets the root.
     *
     * @return the root
     */
    TreePropertyNode<P,Q> getRoot()
    {
        return root;
    }

    /**
     * Sets the root.
     *
     * @param root the new root
     */
    void setRoot(TreePropertyNode<P,Q> root)
    {
        this.root = root;
    }
   
}
