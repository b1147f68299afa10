/*
 * Wraps a content component with an up button and a down button, stacked vertically. Up hides the
 * content and down shows it again, and only one of the two buttons is visible at a time. All add
 * overloads redirect children into the wrapped content.
 */
package net.renlenix.swing.panels;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.renlenix.swing.misc.ResourceManager;

public class FoldablePanel extends JPanel
{
    private JComponent pane;
    private JButton up;
    private JButton down;

    public FoldablePanel(JComponent content)
    {
        super();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        pane = content;
        // super.add is needed here because the overridden add methods would place these children
        // inside the content instead of this panel.
        super.add(pane);
        up = new JButton();
        up.setIcon(ResourceManager.getIcon("ribbon-up.png"));
        up.addActionListener(e -> showContent(false));
        super.add(up);
        down = new JButton();
        down.setIcon(ResourceManager.getIcon("ribbon-down.png"));
        down.addActionListener(e -> showContent(true));
        super.add(down);
        // Starts unfolded, so only the up button is visible.
        down.setVisible(false);
    }

    public JComponent getContent()
    {
        return pane;
    }

    /**
     * Shows the content.
     */
    public void showContent(boolean flag)
    {
        // Passing true shows the content and the up button and hides the down button; false does
        // the reverse.
        pane.setVisible(flag);
        up.setVisible(flag);
        down.setVisible( ! flag);
    }

    /**
     * Like the other overloads, adds to the wrapped content, not to this panel's column.
     */
    @Override
    public Component add(Component comp)
    {
        return pane.add(comp);
    }

    @Override
    public Component add(String name, Component comp)
    {
        return pane.add(name, comp);
    }

    @Override
    public Component add(Component comp, int index)
    {
        return pane.add(comp, index);
    }

    @Override
    public void add(Component comp, Object constraints)
    {
        pane.add(comp, constraints);
    }

    @Override
    public void add(Component comp, Object constraints, int index)
    {
        pane.add(comp, constraints, index);
    }
}
