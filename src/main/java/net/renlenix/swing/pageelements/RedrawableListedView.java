/*
 * ListedView base that also takes on doRedraw, which concrete subclasses must supply.
 */
package net.renlenix.swing.pageelements;

import net.renlenix.swing.panels.ListedView;

public abstract class RedrawableListedView extends ListedView implements Redrawable
{

}
