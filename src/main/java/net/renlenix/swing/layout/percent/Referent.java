package net.renlenix.swing.layout.percent;

import java.awt.Component;

/**
 * This class represents a referent definition.
 */
public class Referent
{
   private Where where;
   private Component who;
   private Direction how;

   /**
    * Constructor.
    * @param who referent component.
    * @param where how to find data regarding reference component.
    * @param how data direction (ie horizontal or vertical dimension usage).
    */
   public Referent(Component who, Where where, Direction how)
   {
      super();
      this.where = where;
      this.who = who;
      this.how = how;
   }

   /**
      * Gets referent position.
      * @return the position
      */
   public Where getWhere()
   {
      return where;
   }
   
   /**
    * Defines referent position.
    * @param where the position
    */
   public void setWhere(Where where)
   {
      this.where = where;
   }


   /**
      * Gets referent position type.
      * @return the type
      */
   public Direction getHow()
   {
      return how;
   }
   
   /**
    * Defines referent position type.
    * @param type the position type
    */
   public void setHow(Direction type)
   {
      this.how = type;
   }
   
   /**
    * Returns own component reference.
    * @return the component reference.
    */
   public Component getWho()
   {
      return who;
   }

   /**
    * Sets own component reference.
    * @param who the component reference.
    */
   public void setWho(Component who)
   {
      this.who = who;
   }
}
