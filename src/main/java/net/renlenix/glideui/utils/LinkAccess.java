package net.renlenix.glideui.utils;

import java.util.HashMap;
import java.util.Map;

import net.renlenix.glide.Direction;
import net.renlenix.glide.Entity;
import net.renlenix.glide.Relation;

/**
 * This class stores the definition of a link relation in the class definition.
 */
public class LinkAccess
	{
		/** The name. */
		private String name;
		
		/** The target class. */
		private Class<?> target;
		
		/** The validator method. */
		private String validator;
		
		/** The relation direction. */
		private Direction direction = Direction.OUTGOING;
		
		/** The relation type class. */
		private Class<? extends Relation> relationType;
		
		/** The relation target class. */
		private Class<? extends Entity> relationTarget;
		
		/** The access key name. */
		private String key;
		
		/** The page key. */
		private String page;
		
		/** The link type. */
		private String type;
		
		/** The page index. */
		private int order;
		
		/** The multiple link flag. */
		private boolean multiple;
		
		/** The create property flag. */
		private boolean create;
		
		/** The editable property flag. */
		private boolean editable;
		
		/** The need information flag. */
		private boolean needsInformation;
		
		/** The attributes. */
		Map<String, String> attrs = new HashMap<String, String>();
		
		/**
		 * Instantiates a new link access.
		 *
		 * @param name the name
		 * @param key the key
		 * @param editable the editable flag
		 * @param page the page
		 * @param type the type
		 * @param target the target
		 * @param relationType the relation type
		 * @param relationTarget the relation target
		 * @param direction the direction
		 * @param order the order
		 * @param validator the validator
		 * @param multiple the multiple flag
		 * @param create the creation flag
		 * @param needsInformation the need information flag
		 * @param map the attributes
		 */
		public LinkAccess(String name, String key, boolean editable, String page, String type,
				Class<?> target, Class<? extends Relation> relationType,
				Class<? extends Entity> relationTarget, Direction direction,
				int order, String validator, boolean multiple, boolean create,
				boolean needsInformation, Map<String, String> map)
		{
			// Null inputs other than name, key and target are replaced by defaults: empty page and
			// validator, type LINK, Relation, Entity and OUTGOING.
			this.name = name;
			this.key = key;
			this.editable = editable;
			this.page = (page == null) ? "" : page;
			this.type = (type == null) ? "LINK" : type;
			this.target = target;
			this.relationType = (relationType == null) ? Relation.class : relationType;
			this.relationTarget = (relationTarget == null) ? Entity.class : relationTarget;
			this.direction = (direction == null) ? Direction.OUTGOING : direction;
			this.order = order;
			this.validator = (validator == null) ? "" : validator;
			this.multiple = multiple;
			this.create = create;
			this.needsInformation = needsInformation;
			// Copies the entries into this instance's own map, so later changes to the caller's
			// map do not show here; a null map throws NullPointerException.
			attrs.putAll(map);
		}
		
		/**
		 * Gets the target.
		 *
		 * @return the target
		 */
		public Class<?> getTarget()
		{
			return target;
		}

		/**
		 * Checks if is multiple.
		 *
		 * @return true, if is multiple
		 */
		public boolean isMultiple()
		{
			return multiple;
		}
		
		/**
		 * Checks if is editable.
		 *
		 * @return true, if is editable
		 */
		public boolean isEditable()
		{
			return editable;
		}
		
		/**
		 * Checks if property needs creation
		 *
		 * @return true, if property needs creation
		 */
		public boolean isCreate()
		{
			return create;
		}
		
		/**
		 * Checks if the link needs information.
		 *
		 * @return true, if needsInformation
		 */
		public boolean isNeedingInformation()
		{
			return needsInformation;
		}
		
		/**
		 * Gets the validator method name.
		 *
		 * @return the validator method name
		 */
		public String getValidator()
		{
			return validator;
		}

		/**
		 * Gets the direction.
		 *
		 * @return the direction
		 */
		public Direction getDirection()
		{
			return direction;
		}

		/**
		 * Gets the relation type class
		 *
		 * @return the relation type class
		 */
		public Class<? extends Relation> getRelationType()
		{
			return relationType;
		}

		/**
		 * Gets the relation target class.
		 *
		 * @return the relation target class
		 */
		public Class<? extends Entity> getRelationTarget()
		{
			return relationTarget;
		}

		/**
		 * Gets the name.
		 *
		 * @return the name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Gets the key.
		 *
		 * @return the key
		 */
		public String getKey()
		{
			return key;
		}

		/**
		 * Gets the link page name.
		 *
		 * @return the page name
		 */
		public String getPage()
		{
			return page;
		}

		/**
		 * Gets the type.
		 *
		 * @return the type
		 */
		public String getType()
		{
			return type;
		}

		/**
		 * Gets the page index.
		 *
		 * @return the page index
		 */
		public int getOrder()
		{
			return order;
		}

		/**
		 * Gets the attribute.
		 *
		 * @param key the key
		 * @return the attribute
		 */
		public String getAttribute(String key)
		{
			// Keys are the raw attribute names from the definition, so any attribute present there
			// can be read, including ones with no dedicated getter.
			return attrs.get(key);
		}

		/**
		 * Gets the attributes.
		 *
		 * @return the attributes
		 */
		public Map<String, String> getAttributes()
		{
			// Returns the internal map itself, so changes made by callers affect this link.
			return attrs;
		}

	}
