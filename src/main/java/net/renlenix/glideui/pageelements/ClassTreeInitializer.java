package net.renlenix.glideui.pageelements;

import javax.swing.tree.DefaultMutableTreeNode;

import net.renlenix.glide.Element;
import net.renlenix.glideui.GliderUi;

/**
 * interface to execute in order to generate a class tree.
 */
@FunctionalInterface
public interface ClassTreeInitializer
{
   /**
    * Builds the root node of a class tree for the given element; the result is what callers use as
    * the root for tree selection dialogs.
    */
   DefaultMutableTreeNode initializeRootTreeNode(GliderUi gliderUi, Element element);
}
