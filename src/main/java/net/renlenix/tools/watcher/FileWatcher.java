package net.renlenix.tools.watcher;

import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Utility class to enable file watching.
 */
public class FileWatcher extends Thread
{
   /** The watched file. */
   private final File file;

   /** The stop flag. */
   private AtomicBoolean stop = new AtomicBoolean(false);
   
   /** The listeners. */
   List<WatcherListener> listeners = new CopyOnWriteArrayList<>();
   
   /**
    * Instantiates a new FileWatcher for this thread with first listener.
    */
   public FileWatcher(File file, WatcherListener listener)
   {
      this.file = file;
      // The first listener is added without the duplicate check that addListener applies, and a
      // null listener is accepted here.
      listeners.add(listener);
   }

   /**
    * Tests if the thread is stopped.
    *
    * @return true, if is stopped
    */
   public boolean isStopped()
   {
      return stop.get();
   }

   /**
    * Stop the thread.
    */
   public void stopThread()
   {
      stop.set(true);
      interrupt();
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
   
   /* (non-Javadoc)
    * @see java.lang.Thread#run()
    */
   @Override
   public void run()
   {
      try (WatchService watcher = FileSystems.getDefault().newWatchService())
      {
         Path path = file.toPath().getParent();
         // Only modify events are registered, so creating or deleting the file is never reported.
         path.register(watcher, 
               StandardWatchEventKinds.ENTRY_MODIFY);

         while(!isStopped())
         {
            WatchKey key;
            try
            {
               key = watcher.take();
            }
            catch(InterruptedException e)
            {
               // An interrupt ends run at once, the same way a stop does.
               return;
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

               // Overflow events carry no file name and report lost events, so they are skipped.
               if(kind == StandardWatchEventKinds.OVERFLOW)
               {
                  Thread.yield();
                  continue;
               }
               else if(kind == StandardWatchEventKinds.ENTRY_MODIFY
                     && filename.toString().equals(file.getName()))
               {
                  for(WatcherListener listener : listeners)
                  {
                     listener.onEvent(WatcherListener.EventType.MODIFY, file);
                  }
               }
            }//End for

            // Reset once per batch. Without a reset, the key would never be signalled again and
            // take() would block forever.
            boolean valid = key.reset();
            if(!valid)
            {
               // The directory became inaccessible, so the thread ends.
               break;
            } 
         }//End while
         Thread.yield();
      }//End try caught
      catch(Throwable t)
      { /* Do nothing, thread will die */ }
   }
}
