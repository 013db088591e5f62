/*
 * Starts editing data in an editor, or in the editor that a view delegate exposes.
 */
package mipt.aaf.edit.data;

import mipt.data.DataWrapper;

public interface DataEditAgent
{
	public boolean edit(DataWrapper data, DataEditor editor);
	
	public boolean edit(DataWrapper data, DataEditDelegate delegate);
}
