package mipt.aaf;

import java.util.Iterator;
import java.util.List;

/**
 * Base application part which can't contain other parts.
 * 
 * This is leaf of composite {@link CompositePart}.
 * Unlike composite, it does not support composition.
 * Invocations of {@link #addPart(Part, Object)} and other methods
 * associated with composite structure to throw UnsupportedOperationException.
 * 
 * @see Part
 * @see CompositePart
 */
public class ElementaryPart implements Part {
	private Object id;
	
	/**
	 * @see mipt.aaf.Part#getId()
	 */
	public Object getId() {
		return id;
	}

	/**
	 * @see mipt.aaf.Part#setId(java.lang.Object)
	 */
	public void setId(Object id) {
		this.id = id;
	}

	/**
	 * @see mipt.aaf.Part#getChildCount()
	 */
	public final int getChildCount() {
		// All child operations go through getPartsList, so here they throw
		// UnsupportedOperationException unless a subclass such as CompositePart overrides it.
		return getPartsList().size();
	}

	/**
	 * @see mipt.aaf.Part#getChildren()
	 */
	public final Iterator getChildren() {
		return getPartsList().iterator();
	}

	/**
	 * @see mipt.aaf.Part#getParts()
	 */
	public Part[] getParts() {
		Part[] parts = new Part[getPartsList().size()];
		getPartsList().toArray(parts);
		return parts;
	}

	/**
	 * @see mipt.aaf.Part#getPart(java.lang.Object)
	 */
	public Part getPart(Object id) {
		Iterator iter = getChildren();
		while (iter.hasNext()) {
			Part part = (Part)iter.next();
			// Matches by equals, and a null id matches a child whose id is null; the first match
			// wins.
			if (part.getId() == null ? id == null : part.getId().equals(id)) {
				return part;
			}
		}
		
		return null;
	}

	/**
	 * @see mipt.aaf.Part#addPart(mipt.aaf.Part, java.lang.Object)
	 */
	public Part addPart(Part part, Object where) {
		// Always appends to the end of the list; duplicates are allowed.
		getPartsList().add(part);
		return part;
	}

	/**
	 * @see mipt.aaf.Part#removePart(mipt.aaf.Part)
	 */
	public Part removePart(Part part) {
		// List.remove compares with equals and removes only the first occurrence.
		return getPartsList().remove(part) ? part : null;
	}

	/**
	 * @see mipt.aaf.Part#removePart(java.lang.Object)
	 */
	public Part removePart(Object id) {
		Iterator iter = getChildren();
		while (iter.hasNext()) {
			Part part = (Part)iter.next();
			if (part.getId() == null ? id == null : part.getId().equals(id)) {
				// Removing through the iterator avoids ConcurrentModificationException during the
				// scan.
				iter.remove();
				return part;
			}
		}
		
		return null;
	}

	/**
	 * Elementary part has no children, so this always throws.
	 * @return list of application parts
	 * @throws UnsupportedOperationException always
	 */
	public List getPartsList() {
		throw new UnsupportedOperationException("ElementaryPart does not support composition" );
	}
}
