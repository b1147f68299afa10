/*
 * Identifies an event type by a random UUID and holds the machines that should receive it; trigger
 * passes each event to every registered machine in the order they were added.
 */
package net.renlenix.tools.steam;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class EventKey
{
   /**
    * Every key registers its machine list here on construction; entries are weakly keyed by the UUID.
    */
   private static Map<UUID, List<EventStateMachine<?>>> machinesMap = new WeakHashMap<>();
   private List<EventStateMachine<?>> machinesList = new LinkedList<>();

   private UUID key;

   
   public EventKey()
   {
      // The map entry stays as long as this key keeps its UUID reachable.
      key = UUID.randomUUID();
      machinesMap.put(key, machinesList);
   }

   @Override
   public boolean equals(Object other)
   {
      return (other instanceof EventKey) && (((EventKey) other).key.equals(key));
   }

   void addMachine(EventStateMachine<?> machine)
   {
      // Duplicates, as judged by the machine's equals, are skipped.
      if(!machinesList.contains(machine))
      {
         machinesList.add(machine);
      }
   }

   public void trigger(Event event)
   {
      for(EventStateMachine<?> machine : machinesList)
      {
         machine.trigger(event);
      }
   }
   
}
