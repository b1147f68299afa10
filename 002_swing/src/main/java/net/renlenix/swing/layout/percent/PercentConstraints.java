package net.renlenix.swing.layout.percent;

import java.awt.Component;

/**
  Constraints data 
*/
public class PercentConstraints
{
   private double xPercent; 
   private double yPercent; 
   private double wPercent; 
   private double hPercent;

   private Referent xReferent;
   private Referent yReferent;
   private Referent wReferent;
   private Referent hReferent;

   private int referer;

   /**
    * Default constructor.
    * Initial layout is X = 0%, Y = 0%, W = 100% and H = 100%.
    */
   public PercentConstraints()
   {
      super();
      xPercent = 0.0; 
      yPercent = 0.0; 
      wPercent = 1.0; 
      hPercent = 1.0;
      // Zero means no referer font height has been set.
      referer = 0;  
   }
   
   /**
    * Constructor.
    * Initial layout is X and Y set to given values, W = 100% and H = 100%.
    * @param x X position in container percent.
    * @param y Y position in container percent.
    */
   public PercentConstraints(double x, double y)
   {
      super();
      xPercent = x; 
      yPercent = y; 
      wPercent = 1.0; 
      hPercent = 1.0;
      referer = 0;  
   }
   
   /**
    * Constructor.
    * Initial layout is X and Y set to given values, W set to given value and H = 0.
    * @param x X position in container percent.
    * @param y Y position in container percent.
    * @param w width in container percent.
    */
   public PercentConstraints(double x, double y, double w)
   {
      super();
      xPercent = x; 
      yPercent = y; 
      wPercent = w; 
      // Height defaults to zero here, unlike the two-argument constructor, where both width and
      // height default to the full size.
      hPercent = 0.0;
      referer = 0;  
   }
   
   /**
    * Constructor.
    * Initial layout is X and Y set to given values, W and H set to given values. 
    * The font size is not used.
    * @param x X position in container percent.
    * @param y Y position in container percent.
    * @param w width in container percent.
    * @param h height in container percent.
    * @param displayFontSize the HD font size.
    */
   public PercentConstraints(double x, double y, double w, double h, int displayFontSize)
   {
      super();
      xPercent = x; 
      yPercent = y; 
      wPercent = w; 
      hPercent = h;
      referer = 0;  
   }

   /**
    * Constructor.
    * Initial layout is X and Y set to given values, W and H set to given values. 
    * @param x X position in container percent.
    * @param y Y position in container percent.
    * @param w width in container percent.
    * @param h height in container percent.
    */
   public PercentConstraints(double x, double y, double w, double h)
   {
      super();
      xPercent = x; 
      yPercent = y; 
      wPercent = w; 
      hPercent = h;
      referer = 0;  
   }

   /**
    * Set new constraint values.
    * @param x X position in container percent.
    * @param y Y position in container percent.
    * @param w width in container percent.
    * @param h height in container percent.
    */
   public void setConstraints(double x, double y, double w, double h)
   {
      // No range check is done here, unlike the single-value setters, so values outside 0 to 1 are
      // stored as given.
      xPercent = x; 
      yPercent = y; 
      wPercent = w; 
      hPercent = h;
   }

   /**
    * Set new value for constraint on width.
    * @param ratio the new ratio to apply.
    */
   public void setRatio(double ratio)
   {
      // Only the width is set; the height is unchanged.
      wPercent = ratio; 
   }
   
   /**
    * Sets the referer font height.
    * @param referer the font height at which the layout is managed.
    */
   public void setReferer(int referer)
   {
      this.referer = referer;
   }

   
   
   /**
    * Gets X position constraint value in container percent.
    * @return the x value.
    */
   public double getXPercent()
   {
      return xPercent;
   }
   
   /**
    * Sets X position in container percent. 
    * @param xPercent X value to set.
    */
   public void setXPercent(double xPercent)
   {
      // X accepts -1 to 1, so a component can be shifted left of its origin; a value outside the
      // range is silently ignored.
      if((xPercent>=-1)&&(xPercent<=1))
         this.xPercent = xPercent;
   }
   
   /**
    * Gets Y position constraint value in container percent.
    * @return the y value.
    */
   public double getYPercent()
   {
      return yPercent;
   }
   
   /**
    * Sets Y position in container percent.
    * @param yPercent Y value to set.
    */
   public void setYPercent(double yPercent)
   {
      // Y, width and height accept only 0 to 1; a value outside the range leaves the old value in
      // place.
      if((yPercent>=0)&&(yPercent<=1))
         this.yPercent = yPercent;
   }
   
   /**
    * Gets local width constraint value in container percent.
    * @return the width.
    */
   public double getWPercent()
   {
      return wPercent;
   }
   
   /**
    * Sets local width in container percent.
    * @param wPercent width to set.
    */
   public void setWPercent(double wPercent)
   {
      if((wPercent>=0)&&(wPercent<=1))
         this.wPercent = wPercent;
   }
   
   /**
    * Gets local height constraint value in container percent.
    * @return the height.
    */
   public double getHPercent()
   {
      return hPercent;
   }
   
   /**
    * Sets local height in container percent.
    * @param hPercent height to set.
    */
   public void setHPercent(double hPercent)
   {
      if((hPercent>=0)&&(hPercent<=1))
         this.hPercent = hPercent;
   }


   /**
    * Gets referent component for X.
    * @return the component
    */
   public Referent getXReferent()
   {
      return xReferent;
   }
   
   /**
    * Defines referent component for X.
    * Direction will be considered as HORIZONTAL.
    * @param who the refered component.
    * @param where the location regarding refered component.
    */
   public void setXReferent(Component who, Where where)
   {
      // X and W default to the horizontal direction, and Y and H default to vertical.
      setXReferent(who, where, Direction.HORIZONTAL);
   }
   
   /** 
    * Unset X referent.
    */
   public void unsetXReferent()
   {
      xReferent = null;
   }
   
   /**
    * Defines referent component for X.
    * @param who the refered component.
    * @param where the location regarding refered component.
    * @param datadirection the direction to consider for others coordinates.
    */
   public void setXReferent(Component who, Where where, Direction datadirection)
   {
      xReferent = new Referent(who, where, datadirection);
   }
   
   

   /**
    * Gets referent component for Y.
    * @return the component
    */
   public Referent getYReferent()
   {
      return yReferent;
   }
   
   /**
    * Gets the referer font size. 
    * @return the referer font size.
    */
   public int getReferer()
   {
      return referer;
   }
   
   /**
    * Defines referent component for Y.
    * Direction will be considered as VERTICAL.
    * @param who the refered component.
    * @param where the location regarding refered component.
    */
   public void setYReferent(Component who, Where where)
   {
      setYReferent(who, where, Direction.VERTICAL);
   }

   /**
    * Defines referent component for Y.
    * @param who the refered component.
    * @param where the location regarding refered component.
    * @param datadirection the direction to consider for others coordinates.
    */
   public void setYReferent(Component who, Where where, Direction datadirection)
   {
      yReferent = new Referent(who, where, datadirection);
   }
   
   /** 
    * Unset Y referent.
    */
   public void unsetYReferent()
   {
      yReferent = null;
   }

   /**
    * Gets referent component for W.
    * @return the component
    */
   public Referent getWReferent()
   {
      return wReferent;
   }
   
   /**
    * Defines referent component for W.
    * Direction will be considered as HORIZONTAL.
    * @param who the refered component.
    * @param how the size location regarding refered component.
    */
   public void setWReferent(Component who, Where how)
   {
      setWReferent(who, how, Direction.HORIZONTAL); 
   }

   /**
    * Defines referent component for W.
    * @param who the refered component.
    * @param how the size location regarding refered component.
    * @param datadirection the direction to consider for others coordinates.
    */
   public void setWReferent(Component who, Where how, Direction datadirection)
   {
      wReferent = new Referent(who, how, datadirection);
   }
   
   /** 
    * Unset W referent.
    */
   public void unsetWReferent()
   {
      wReferent = null;
   }

   /**
    * Gets referent component for H.
    * @return the component
    */
   public Referent getHReferent()
   {
      return hReferent;
   }
   
   /**
    * Defines referent component for H.
    * Direction will be considered as VERTICAL.
    * @param who the refered component.
    * @param how the size location regarding refered component.
    */
   public void setHReferent(Component who, Where how)
   {
      setHReferent(who, how, Direction.VERTICAL);
   }
   
   /**
    * Defines referent component for H.
    * @param who the refered component.
    * @param how the size location regarding refered component.
    * @param datadirection the direction to consider for others coordinates.
    */
   public void setHReferent(Component who, Where how, Direction datadirection)
   {
      hReferent = new Referent(who, how, datadirection);
   }
   
   /** 
    * Unset H referent.
    */
   public void unsetHReferent()
   {
      hReferent = null;
   }
   
   /**
    * Sets the component's horizontal details (location and size) aligned with those of a given other component. 
    * @param who the refered component.
    * @param xWhere the X location regarding refered component.
    * @param wWhere the W location regarding refered component.
    */
   public void setHorizontalReferents(Component who, Where xWhere, Where wWhere)
   {
      // The same component is used as the referent for both position and size on this axis.
      xReferent = new Referent(who, xWhere, Direction.HORIZONTAL);
      wReferent = new Referent(who, wWhere, Direction.HORIZONTAL);
   }
   
   /** 
    * Unset horizontal referents.
    */
   public void unsetHorizontalReferents()
   {
      xReferent = null;
      wReferent = null;
   }
   
   /**
    * Sets the component's vertical details (location and size) aligned with those of a given other component. 
    * @param who the refered component.
    * @param xWhere the Y location regarding refered component.
    * @param wWhere the H location regarding refered component.
    */
   public void setVerticalReferents(Component who, Where xWhere, Where wWhere)
   {
      yReferent = new Referent(who, xWhere, Direction.VERTICAL);
      hReferent = new Referent(who, wWhere, Direction.VERTICAL);
   }
   
   /** 
    * Unset vertical referents.
    */
   public void unsetVerticalReferents()
   {
      yReferent = null;
      hReferent = null;
   }
   
   /**
    * Sets the component's details (location and size) aligned with those of a given other component. 
    * @param who the refered component.
    * @param xWhere the X location regarding refered component.
    * @param yWhere the Y location regarding refered component.
    * @param wWhere the W location regarding refered component.
    * @param hWhere the H location regarding refered component.
    */
   public void setReferent(Component who, Where xWhere, Where yWhere, Where wWhere, Where hWhere)
   {
      // One component acts as the referent for all four values, each with the direction of its own
      // axis.
      xReferent = new Referent(who, xWhere, Direction.HORIZONTAL);
      yReferent = new Referent(who, yWhere, Direction.VERTICAL);
      wReferent = new Referent(who, wWhere, Direction.HORIZONTAL);
      hReferent = new Referent(who, hWhere, Direction.VERTICAL);
   }
   
   /** 
    * Unset referents.
    */
   public void unsetReferents()
   {
      xReferent = null;
      wReferent = null;
      yReferent = null;
      hReferent = null;
   }
}
