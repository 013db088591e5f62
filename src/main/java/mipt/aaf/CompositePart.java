package mipt.aaf;

import java.util.LinkedList;
import java.util.List;

/**
 * Composite application part that contains list of subparts.
 * 
 * Composite is a part that contains parts.
 * 
 * @see ElementaryPart
 */
public class CompositePart extends ElementaryPart {
	private List parts;

	/**
	 * Returns list of subparts which can be empty.
	 * The method for inherited classes implementation.
	 * @return list of subparts of application part
	 */
	public final List getPartsList() {
		// Created once, on first access. This final override replaces the throwing version in
		// ElementaryPart, which enables all child operations.
		if (parts == null) {
			parts = initPartsList();
		}
		
		return parts;
	}

	/**
	 * This is a template method to override
	 * @return list of application parts
	 * @see #getPartsList()
	 */
	protected List initPartsList() {
		return new LinkedList();
	}
}
