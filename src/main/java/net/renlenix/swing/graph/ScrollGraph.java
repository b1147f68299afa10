package net.renlenix.swing.graph;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.PercentLayout;

/**
 * This class is a panel that handles a graph with scrolling.
 */
public class ScrollGraph extends JPanel
{
  /**
   * Serial ID. 
   */
  private static final long serialVersionUID = 1L;

  /** The graph. */
  private Graph graph;

  /** The scrolling pane. */
  private JScrollPane scrollPane;

  /**
   * Instantiates a new scroll graph.
   */
  public ScrollGraph()
  {
    this(new Graph());
  }

  /**
   * Instantiates a new scroll graph with a given graph.
   *
   * @param g the graph to display.
   */
  public ScrollGraph(Graph g)
  {
    graph = g;
    setLayout(new PercentLayout());
    // Both scroll bars are always shown, even when the drawing surface fits in the viewport.
    scrollPane = new JScrollPane(graph, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    // A null layout means the graph's own children are not repositioned. The scrollable extent
    // comes from the preferred size given in setDrawSurface.
    graph.setLayout(null);
    add(scrollPane, new PercentConstraints(0.0, 0.0, 1.0, 1.0));
  }

  /**
   * Gets the content (the graph).
   *
   * @return the content
   */
  public Graph getContent()
  {
    return graph;
  }

  /**
   * Sets the total draw surface of the graph.
   *
   * @param width the width
   * @param height the height
   */
  public void setDrawSurface(int width, int height)
  {
    // Only the preferred size changes. The scroll pane picks it up on its next layout pass.
    graph.setPreferredSize(new Dimension(width, height));
  }

  /**
   * Makes a given pixel position visible.
   *
   * @param x the x position.
   * @param y the y position.
   */
  public void setVisible(int x, int y)
  {
    // This overloads Component.setVisible(boolean) with a different signature, so it does not
    // change component visibility.
    JViewport port = scrollPane.getViewport();
    Rectangle rect = port.getViewRect();

    // The view moves only when the point lies outside the current view rectangle.
    if(!rect.contains(x, y))
    {
      // After the move, the point sits 100 px inside the right and bottom edges of the view, when
      // that offset is not clamped to 0. With a 300 px wide view and x = 500, px is 300.
      int px = x - rect.width + 100;
      if (px < 0)
      {
        px = 0;
      }
      int py = y - rect.height + 100;
      if (py < 0)
      {
        py = 0;
      }
      port.setViewPosition(new Point (px, py));
    }
  }

}
