package net.renlenix.tools.steam;

import net.renlenix.utils.exception.LntException;

/**
 * State machine whose states are fixed to the constants of an enum. The two-argument constructor
 * fills them all in. The constructor taking a machine reference fills them in as well.
 */
public class EnumeratedStateMachine<E extends Enum<?>> extends StateMachine<E>
{

   @SuppressWarnings("unchecked")
   public EnumeratedStateMachine(Class<E> enumClass, E startingState) throws LntException
   {
      super(startingState);
      if ((enumClass != null) && (enumClass.isEnum()))
      {
         for (Object state : enumClass.getEnumConstants())
         {
            // Goes through super, because the overrides below refuse every addition.
            super.addState((E) state);
         }
      }
      else
      {
         throw new LntException("bad State enum : " + enumClass);
      }
   }

   @SuppressWarnings("unchecked")
   public EnumeratedStateMachine(String machineReference, Class<? extends Enum<?>> enumClass, E startingState) throws LntException
   {
      super(machineReference, startingState);
      if (enumClass == null)
      {
         throw new LntException("bad State enum : " + enumClass);
      }
      if (enumClass.isEnum())
      {
         for (Object state : enumClass.getEnumConstants())
         {
            super.addState((E) state);
         }
      }
   }
   
   /**
    * Always returns false and adds nothing, so the set of states cannot change after construction.
    */
   @Override
   public boolean addStates(E... newStates)
   {
      return false;
   }
   
   @Override
   public boolean addState(E newState)
   {
      return false;
   }
   

}
