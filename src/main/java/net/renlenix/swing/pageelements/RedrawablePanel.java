/*
 * JPanel that refreshes its whole subtree. doRedraw walks the child components, hands each
 * Redrawable child its own doRedraw, and invalidates, repaints and descends into every other
 * child.
 */
package net.renlenix.swing.pageelements;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class RedrawablePanel extends JPanel implements Redrawable
{
	public RedrawablePanel(LayoutManager layout)
	{
		super(layout);
	}
	public RedrawablePanel()
	{
		super();
	}
	
	public void doRedraw()
	{
		doRedraw(this);
	}
	
	public void doRedraw(Container parent)
	{
		for(Component comp : parent.getComponents())
		{
			// The walk does not descend into Redrawable children, because each one refreshes its
			// own subtree.
			if (comp instanceof Redrawable)
			{
				((Redrawable) comp).doRedraw();
			}
			else
			{
				comp.invalidate();
				comp.repaint();
				if (comp instanceof Container)
				{
					doRedraw((Container) comp);
				}
			}
		}
	}
}
