package net.renlenix.glide;

/**
 * Simple class defining the relation between two entities.
 *
 */
public class Related extends SimpleRelated
{
   
   /** The reason. */
   private String reason = "friend";
   
   /**
    * Instantiates a new related.
    */
   public Related()
   {
      // This repeats the field initializer, so every new instance has the reason "friend" until
      // setReason is called.
      reason = "friend";
   }
   
   /**
    * Gets the reason.
    *
    * @return the reason
    */
   public final String getReason()
   {
      return reason;
   }
   
   /**
    * Sets the reason.
    *
    * @param value the new reason
    */
   public final void setReason(String value)
   {
      // Unlike Relation's setters, this assignment fires no change notification.
      reason = value;
   }
}
