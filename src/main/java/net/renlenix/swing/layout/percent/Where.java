package net.renlenix.swing.layout.percent;

/**
 * This enumeration is used to know where with reference to the referent's occupied place 
 * 
 * <ul>
 * <li>START : at the start of it</li>
 * <li>END : at the end of it</li>
 * <li>CENTER : at the middle of it</li>
 * <li>FAR : ahead of it (X) or above (Y)</li>
 * <li>BEFORE : before of it (X) or below (Y)</li>
 * <li>AFTER : after of it (X) or over (Y)</li>
 * <li>SAME : the same thing as it (X or Y)</li>
 * </ul>
 */
public enum Where
{
   /** Start of data */ START, 
   /** End of data */ END, 
   /** Middle of data */ CENTER, 
   /** Far of data */ FAR, 
   /** Before of data */ BEFORE, 
   /** After of data */ AFTER, 
   /** Same as data */ SAME,
   /** Absolute value that will be given. */ ABSOLUTE,
   /** Preferred value, as returned by component. */ PREFERRED
}
