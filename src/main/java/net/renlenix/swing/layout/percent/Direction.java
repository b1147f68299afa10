package net.renlenix.swing.layout.percent;

/**
 * This enumeration is used to known how to refer to a component's data:
 * either its horizontal data or the vertical data. 
 */
public enum Direction
{
   /** Horizontal dataDirection*/
   HORIZONTAL,
   /** Vertical dataDirection*/
   VERTICAL
}
