package net.renlenix.swing.pageelements.data;

import net.renlenix.utils.MultiMessages;

/**
 * Duration class.<br>
 * <br>
 * A class to get a time duration given by integer and type(days, months, ....).
 */
public class Duration
{
  /**
   * The Enum Type.
   */
  public enum Type {

    /** The days. */
    DAYS, 
 /** The hours. */
 HOURS, 
 /** The minutes. */
 MINUTES, 
 /** The months. */
 MONTHS, 
 /** The seconds. */
 SECONDS, 
 /** The years. */
 YEARS;
    
    /**
     * Returns the string corresponding to type
     * 
     * @return the string
     */
    @Override
    public String toString()
    {
      // Display text comes from the message key "Duration." plus the constant name, so each
      // constant needs a matching message entry.
      return MultiMessages.get("Duration." + name());
    }
  }
  
  /** The duration. */
  private int duration = 0;
  
  /** The type. */
  private Type type = Type.SECONDS;

  /**
   * Gets the duration.
   *
   * @return the duration
   */
  public int getDuration()
  {
    return duration;
  }

  /**
   * Sets the duration.
   *
   * @param value the new duration
   */
  public void setDuration(int value)
  {
    duration = value;
  }

  /**
   * Gets the type.
   *
   * @return the type
   */
  public Type getType()
  {
    return type;
  }

  /**
   * Sets the type.
   *
   * @param value the new type
   */
  public void setType(Type value)
  {
    type = value;
  }

}
