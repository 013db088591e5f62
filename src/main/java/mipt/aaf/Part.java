package mipt.aaf;

import java.util.Iterator;

/**
 * Structure part which can hold hierarchial object structure of parts.
 */
public interface Part 
{
	/**
	 * Returns id associated with this part.
	 * @return object id
	 */
	Object getId();

	/**
	 * Sets id associated with this part.
	 * @param id object id
	 */
	void setId(Object id);

	/**
	 * Returns count of children associated with this part.
	 * @return child count
	 */
	int getChildCount();
	
	/**
	 * Returns iterator of all children association with this part.
	 * @return children iterator
	 */
	Iterator getChildren();

	/**
	 * Returns all client parts in array representation.
	 * @return array of parts associated with this part.
	 */
	Part[] getParts();

	/**
	 * Returns part with given id if exists. Null otherwise.
	 * 
	 * @param id object id
	 * @return object with given id if exists. Null otherwise.
	 */
	Part getPart(Object id);

	/**
	 * Add new child.
	 * @param o new child
	 * @param where insertion place denoted by where
	 * @return inserted object
	 */
	Part addPart(Part o, Object where);
	
	/**
	 * If part has o as client then remove o from client list.
	 * @param o the object to remove
	 * @return extracted object. Returns null if part does not have o into its clients list. 
	 */
	Part removePart(Part o);

	/**
	 * Remove child with given id if that exists.
	 * @param id id of child
	 * @return removed object with given id if exists. Null otherwise.
	 */
	Part removePart(Object id);
}
