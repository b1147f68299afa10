package net.renlenix.swing.graph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import net.renlenix.swing.layout.percent.PercentConstraints;
import net.renlenix.swing.layout.percent.Where;
import net.renlenix.utils.MultiMessages;

/**
 * The graph element that contains an inner element with connections and an outer label. Classes extending this can provide an inner custom
 * element.
 */
public class GraphLabeledBox extends GraphElement
{
   private static final int HGAP = 5;

   /** The labelHeight is the vertical size of the inner label element. */
   private static final int LABELHEIGHT = 20;

   /** The label control. */
   GraphLabel label;
   
   /**
    * Wraps the label with optional markers. The label is the box's content, so marker colour and
    * type calls pass through to it.
    */
   GraphConnectedBox box;

   /** The content under the label. */
   GraphElement content;

   /**
    * Instantiates a new graph labeled box. Both connections are defined.
    */
   public GraphLabeledBox()
   {
      this(true, true);
   }

   /**
    * Instantiates a new graph labeled box.
    *
    * @param input
    *           true if this element may accepts connections, false otherwise
    * @param output
    *           true if this element may connects other elements
    */
   public GraphLabeledBox(boolean input, boolean output)
   {
      super();
      setLayout(null);

      // Create label
      label = createLabel();
      label.setPreferredSize(new Dimension(100, LABELHEIGHT));
      box = new GraphConnectedBox(input, output, label);
      box.setPreferredSize(new Dimension(100, LABELHEIGHT));
      // super.add bypasses the overridden add, which would put the box inside content.
      super.add(box);
      label.setBackground(Color.RED);
      label.setForeground(Color.BLUE);
      label.setOpaque(true);
      box.add(label);

      // Create inner element
      label.setAlignment(Grapher.CENTER);
      content = new GraphElement();
      PercentConstraints constraint1 = new PercentConstraints(0.0, 0.0, 1.0, 0.0);
      constraint1.setYReferent(label, Where.AFTER);
      constraint1.setHReferent(null, Where.FAR);

      // super.add places content in this box itself and not inside content.
      super.add(content, constraint1);
   }

   /**
    * Creates the label.
    *
    * @return the graph label that will be overridden to customize
    */
   protected GraphLabel createLabel()
   {
      GraphLabel ret = new GraphLabel();
      ret.setLabel("Titi");
      ret.setBold(true);
      ret.setAlignment(Grapher.CENTER);
      return ret;
   }

   /**
    * Sets the label height.
    *
    * @param value
    *           the new label height
    */
   public void setLabelHeight(int value)
   {
      // The preferred width stays 100, while the actual size takes the current width.
      box.setPreferredSize(new Dimension(100, value));
      box.setSize(new Dimension(getWidth(), value));
   }

   /**
    * Sets the label text.
    *
    * @param value
    *           the new label text
    */
   public void setLabelText(String value)
   {
      label.setLabel(MultiMessages.get(value));
   }

   /**
    * Sets the label's foreground color.
    *
    * @param value
    *           the new label's foreground color
    */
   public void setLabelForeground(Color value)
   {
      label.setForeground(value);
   }

   /**
    * Sets the label's background color.
    *
    * @param value
    *           the new label's background color
    */
   public void setLabelBackground(Color value)
   {
      label.setBackground(value);
   }

   /**
    * Sets the markers color.
    *
    * @param color
    *           the new markers color
    */
   public void setMarkerColor(Color color)
   {
      box.setMarkerColor(color);
   }

   /**
    * Sets the markers type.
    *
    * @param value
    *           the new markers type
    */
   public void setMarkerType(String value)
   {
      box.setMarkerType(value);
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.awt.Container#add(java.awt.Component, java.lang.Object)
    */
   @Override
   public void add(Component component, Object constraints)
   {
      // Components added by callers go into content. Percent constraints get their horizontal
      // referent set to ABSOLUTE, which changes the caller's constraints object.
      if(constraints instanceof PercentConstraints)
      {
         PercentConstraints wrapper = (PercentConstraints)constraints;
         wrapper.setHReferent(null, Where.ABSOLUTE);
      }
      content.add(component, constraints);
   }

   /**
    * Sets the text height.
    *
    * @param value
    *           the new text height
    */
   public void setTextHeight(int value)
   {
      box.setPreferredSize(new Dimension(getWidth(), value));
   }

   /**
    * Paint this element's background.
    *
    * @param g
    *           the Graphics context
    */
   @Override
    public void paintBackground(Graphics g)
   {
      fillRoundRectangle(g, getBackground(), 0.0, 0.0, 1.0, 1.0, 3, 10);
   }

   /**
    * Gets the label.
    *
    * @return the label
    */
   public GraphConnectedBox getLabel()
   {
      return box;
   }

   /**
    * This is to be overridden in case of need of dynamic scaling of inner element according to content.
    * Changing the size of the item requires to override this method. Use method setSize(int width, int height).
    */
    @Override
   public void doLayout()
   {
      super.doLayout();
      content.doLayout();

      // search size for children
      int wMax = getWidth(); // minimal size
      // The sizes start from the current width and the height below the label less the margin, so
      // children can only enlarge them. For example, a height of 60 starts hMax at 30, and a child
      // at y 30 with height 20 raises it to 50.
      int hMax = getHeight() - LABELHEIGHT - 2 * HGAP; // minimal size
      label.setBounds(0, 0, getWidth(), LABELHEIGHT);
      content.setBounds(0, LABELHEIGHT, getWidth(), LABELHEIGHT);
      for (Component component : content.getComponents())
      {
         int xMax = component.getX() + component.getWidth();
         int yMax = component.getY() + component.getHeight();
         wMax = Math.max(wMax, xMax);
         hMax = Math.max(hMax, yMax);
      }
      // Ten pixels of margin below the lowest child; 50 becomes 60, and the box height becomes 20
      // + 60 = 80.
      hMax += 2 * HGAP; // transform max into size

      // resize according to children
      if ((hMax * wMax ) != 0)
      {
         // Reached only when the product of the sizes is nonzero. The box sits 5 pixels down, with
         // the content just below it.
         box.setBounds(0, 5, wMax, LABELHEIGHT);
         content.setBounds(content.getX(), LABELHEIGHT + HGAP, wMax, hMax);
         setBounds(getX(), getY(), wMax, LABELHEIGHT + hMax);
      }
   }
    /**
     * This method paints the elements sides.
     *
     * @param g the Graphics context
     */
    @Override
    public void paintBorder(Graphics g)
    {
      // The border and the background use the same rounded rectangle, so they line up.
      drawRoundRectangle(g, Color.YELLOW, 0.0, 0.0, 1.0, 1.0, 3, 10);
    }

   protected GraphElement getContent()
   {
      return content;
   }
}
