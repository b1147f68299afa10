/*
 * Places each child of a container from its constraints: position and size as fractions of the
 * parent's inner area, optionally tied to another component's already computed position or size on
 * the same axis. layoutContainer first records children without constraints at their current
 * bounds, then lays out every child on the horizontal and on the vertical axis, keeping each
 * axis's results in its own map. When a referent is not yet placed on an axis, doDirectionalLayout
 * recurses into it first, and the currently list tracks the chain in progress so that a cycle
 * stops the recursion. The final values are written with setBounds.
 */
package net.renlenix.swing.layout.percent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class manages the layout with percents.
 */
public class PercentLayout implements LayoutManager2
{
   /**
    * Filled only when a child is added with a PercentConstraints; children missing here keep their
    * own bounds and can still serve as referents.
    */
   private Map<Component, PercentConstraints> map = new HashMap<>();
   /**
    * Per-pass results for each axis in pixels; they are cleared at the start of layoutContainer,
    * so each component is computed at most once per axis per pass.
    */
   private Map<Component, PosAndSize> horizontalLayoutDone = new HashMap<>();
   private Map<Component, PosAndSize> verticalLayoutDone = new HashMap<>();
   
   /**
    * Components whose layout on the current axis is in progress; finding a referent here means a
    * cycle.
    */
   private List<Component> currently = new LinkedList<>();
   
   /**
    * Creates a layout.
    */
   public PercentLayout()
   {
      this(0, 0);
   }
   
   /**
    * Creates a layout. The given sizes are not used.
    * @param fullWidth full width.
    * @param fullHeight full height.
    */
   public PercentLayout(int fullWidth, int fullHeight)
   {
      super();
   }

   /**
    * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
    */
   @Override
   public void addLayoutComponent(String name, Component comp)
   {
   }

   /**
    * @see java.awt.LayoutManager2#addLayoutComponent(java.awt.Component, java.lang.Object)
    */
   @Override
   public void addLayoutComponent(Component component, Object constraints)
   {
      // Any other constraint type, null included, is ignored, leaving the component with no
      // constraints.
      if (constraints instanceof PercentConstraints)
      {
         map.put(component, (PercentConstraints)constraints);
      }
   }

   /**
    * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
    */
   @Override
   public void removeLayoutComponent(Component comp)
   {
      map.remove(comp);
   }

   /**
    * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
    */
   @Override
   public Dimension minimumLayoutSize(Container parent)
   {
      return new Dimension(1, 1);
   }

   /**
    * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
    */
   @Override
   public Dimension preferredLayoutSize(Container parent)
   {
      // Both start at 1 and only grow through Math.max, so the result is never below 1 by 1.
      int width = 1;
      int height = 1;

      Component[] components = parent.getComponents();
      for (Component component : components)
      {
         PercentConstraints constraints = map.get(component);
         if (constraints != null)
         {
            
            double mpw = constraints.getWPercent();
            double mph = constraints.getHPercent();
            Dimension compDim = component.getPreferredSize();
            // Each constrained child asks for the parent size that would give it its preferred
            // size; the largest answer on each axis wins.
            int w = getSizeValue(mpw, width, compDim.width);
            int h = getSizeValue(mph, height, compDim.height);
            width = Math.max(width, w);
            height = Math.max(height, h);
         }
      }
      return new Dimension(width, height);
   }
   
   private int getSizeValue(double constr, int currentSize, int compDim)
   {
      // Example: a fraction of 0.25 with a preferred size of 80 needs 320; a fraction of 0 or
      // below gives 1; a value of 40 is absolute pixels and, with 300 found so far, gives 340, so
      // absolute sizes depend on the order of the children.
      int size = 0;
      // constraint is relative
      if (constr <= 1.0)
      {
         // available constraints
         size = (int) ((constr > 0) ? (compDim / constr) :  1.0) ;
      }
      // constraint is absolute : add the constraint
      else
      {
         size = (int) (currentSize + constr);
      }

      return size;
   }
   
   /**
    * @see java.awt.LayoutManager2#getLayoutAlignmentX(java.awt.Container)
    */
   @Override
   public float getLayoutAlignmentX(Container parent)
   {
      return 0;
   }

   /**
    * @see java.awt.LayoutManager2#getLayoutAlignmentY(java.awt.Container)
    */
   @Override
   public float getLayoutAlignmentY(Container parent)
   {
      return 0;
   }

   /**
    * @see java.awt.LayoutManager2#invalidateLayout(java.awt.Container)
    */
   @Override
   public void invalidateLayout(Container parent)
   {
   }

   /**
    * @see java.awt.LayoutManager2#maximumLayoutSize(java.awt.Container)
    */
   @Override
   public Dimension maximumLayoutSize(Container parent)
   {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   /**
    * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
    */
   @Override
   public void layoutContainer(Container parent)
   {
      // Results from the last pass are dropped, so every pass recomputes all positions against the
      // current parent size.
      horizontalLayoutDone.clear();
      verticalLayoutDone.clear();
      currently.clear();

      Container relativeSizeParent = parent;
      Insets insets = relativeSizeParent.getInsets();
      // The inner width and height exclude the insets; they are the sizes that the fractions apply
      // to.
      int w = relativeSizeParent.getWidth() - (insets.left + insets.right);
      int h = relativeSizeParent.getHeight() - (insets.top + insets.bottom);

      // non managed components go as they are.
      for (Component component : parent.getComponents())
      {
         PercentConstraints constraints = map.get(component);
         if (constraints == null)
         {
            // Children without constraints go into both result maps at their present bounds, so
            // doLayout finds them done and sets the same bounds again.
            Rectangle rect = component.getBounds();
            horizontalLayoutDone.put(component, new PosAndSize(rect.x, rect.width));
            verticalLayoutDone.put(component, new PosAndSize(rect.y, rect.height));
         }
      }

      // once filtered, do the layout...
      for (Component component : parent.getComponents())
      {
         // Children are handled in parent order, but referents are resolved on demand, so a child
         // may refer to a later sibling.
         doLayout(component, insets.left, insets.top, w, h );
      }
   }
   
   /**
    * Place a single component on the screen.
    * @param component the component to place.
    * @param x the x offset.
    * @param y the y offset.
    * @param pw the width of superior component.
    * @param ph the height of superior component.
    */
   private void doLayout(Component component, int x, int y, int pw, int ph) 
   {
      // get the constraints of layout
      PercentConstraints constraints = map.get(component);

      // A component already placed as another component's referent in this pass is skipped here.
      if (! horizontalLayoutDone.keySet().contains(component))
      {
         // The fractions apply to the parent's inner width unless the width referent asks for the
         // VERTICAL direction, which makes them fractions of the height.
         doDirectionalLayout(component, x, 
               getReferenceSize(constraints.getWReferent(), pw, ph, Direction.HORIZONTAL),
               constraints.getXPercent(), constraints.getWPercent(),
               constraints.getXReferent(), constraints.getWReferent(), 
               horizontalLayoutDone, true);
      }
      // After a cycle abort the component is still stored on this axis against the default
      // referent layout.
      PosAndSize posAndSizeX = horizontalLayoutDone.get(component);

      if (! verticalLayoutDone.keySet().contains(component))
      {
         doDirectionalLayout(component, y, 
               getReferenceSize(constraints.getHReferent(), pw, ph,  Direction.VERTICAL),
               constraints.getYPercent(), constraints.getHPercent(),
               constraints.getYReferent(), constraints.getHReferent(), 
               verticalLayoutDone, false);
      }
      PosAndSize posAndSizeY = verticalLayoutDone.get(component);

      // By now both maps hold an entry for the component, placed here or earlier as a referent.
      component.setBounds(posAndSizeX.position, posAndSizeY.position, 
            posAndSizeX.size, posAndSizeY.size);
   }
   
   /**
    * The referent's direction picks which parent dimension to use; with no referent the given
    * default applies, HORIZONTAL giving pw and VERTICAL giving ph.
    */
   private int getReferenceSize(Referent referent, int pw, int ph, Direction defaultValue)
   {
      Direction how = (referent != null) ? referent.getHow() : defaultValue;
   
      if (how == Direction.HORIZONTAL)
      {
         return pw;
      }
      return ph;
   }

   /**
    * Works out the reference size for a referent laid out recursively, from the inner size of the
    * parent of the component being placed and the referent's own width or height referent.
    */
   private int getReferentRefSize(Component component, PercentConstraints refconstraints,
         boolean isHorizontal)
   {
      Container parent = component.getParent();
      Insets insets = parent.getInsets();
      int pw = parent.getWidth() - (insets.left + insets.right);
      int ph = parent.getHeight() - (insets.top + insets.bottom);
      return isHorizontal
            ? getReferenceSize(refconstraints.getWReferent(), pw, ph, Direction.HORIZONTAL)
            : getReferenceSize(refconstraints.getHReferent(), pw, ph, Direction.VERTICAL);
   }
         
   private void doDirectionalLayout(Component component, int offset, int refSize,
         double position, double size,
         Referent posReferent, Referent sizeReferent,
         Map<Component, PosAndSize> doneMap, boolean isHorizontal)
   {
      // Stops the recursion once a component has a result on this axis.
      if (doneMap.keySet().contains(component))
      {
         return;
      }
      // Marked as in progress until its result is stored at the end of this method.
      currently.add(component);

      // solve position referent
      if ((posReferent != null) 
            && (posReferent.getWho() != null) 
            && (! doneMap.keySet().contains(posReferent.getWho())))
      {
         // A referent with no constraints is not laid out here; when it has no result yet, the
         // default position and size below are used instead.
         PercentConstraints refconstraints = map.get(posReferent.getWho());
         if(currently.contains(posReferent.getWho()))
         {
            System.out.println("Abort : cycle detected");
            // The referent in progress is not resolved again, so this component is placed against
            // the default for a referent with no layout.
            refconstraints = null;
         }
         if (refconstraints != null)
         {
            // The referent is laid out with this component's offset and its own reference size.
            doDirectionalLayout(posReferent.getWho(), offset,
                  getReferentRefSize(component, refconstraints, isHorizontal),
                  isHorizontal ? refconstraints.getXPercent() : refconstraints.getYPercent(),
                  isHorizontal ? refconstraints.getWPercent() : refconstraints.getHPercent(),
                  isHorizontal ? refconstraints.getXReferent() : refconstraints.getYReferent(),
                  isHorizontal ? refconstraints.getWReferent() : refconstraints.getHReferent(),
                  doneMap, isHorizontal);
         }
      }
      // solve size referent
      if ((sizeReferent != null) 
            && (sizeReferent.getWho() != null) 
            && (! doneMap.keySet().contains(sizeReferent.getWho())))
      {
         PercentConstraints refconstraints = map.get(sizeReferent.getWho());
         if(currently.contains(sizeReferent.getWho()))
         {
            System.out.println("Abort : cycle detected");
            refconstraints = null;
         }
         if (refconstraints != null)
         {
            doDirectionalLayout(sizeReferent.getWho(), offset,
                  getReferentRefSize(component, refconstraints, isHorizontal),
                  isHorizontal ? refconstraints.getXPercent() : refconstraints.getYPercent(),
                  isHorizontal ? refconstraints.getWPercent() : refconstraints.getHPercent(),
                  isHorizontal ? refconstraints.getXReferent() : refconstraints.getYReferent(),
                  isHorizontal ? refconstraints.getWReferent() : refconstraints.getHReferent(),
                  doneMap, isHorizontal);
         }
      }

      // initialize position and size coordinates to constraints values; a size above 1.0 is
      // absolute, as in preferredLayoutSize
      int p = offset + (int) (refSize * position);
      // Example: offset 10, reference size 800, position 0.25 and size 0.5 give p = 210 and s =
      // 400.
      int s = (size > 1.0) ? (int) size : (int) (refSize * size);

      // modify the size given 
      if ((sizeReferent != null) && (sizeReferent.getWho() != null))
      {
         PosAndSize posAndSize = doneMap.get(sizeReferent.getWho());
         if (posAndSize == null)
         {
            // A referent with no result yet, after an aborted cycle or because it has no
            // constraints, counts as position 0 and size 100.
            posAndSize = new PosAndSize(0, 100);
         }
         switch(sizeReferent.getWhere())
         {
         // SAME adds the referent's size, so a size of 0 copies it; AFTER takes the space from the
         // referent's end to the parent's far edge minus s, e.g. offset 10, size 800, referent at
         // 210 with size 400 and s 0 give 200; BEFORE takes the space from p to the referent's
         // start minus s.
         case  SAME : s = s + posAndSize.size; break;
         case  AFTER : s = offset + refSize - posAndSize.position - posAndSize.size - s; break;
         case  BEFORE : s = posAndSize.position - p - s; break;
         // ABSOLUTE reads the size constraint as pixels, with no fraction applied.
         case  ABSOLUTE : s = (int)size; break;
         case  PREFERRED :   
            
            s = (isHorizontal)
               ? component.getPreferredSize().width
               : component.getPreferredSize().height; 
            break;
         // Any other value keeps the size computed from the constraint.
         default :
            break;
         }
      }
      else if ((sizeReferent != null) && (sizeReferent.getWhere() == Where.ABSOLUTE))
      {
         // With no referent component, ABSOLUTE and PREFERRED still apply to the size.
         s = (int)size;
      }
      else if ((sizeReferent != null) && (sizeReferent.getWhere() == Where.PREFERRED))
      {
         s = (isHorizontal)
               ? component.getPreferredSize().width
               : component.getPreferredSize().height; 
      }

      // modify the given position coordinate
      if ((posReferent != null) && (posReferent.getWho() != null))
      {
         PosAndSize posAndSize = doneMap.get(posReferent.getWho());
         if (posAndSize == null)
         {
            posAndSize = new PosAndSize(0, 100);
         }
         // The referent's position already holds the offset.
         p -= offset;
         // Example with p at 0 after removing the offset, a referent at 210 with size 400 and s =
         // 100: START and SAME give 210, AFTER 610, BEFORE 110, CENTER 360 and END 510.
         switch(posReferent.getWhere())
         {
         case  SAME : 
         case  START : p = p + posAndSize.position; break;
         case  AFTER : p = p + (posAndSize.position + posAndSize.size); break;
         case  BEFORE : p = p + (posAndSize.position - s); break;
         case  CENTER : p = p + (posAndSize.position + ((posAndSize.size - s) / 2)); break;
         case  END : p = p + (posAndSize.position + posAndSize.size - s); break;
         // ABSOLUTE reads the position as pixels, without the offset.
         case  ABSOLUTE : p = (int) position; break;
         // Any other value, FAR included, leaves p as the fractional part without the offset.
         default :
            break;
         }
      }
      else if ((posReferent != null) && (posReferent.getWhere() == Where.ABSOLUTE))
      {
         // The offset is not added to an absolute position.
         p = (int) position;
      }
      // FAR with no referent places the component at the far end of the parent.
      else if ((posReferent != null) && (posReferent.getWhere() == Where.FAR))
      {
         // Example: offset 10, position 0, reference size 800 and s = 100 give 710, so the
         // component ends at the parent's far edge.
         p = p + refSize - s;
      }
      // Later components with this one as referent read its position and size from this map.
      doneMap.put(component, new PosAndSize(p, s));
      // Removing the mark lets this component be a referent again without being taken for a cycle.
      currently.remove(component);
    }
   
   /**
    * One axis of a component's bounds in pixels, with the parent's inset offset already included
    * in the position.
    */
   private class PosAndSize
   {
	   /**
	    * Variable to hold where is the value represented
	    */
      int position;
      
      /**
       * Variable to hold the size of the value represented
       */
      int size;
     
      PosAndSize(int p, int s)
      {
         this.position = p;
         this.size = s;
      }
      
   }
}
