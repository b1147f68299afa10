package net.renlenix.tools.watcher;

import java.io.File;

/**
 * The listener interface for receiving watcher events.
 * The class that is interested in processing a watcher
 * event implements this interface. When
 * the watcher event occurs, that object's appropriate
 * method is invoked.
 */
@FunctionalInterface
public interface WatcherListener
{
   /**
    * Kinds of change reported for the watched file. FileWatcher only ever sends MODIFY.
    */
   public enum EventType
   {
      CREATE, DELETE, MODIFY;
   }
   
   /**
    * Event.
    *
    * @param eventType the event type
    * @param file the file
    */
   void onEvent(EventType eventType, File file);
}
