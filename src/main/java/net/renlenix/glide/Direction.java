package net.renlenix.glide;

/**
 * Direction enum is used to indicate the reference point when using searching relations or related elements.
 */
public enum Direction
{
   /** Relation is done with another element toward this one. */
   INCOMING,

   /** Relation is done from this element to another one. */
   OUTGOING,

   /** Relation is both way. */
   BOTH
}
