/*
 * Shows a large title label above a scrolling list of panels. The content panel has no layout
 * manager; its overridden setBounds stacks the children vertically, each at a fixed height or at
 * its preferred height, and sizes itself to their total so the scroll pane can scroll it.
 */
package net.renlenix.swing.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;

public class ListedView extends JPanel
{
    /**
     * Default row height in pixels; setElementHeight may change it, and 0 selects each child's
     * preferred height.
     */
    private static final int ELEMENTHEIGHT = 200;
    
    /** The panel holding the listed elements. */
    private JPanel content;
    
    /** The scroll pane. */
    private JScrollPane scrollPane;
    /** The element height, 0 meaning preferred height. */
   private int elementHeight = ELEMENTHEIGHT;
   private JPanel scroller;
   private JLabel top;

    /**
     * Instantiates a new listed view.
     */
    public ListedView()
    {
        super();
        setLayout(new BorderLayout());
        
        top = new JLabel();
        // Title font is the default family, bold and twice the default size.
        top.setFont(new Font(top.getFont().getFamily(), Font.BOLD, (int) (top.getFont().getSize() * 2.0)));
        add(top, BorderLayout.NORTH);
        
        scroller = new JPanel();
        add(scroller, BorderLayout.CENTER);
        scroller.setLayout(new PercentLayout());
        
        content = new JPanel() {
            // Runs whenever the content is laid out. Each child is placed at x 5 with the view
            // width minus 25, and y advances by its height; three children at 200 give a height of
            // 600.
            public void setBounds(int x, int y, int width, int height) 
            { 
                int y0 = 0;
                for (Component comp: getComponents())
                {
                    int eltH = elementHeight;
                    if (eltH == 0) 
                    {
                        eltH = comp.getPreferredSize().height;
                    }
                    comp.setBounds(5,  y0, ListedView.this.getWidth() - 25, eltH);
                    y0 += eltH;
                }
                // The preferred height equals the stacked total, which lets the scroll pane show a
                // scrollbar when the list is taller than the view.
                this.setPreferredSize(new Dimension(width, y0));
                super.setBounds(x, y, ListedView.this.getWidth() - 20, y0); 
            }
        };
        // A null layout leaves the overridden setBounds as the only code that positions the
        // children.
        content.setLayout(null);

        scrollPane = new JScrollPane(content);
        scroller.add(scrollPane, new PercentConstraints(0.0, 0.0, 1.0, 1.0));
    }

    public void setTitleText(String text)
    {
        top.setText(text);
    }

    public void setContent(List<? extends JPanel> panelsList)
    {
        content.removeAll();
        for (JPanel pan : panelsList)
        {
            // Gives each listed panel a one-pixel black bottom line and replaces any border it
            // already had.
            pan.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
            content.add(pan);
        }
        // Revalidating lets the scroll pane lay the content out again, which runs the overridden
        // setBounds to place the new panels.
        content.revalidate();
    }
    
    public void setElementHeight(int height)
    {
        // Negative heights are ignored; 0 switches to preferred heights at the next layout.
        if (height >= 0) 
        {
            elementHeight = height;
        }
    }
}
