/*
 * Paints the panel background as a row of slanted stripes, one per colour in order. The setters
 * replace the colour list and repaint.
 */
package net.renlenix.swing.panels;

import java.awt.Color;
import java.awt.Graphics;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class ColoredPanel extends JPanel 
{
    /**
     * Replaced as a whole by either setter. A null argument leaves it unchanged but still triggers
     * a repaint.
     */
    List<Color> colors = new LinkedList<>();
    
    public void setColor(Color color)
    {
        if (color != null) 
        {
            colors.clear();
            colors.add(color);
        }
        repaint();
    }

    public void setColors(List<Color> colors)
    {
        if (colors != null) 
        {
            this.colors.clear();
            this.colors.addAll(colors);
        }
        repaint();
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (!colors.isEmpty()) 
        {
            int n = colors.size();
            // Stripe step: for a width of 300 and 3 colours it is 300/3+1 = 101.
            int refsize = getWidth() / n + 1;
            // With a step of 101 the first stripe has the corners (0,0), (151,0), (101,h) and
            // (-50,h), a slanted quadrilateral. Each loop then shifts every x by one step.
            int[] xpoints = {0, (int) (refsize * 1.5), refsize, - refsize / 2, 0};
            int[] ypoints = {0, 0, getHeight(), getHeight(), 0};
            for (Color color: colors)
            {
                g.setColor(color);
                g.fillPolygon(xpoints, ypoints, 5);
                for (int i = 0; i < 5; i++)
                {
                    xpoints[i] += refsize;
                }
            }
        }
    }
}
