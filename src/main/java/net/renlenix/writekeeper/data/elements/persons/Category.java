package net.renlenix.writekeeper.data.elements.persons;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.renlenix.glide.Direction;
import net.renlenix.glide.GException;
import net.renlenix.glide.Glider;
import net.renlenix.glide.ParentElement;
import net.renlenix.glide.PossibleChild;
import net.renlenix.glide.Relation;
import net.renlenix.writekeeper.data.Element;

/**
 * Category groups persons and nested sub-categories; both kinds of child hang off this element
 * through separate link names.
 */
public class Category extends Element implements ParentElement
{
	/**
	 * Despite the name, this is the link name for sub-categories, not for persons; it matches the
	 * literal used by the sub-category methods below.
	 */
	public static final String SUBCATEGORY_KEY = "subCategory";
	/**
	 * Shared by every Category instance and filled on first use with the glider of whichever
	 * instance asked first.
	 */
	private static List<PossibleChild> possibleChildren;
	
	public static Category createCategory(Glider glider, String name) throws GException
	{
		Category category = glider.createEntity(Category.class);
		category.setName(name);
		return category;
	}

	public static List<Category> getCategories(Glider glider) throws GException
	{
		return glider.getClassEntities(Category.class.getName());
	}

	@Override
	public List<net.renlenix.glide.Element> getChildren() throws GException 
	{
		// Sub-categories come before persons, so a tree view lists nested groups ahead of the
		// people in this one.
		List<net.renlenix.glide.Element> ret = new LinkedList<>();
		ret.addAll(getSubCategories());
		ret.addAll(getPersons());
		return ret;
		}
	
	@Override
	public List<PossibleChild> getPossibleChildren() 
	{
		// Not synchronized: two threads arriving together may each build a list, and the last
		// assignment wins.
		if (possibleChildren == null)
		{
			possibleChildren = new ArrayList<>();
			possibleChildren.add(new PossibleChild(getGlider(), Category.class));
			possibleChildren.add(new PossibleChild(getGlider(), Person.class));
		}
		return possibleChildren;
	}

	@Override
	public String getChildrenLinkName(Class<? extends net.renlenix.glide.Element> targetClass) 
	{
		if (targetClass == Category.class)
		{
			return SUBCATEGORY_KEY;
		}
		if (targetClass == Person.class)
		{
			return Person.CATEGORYPERSON_KEY;
		}
		// Null tells the caller that this class cannot be a child of a category.
		return null;
	}

	/**
	 * Getter of OToOutgoing link on field SubCategory. Getter.
	 * @return List of Category.
	 */
	public List<Category> getSubCategories() throws GException
	{
		return getGlider().<Category>getChildren(this, "subCategory");
	}
	

	/**
	 * Setter of link on field SubCategory. 
	 * @param child the Category to add in link.
	 */
	public void addSubCategory(Category child) throws GException
	{
		// Integer.MAX_VALUE as the position asks for the child to be placed after all existing
		// sub-categories.
		getGlider().<Category>createOrderedRelation(this, child, "subCategory", Integer.MAX_VALUE);
	}

	/**
	 * Setter of link on field SubCategory. 
	 * @param child the Category to add in link.
	 * WARNING: addSubCategory() method is probably OK if you want to append. 
	 */
	public void insertSubCategory(Category child, int position) throws GException
	{
		getGlider().<Category>createOrderedRelation(this, child, "subCategory", position);
	}
	

	/**
	 * Unsetter of link on field SubCategory. 
	 * @param child the Category to remove from link.
	 */
	public void removeSubCategory(Category child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "subCategory");
		// If no such link exists, r may be null, and what removeRelation does with it is up to the
		// glider.
		getGlider().removeRelation(r);
	}

	/**
	 * Getter of OToOutgoing relation list on field SubCategory. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getSubCategoryRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "subCategory");
	}


	/**
	 * Getter of ManyToOutgoing link on field ParentCategory. Getter.
	 * @return Category.
	 */
	public Category getParentCategory() throws GException
	{
		// The parent is found by following an incoming "subCategory" link, so a top-level category
		// has none.
		return getGlider().getParent(this, "subCategory");
	}
	

	/**
	 * Getter of ManyToOutgoing relation on field ParentCategory. Getter.
	 * @return Relation.
	 */
	public Relation getParentCategoryRelation() throws GException
	{
		// This asks for the parent a second time; with no parent, the first argument passed to
		// getRelation is null.
		return getGlider().getRelation(getGlider().getParent(this, "subCategory"), this, "subCategory");
	}


	/**
	 * Getter of OToOutgoing link on field Persons. Getter.
	 * @return List of Person.
	 */
	public List<Person> getPersons() throws GException
	{
		return getGlider().<Person>getChildren(this, "categoryPerson");
	}
	

	/**
	 * Setter of link on field Persons. 
	 * @param child the Person to add in link.
	 */
	public void addPerson(Person child) throws GException
	{
		// Person links are unordered, unlike sub-categories, which take a position.
		getGlider().<Person>createRelation(this, child, "categoryPerson");
	}
	

	/**
	 * Unsetter of link on field Persons. 
	 * @param child the Person to remove from link.
	 */
	public void removePerson(Person child) throws GException
	{
		Relation r = getGlider().getRelation(this, child, "categoryPerson");
		getGlider().removeRelation(r);
	}

	/**
	 * Getter of OToOutgoing relation list on field Persons. Getter.
	 * @return List of Relation.
	 */
	public List<Relation> getPersonRelations() throws GException
	{
		return getGlider().getRelations(this, Direction.OUTGOING, "categoryPerson");
	}
}
