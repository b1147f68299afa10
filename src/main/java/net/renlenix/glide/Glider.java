package net.renlenix.glide;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.renlenix.glide.xml.XmlDriver;

/**
 * A glider is an object store: it holds every entity and every relation under a long index.
 * A relation links a start entity to an end entity under a type (the link name).
 */
public class Glider
{
   /** The elements by index, in creation order. */
   private Map<Long, Element> elements = new LinkedHashMap<>();

   /** The last index given. */
   private long lastIndex;

   /** The path the glider was loaded from and is saved to. */
   private transient String path;

   /** The properties given to the driver when saving. */
   private transient Map<String, String> props;

   /** The information kept while the glider is open. */
   private transient Map<String, Object> informations = new HashMap<>();

   /**
    * Loads a glider from a file; a file that does not exist gives a new empty glider.
    *
    * @param path the path of the file
    * @param props the properties given to the driver when saving (may be null)
    * @param init the runnable executed on the glider once it is loaded (may be null)
    * @return the glider
    * @throws GException the glide exception
    */
   public static Glider load(String path, Map<String, String> props, GliderRunnable init) throws GException
   {
      Glider glider = new File(path).exists() ? new XmlDriver(path).read(path) : new Glider();
      glider.path = path;
      glider.props = props;
      glider.elements.values().forEach(element -> element.setGlider(glider));
      if (init != null)
      {
         init.execute(glider);
      }
      return glider;
   }

   /**
    * Saves the glider to the path it was loaded from.
    *
    * @throws GException the glide exception
    */
   public void save() throws GException
   {
      new XmlDriver(path).write(path, this, props);
   }

   /**
    * Gets the path the glider was loaded from and is saved to.
    *
    * @return the path
    */
   public String getPath()
   {
      return path;
   }

   /**
    * Keeps an information while the glider is open; it is not saved.
    *
    * @param key the key
    * @param value the value
    */
   public void putInformation(String key, Object value)
   {
      informations.put(key, value);
   }

   /**
    * Gets an information kept while the glider is open.
    *
    * @param key the key
    * @return the value, or null
    */
   public Object getInformation(String key)
   {
      return informations.get(key);
   }

   /**
    * Registers a new element under the next index.
    *
    * @param element the element
    */
   private void add(Element element)
   {
      element.setIndex(++lastIndex);
      element.setGlider(this);
      elements.put(element.getIndex(), element);
   }

   /**
    * Creates an entity through the no-arg constructor of its class, even a private one.
    *
    * @param <T> the type of the entity
    * @param entityClass the class of the entity
    * @return the entity
    * @throws GException the glide exception
    */
   public <T> T createEntity(Class<T> entityClass) throws GException
   {
      T entity = newInstance(entityClass);
      add((Entity) entity);
      ((Entity) entity).onCreationDone();
      return entity;
   }

   /**
    * Creates an instance through the no-arg constructor of a class, even a private one.
    *
    * @param <T> the type of the instance
    * @param instanceClass the class
    * @return the instance
    * @throws GException the glide exception
    */
   private static <T> T newInstance(Class<T> instanceClass) throws GException
   {
      try
      {
         Constructor<T> constructor = instanceClass.getDeclaredConstructor();
         constructor.setAccessible(true);
         return constructor.newInstance();
      }
      catch (ReflectiveOperationException e)
      {
         throw new GException("Cannot create " + instanceClass.getName(), e);
      }
   }

   /**
    * Gets an entity by its index.
    *
    * @param index the index
    * @return the entity, or null
    * @throws GException the glide exception
    */
   public Entity getEntity(long index) throws GException
   {
      return (Entity) elements.get(index);
   }

   /**
    * Removes an entity and all its relations.
    *
    * @param entity the entity
    * @throws GException the glide exception
    */
   public void removeEntity(Entity entity) throws GException
   {
      for (Relation relation : getRelations(entity, Direction.BOTH, null))
      {
         removeRelation(relation);
      }
      elements.remove(entity.getIndex());
   }

   /**
    * Gets the entities of a class, not of its subclasses.
    *
    * @param <T> the type of the entities
    * @param className the fully qualified class name
    * @return the entities
    * @throws GException the glide exception
    */
   @SuppressWarnings("unchecked")
   public <T extends Entity> List<T> getClassEntities(String className) throws GException
   {
      List<T> ret = new ArrayList<>();
      for (Element element : elements.values())
      {
         if (element.getClass().getName().equals(className))
         {
            ret.add((T) element);
         }
      }
      return ret;
   }

   /**
    * Gets the property keys used by the elements of a class.
    *
    * @param className the fully qualified class name
    * @return the keys, sorted
    * @throws GException the glide exception
    */
   public Set<String> getClassProperties(String className) throws GException
   {
      Set<String> ret = new TreeSet<>();
      for (GlideElement element : this.<GlideElement>getClassEntities(className))
      {
         ret.addAll(element.propsProperty().keySet());
      }
      return ret;
   }

   /**
    * Gets the values one property key takes among the elements of a class.
    *
    * @param className the fully qualified class name
    * @param key the property key
    * @return the values, sorted
    * @throws GException the glide exception
    */
   public Set<String> getClassPropertyValues(String className, String key) throws GException
   {
      Set<String> ret = new TreeSet<>();
      for (GlideElement element : this.<GlideElement>getClassEntities(className))
      {
         if (element.getProp(key) != null)
         {
            ret.add(element.getProp(key));
         }
      }
      return ret;
   }

   /**
    * Gets the entities with a label.
    *
    * @param label the label
    * @return the entities
    */
   public List<Entity> getLabeledEntities(String label)
   {
      List<Entity> ret = new ArrayList<>();
      for (Element element : elements.values())
      {
         if ((element instanceof Entity) && label.equals(((Entity) element).getLabel()))
         {
            ret.add((Entity) element);
         }
      }
      return ret;
   }

   /**
    * Creates a relation.
    *
    * @param start the start entity
    * @param end the end entity
    * @param type the type of the relation
    * @return the relation
    * @throws GException the glide exception
    */
   public Relation createRelation(Entity start, Entity end, String type) throws GException
   {
      return createRelation(start, end, type, Relation.class);
   }

   /**
    * Creates a relation of a given class.
    *
    * @param <R> the type of the relation
    * @param start the start entity
    * @param end the end entity
    * @param type the type of the relation
    * @param relationClass the class of the relation
    * @return the relation
    * @throws GException the glide exception
    */
   public <R extends Relation> R createRelation(Entity start, Entity end, String type, Class<R> relationClass)
         throws GException
   {
      R relation = newInstance(relationClass);
      relation.setType(type);
      relation.setStart(start.getIndex());
      relation.setEnd(end.getIndex());
      add(relation);
      return relation;
   }

   /**
    * Creates an ordered relation at a position among the relations of the same type from the
    * same start; Integer.MAX_VALUE (or any position past the end) appends it.
    *
    * @param start the start entity
    * @param end the end entity
    * @param type the type of the relation
    * @param position the position
    * @return the relation
    * @throws GException the glide exception
    */
   public OrderedRelation createOrderedRelation(Entity start, Entity end, String type, long position) throws GException
   {
      List<Relation> relations = getRelations(start, Direction.OUTGOING, type);
      OrderedRelation relation = createRelation(start, end, type, OrderedRelation.class);
      relations.add((int) Math.min(position, relations.size()), relation);
      for (int i = 0; i < relations.size(); i++)
      {
         if (relations.get(i) instanceof OrderedRelation)
         {
            ((OrderedRelation) relations.get(i)).setPosition(i);
         }
      }
      return relation;
   }

   /**
    * Gets the relations of an entity, ordered relations first by position, then the others in
    * creation order.
    *
    * @param entity the entity (may be null)
    * @param direction the direction of the relations from the entity
    * @param type the type of the relations, or null for any type
    * @return the relations
    */
   public List<Relation> getRelations(Entity entity, Direction direction, String type)
   {
      List<Relation> ret = new ArrayList<>();
      for (Element element : elements.values())
      {
         if ((entity != null) && (element instanceof Relation))
         {
            Relation relation = (Relation) element;
            boolean outgoing = (direction != Direction.INCOMING) && (relation.getStart() == entity.getIndex());
            boolean incoming = (direction != Direction.OUTGOING) && (relation.getEnd() == entity.getIndex());
            if ((outgoing || incoming) && ((type == null) || type.equals(relation.getType())))
            {
               ret.add(relation);
            }
         }
      }
      ret.sort(Comparator.comparingLong(relation -> (relation instanceof OrderedRelation)
            ? ((OrderedRelation) relation).getPosition() : Long.MAX_VALUE));
      return ret;
   }

   /**
    * Gets the first relation of a type from a start entity to an end entity.
    *
    * @param start the start entity (may be null)
    * @param end the end entity (may be null)
    * @param type the type of the relation
    * @return the relation, or null
    */
   public Relation getRelation(Entity start, Entity end, String type)
   {
      for (Relation relation : getRelations(start, Direction.OUTGOING, type))
      {
         if ((end != null) && (relation.getEnd() == end.getIndex()))
         {
            return relation;
         }
      }
      return null;
   }

   /**
    * Gets the first relation of a type that ends on an entity.
    *
    * @param entity the entity
    * @param type the type of the relation
    * @return the relation, or null
    * @throws GException the glide exception
    */
   public Relation getParentRelation(Entity entity, String type) throws GException
   {
      return getRelations(entity, Direction.INCOMING, type).stream().findFirst().orElse(null);
   }

   /**
    * Removes a relation; null is ignored.
    *
    * @param relation the relation
    * @throws GException the glide exception
    */
   public void removeRelation(Relation relation) throws GException
   {
      if (relation != null)
      {
         elements.remove(relation.getIndex());
      }
   }

   /**
    * Removes the relations of a type from an entity.
    *
    * @param entity the start entity
    * @param type the type of the relations
    * @throws GException the glide exception
    */
   public void removeRelations(Entity entity, String type) throws GException
   {
      for (Relation relation : getRelations(entity, Direction.OUTGOING, type))
      {
         removeRelation(relation);
      }
   }

   /**
    * Gets the end entities of the relations of a type from an entity, in relation order.
    *
    * @param <T> the type of the children
    * @param entity the entity
    * @param type the type of the relations
    * @return the children
    * @throws GException the glide exception
    */
   public <T extends Entity> List<T> getChildren(Entity entity, String type) throws GException
   {
      return ends(getRelations(entity, Direction.OUTGOING, type), false);
   }

   /**
    * Gets the first child of an entity.
    *
    * @param <T> the type of the child
    * @param entity the entity
    * @param type the type of the relations
    * @return the child, or null
    * @throws GException the glide exception
    */
   public <T extends Entity> T getChild(Entity entity, String type) throws GException
   {
      return this.<T>getChildren(entity, type).stream().findFirst().orElse(null);
   }

   /**
    * Gets the start entities of the relations of a type that end on an entity.
    *
    * @param <T> the type of the parents
    * @param entity the entity
    * @param type the type of the relations
    * @return the parents
    * @throws GException the glide exception
    */
   public <T extends Entity> List<T> getParents(Entity entity, String type) throws GException
   {
      return ends(getRelations(entity, Direction.INCOMING, type), true);
   }

   /**
    * Gets the first parent of an entity.
    *
    * @param <T> the type of the parent
    * @param entity the entity
    * @param type the type of the relations
    * @return the parent, or null
    * @throws GException the glide exception
    */
   public <T extends Entity> T getParent(Entity entity, String type) throws GException
   {
      return this.<T>getParents(entity, type).stream().findFirst().orElse(null);
   }

   /**
    * Gets one end of each relation.
    *
    * @param <T> the type of the entities
    * @param relations the relations
    * @param start true for the start entities, false for the end ones
    * @return the entities
    * @throws GException the glide exception
    */
   @SuppressWarnings("unchecked")
   private <T extends Entity> List<T> ends(List<Relation> relations, boolean start) throws GException
   {
      List<T> ret = new ArrayList<>();
      for (Relation relation : relations)
      {
         ret.add((T) (start ? relation.getStartEntity() : relation.getEndEntity()));
      }
      return ret;
   }
}
