package net.renlenix.tools.addons;

import net.renlenix.utils.exception.LntException;

/**
 * An exception class for addOns
 */
public class AddOnsException extends LntException
{

   /**
    * Constructor with message only
    * @param text the message
    */
   public AddOnsException(String text)
   {
      // The message is passed unchanged to LntException.
      super(text);
   }

   /**
    * Constructor with message and cause
    * @param text the message
    * @param cause the cause
    */
   public AddOnsException(String text, Throwable cause)
   {
      // Keeps the underlying cause for stack traces.
      super(text, cause);
   }

}
