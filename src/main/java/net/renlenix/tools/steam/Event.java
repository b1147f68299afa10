/*
 * Pairs an EventKey with optional user data; trigger hands this event to every machine registered
 * on that key.
 */
package net.renlenix.tools.steam;

public class Event
{
  private EventKey key;
  private Object data;
  
  public Event(EventKey type)
  {
    key = type;
    data = null;
  }

  public Event(EventKey type, Object userData)
  {
    key = type;
    data = userData;
  }

  public Object getUserData()
  {
    return data;
  }

  public Object getKey()
  {
    return key;
  }
  
  public void trigger()
  {
    key.trigger(this);
  }
}
