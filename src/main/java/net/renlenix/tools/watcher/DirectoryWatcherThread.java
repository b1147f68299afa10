package net.renlenix.tools.watcher;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility class to enable file watching.
 */
class DirectoryWatcherThread extends Thread
{
   /** The watched file. */
   private final File file;

   /** The stop flag. */
   private AtomicBoolean stop = new AtomicBoolean(false);
   
   /** The listeners. */
   List<WatcherListener> listeners = new CopyOnWriteArrayList<>();
   
   /**
    * Instantiates a new watcher thread for the given file.
    */
   DirectoryWatcherThread(File file)
   {
      this.file = file;
   }

   /**
    * Adds the listener.
    *
    * @param listener the listener
    */
   void addListener(WatcherListener listener)
   {
      if(!listeners.contains(listener))
      {
         listeners.add(listener);
      }      
   }

   /**
    * Removes the listener.
    *
    * @param listener the listener
    */
   void removeListener(WatcherListener listener)
   {
      if(listeners.contains(listener))
      {
         listeners.remove(listener);
      }      
   }
   
   /**
    * Tests if the thread is stopped.
    *
    * @return true, if is stopped
    */
   boolean isStopped()
   {
      return stop.get();
   }

   /**
    * Stop the thread.
    */
   void stopThread()
   {
      stop.set(true);
      interrupt();
   }

   /* (non-Javadoc)
    * @see java.lang.Thread#run()
    */
   @Override
   public void run()
   {
      // The watch service belongs to this thread and is closed when run ends.
      try (WatchService watcher = FileSystems.getDefault().newWatchService())
      {
         // WatchService can only watch directories, so the parent is registered and events are
         // filtered by file name. A file with no parent directory gives a null path here, and the
         // thread dies silently.
         Path path = file.toPath().getParent();
         path.register(watcher, 
               StandardWatchEventKinds.ENTRY_CREATE,
               StandardWatchEventKinds.ENTRY_DELETE,
               StandardWatchEventKinds.ENTRY_MODIFY);

         while(!isStopped())
         {
            WatchKey key;
            try
            {
               // Blocks until an event arrives; stopThread interrupts the wait.
               key = watcher.take();
            }
            catch(InterruptedException e)
            {
               // An interrupt ends the loop, so interrupt() is a way to stop a blocked watcher.
               break;
            }
            if(key == null)
            {
               Thread.yield();
               continue;
            }

            for(WatchEvent<?> event: key.pollEvents())
            {
               WatchEvent.Kind<?> kind = event.kind();

               @SuppressWarnings("unchecked")
               WatchEvent<Path> ev = (WatchEvent<Path>) event;
               Path filename = ev.context();

               // Overflow means events were lost and carries no file name, so it is skipped.
               if(kind == StandardWatchEventKinds.OVERFLOW)
               {
                  Thread.yield();
                  continue;
               }
               else 
                  if(filename.toString().equals(file.getName()))
                  {
                     // Only create, delete and modify were registered, so type is never null in
                     // practice. The check guards against other kinds.
                     WatcherListener.EventType type = null;
                     if (kind == StandardWatchEventKinds.ENTRY_CREATE)
                     {
                        type = WatcherListener.EventType.CREATE;
                     }
                     else if (kind == StandardWatchEventKinds.ENTRY_DELETE)
                     {
                        type = WatcherListener.EventType.DELETE;
                     }
                     else if (kind == StandardWatchEventKinds.ENTRY_MODIFY)
                     {
                        type = WatcherListener.EventType.MODIFY;
                     }
                     if(type != null)
                     {
                        // Listeners run on this watcher thread. The list is copy-on-write, so
                        // adding or removing one from another thread during this loop is safe.
                        for(WatcherListener listener : listeners)
                        {
                           listener.onEvent(type, file);
                        }
                     }
                  }

            }//End for

            // The key is reset once per batch, after all its events.
            boolean valid = key.reset();
            if(!valid)
            {
               // An invalid key means the directory is no longer accessible, so watching stops.
               break;
            } 
            Thread.yield();
         }//End while
      }//End try caught
      catch(Throwable t)
      { /* Do nothing, thread will die */ }
   }
}
