package mipt.aaf.edit.data;

public interface PartedDataEditDelegate extends DataEditDelegate
{
	/**
	 * Called from setParts when the part at index has to be updated
	 */
	void updatePartView(int index, PartedDataEditor.Part part);
	
}//interface PartedDataEditDelegate
