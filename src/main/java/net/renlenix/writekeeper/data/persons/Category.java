package net.renlenix.writekeeper.data.persons;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.glideui.bdd.Bdd;
import net.renlenix.writekeeper.data.Element;

/**
 * The Class Category.
 */
public class Category extends Element implements ParentElement
{
   
   /** The possible children. */
   private static List<PossibleChild> possibleChildren;
   
   /**
    * Creates a category.
    *
    * @param name the name
    * @return the category
    * @throws GException the GLIDE exception
    */
   public static Category createCategory(String name) throws GException
   {
      // Creates a root category; it becomes a sub-category only through addSubCategory or
      // insertSubCategory.
      Category category = (Category)Bdd.getGlider().createEntity(Category.class);
      category.setName(name);
      return category;
   }

   /**
    * Gets the categories.
    *
    * @return the categories
    * @throws GException the GLIDE exception
    */
   public static List<Category> getCategories() throws GException
   {
      return Bdd.getGlider().getClassEntities(Category.class.getName());
   }
   
   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildren()
    */
   @Override
   public List<net.renlenix.glide.Element> getChildren() throws GException
   {
         // Sub-categories are listed before persons.
         List<net.renlenix.glide.Element> ret = new LinkedList<>();
         ret.addAll(getSubCategories());
         ret.addAll(getPersons());
         return ret;
   }
   
   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getPossibleChildren()
    */
   @Override
   public List<PossibleChild> getPossibleChildren()
   {
      // Static and built lazily from the first instance's glider, so it is shared by all
      // categories.
      if ( possibleChildren == null)
      {
         possibleChildren = new ArrayList<>();
         possibleChildren.add(new PossibleChild(getGlider(), Category.class));
         possibleChildren.add(new PossibleChild(getGlider(), Person.class));
      }
      return possibleChildren;
   }
   
   /* (non-Javadoc)
    * @see net.renlenix.glide.ParentElement#getChildrenLinkName(java.lang.Class)
    */
   @Override
   public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass)
   {
      // Exact class match: a subclass of Category or Person gets no link name and null is
      // returned.
      if (targetClass == Category.class) return "subCategory";
      if (targetClass == Person.class) return "categoryPerson";
      return null;
   }

   /**
    * Gets the sub categories.
    *
    * @return the sub categories
    * @throws GException the GLIDE exception
    */
   public List<Category> getSubCategories() throws GException
   {
      return getGlider().getChildren(this, "subCategory");
   }
   
   /**
    * Adds the sub category at the end.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void addSubCategory(Category child) throws GException
   {
      // Integer.MAX_VALUE (2147483647) as the order value places the sub-category last.
      getGlider().createOrderedRelation(this, child, "subCategory", 2147483647L);
   }
   
   /**
    * Inserts the sub category.
    *
    * @param child the child
    * @param position the position
    * @throws GException the GLIDE exception
    */
   public void insertSubCategory(Category child, int position) throws GException
   {
      // The position is stored as the relation's order value, which decides where the sub-category
      // appears.
      getGlider().createOrderedRelation(this, child, "subCategory", position);
   }
   
   /**
    * Removes the sub category.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void removeSubCategory(Category child) throws GException
   {
      // Finds the sub-category relation and removes it.
      Relation relation = getGlider().getRelation(this, child, "subCategory");
      getGlider().removeRelation(relation);
   }
   
   /**
    * Gets the sub category relations.
    *
    * @return the sub category relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getSubCategoryRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "subCategory");
   }
   
   /**
    * Gets the parent category.
    *
    * @return the parent category
    * @throws GException the GLIDE exception
    */
   public Category getParentCategory() throws GException
   {
      // Gives the category that holds this one through "subCategory".
      return (Category) getGlider().getParent(this, "subCategory");
   }

   /**
    * Gets the parent category relation.
    *
    * @return the parent category relation
    * @throws GException the GLIDE exception
    */
   public Relation getParentCategoryRelation() throws GException
   {
      // A root category passes a null parent to getRelation.
      return getGlider().getRelation(getGlider().getParent(this, "subCategory"), this, "subCategory");
   }
   
   /**
    * Gets the persons.
    *
    * @return the persons
    * @throws GException the GLIDE exception
    */
   public List<Person> getPersons() throws GException
   {
      // Persons use "categoryPerson", the same name Person.getCategory reads.
      return getGlider().getChildren(this, "categoryPerson");
   }
   
   /**
    * Adds the person.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void addPerson(Person child) throws GException
   {
      // Person relations carry no order value, unlike sub-categories.
      getGlider().createRelation(this, child, "categoryPerson");
   }
   
   /**
    * Removes the person.
    *
    * @param child the child
    * @throws GException the GLIDE exception
    */
   public void removePerson(Person child) throws GException
   {
      // Finds the person relation and removes it.
      Relation relation = getGlider().getRelation(this, child, "categoryPerson");
      getGlider().removeRelation(relation);
   }
   
   /**
    * Gets the person relations.
    *
    * @return the person relations
    * @throws GException the GLIDE exception
    */
   public List<Relation> getPersonRelations() throws GException
   {
      return getGlider().getRelations(this, Direction.OUTGOING, "categoryPerson");
   }
}
