package net.renlenix.liteprops.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class TreePropertyNode references a node of a tree.
 *
 * @param <P> the type of the property value (must implement Equals)
 * @param <Q> the type of the property parent (must implement Equals)
 */
public class TreePropertyNode<P,Q>
{
    /** The data. */
    P data;
    
    /** The parent. */
    TreePropertyNode<P,Q> parent;
    
    /** The children. */
    List<TreePropertyNode<P,Q>> children;
    
    /** The leafs. */
    List<TreePropertyLeaf<P,Q>> leafs;

    /**
     * Instantiates a new tree property node.
     */
    public TreePropertyNode()
    {
        children = new ArrayList<>();
        leafs = new ArrayList<>();
    }
    
    /**
     * Gets the data.
     *
     * @return the data
     */
    P getData()
    {
        return data;
    }
    
    /**
     * Sets the data.
     *
     * @param data the new data
     */
    void setData(P data)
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
    
    /**
     * Gets the children.
     *
     * @return the children
     */
    List<TreePropertyNode<P,Q>> getChildren()
    {
        return children;
    }
    
    /**
     * Sets the children.
     *
     * @param children the new children
     */
    void setChildren(List<TreePropertyNode<P,Q>> children)
    {
        this.children = children;
    }
    
    /**
     * Clear children.
     */
    void clearChildren()
    {
        children.clear();
    }
    
    /**
     * Gets the leafs.
     *
     * @return the leafs
     */
    List<TreePropertyLeaf<P,Q>> getLeafs()
    {
        return leafs;
    }
    
    /**
     * Sets the leafs.
     *
     * @param leafs the new leafs
     */
    void setLeafs(List<TreePropertyLeaf<P,Q>> leafs)
    {
        this.leafs = leafs;
    }
    
    /**
     * Clear leafs.
     */
    void clearLeafs()
    {
        leafs.clear();
    }
    
    /**
     * Adds a node to the children.
     *
     * @param node the node
     */
    public void add(TreePropertyNode<P,Q> node)
    {
        children.add(node);
    }
    
    /**
     * Removes a node from the children.
     *
     * @param node the node
     */
    public void remove(TreePropertyNode<P,Q> node)
    {
        children.remove(node);
    }
    
    /**
     * Adds a leaf to the leafs.
     *
     * @param node the node
     */
    public void add(TreePropertyLeaf<P,Q> node)
    {
        leafs.add(node);
    }
    
    /**
     * Removes a leaf from the leafs.
     *
     * @param node the node
     */
    public void remove(TreePropertyLeaf<P,Q> node)
    {
        leafs.remove(node);
    }
}
