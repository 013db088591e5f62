package mipt.aaf.mdi.data;

import mipt.aaf.mdi.DocModel;
import mipt.data.Data;
import mipt.mvc.AbstractModel;

/**
 * <p><b>Description:</b>
 * This class is unifying document model for {@link mipt.data.Data data} entity.<br>
 * Document id is identical to the {@link #docData document data} entity.<br>
 * <br>
 * The {@link #getDocParent() parent data} and the {@link #getDocParentName() parent name} are determined by application model.<br>
 * Document has a type, which determined by application model.<br>
 */
public class DataDocModel extends AbstractModel implements DocModel
{
	/**
	 * Also serves as the document id, and is null until setDocData is called.
	 */
	private Data docData;
	
	protected DataApplicationModel appl;
	
	/**
	 * Parent, parent name and type are all delegated to appl, so it must be set before any of them
	 * is asked for.
	 */
	public DataDocModel(DataApplicationModel appl)
	{ this.appl = appl; }
	
	public final DataApplicationModel getApplicationModel()
	{ return appl; }
	
	public final Data getDocData()
	{ return docData; }
	
	public void setDocData(Data docData)
	{ this.docData = docData; }
	
	/**
	 * Two documents holding the same data object share an id.
	 */
	public final Object getDocId()
	{ return docData; }
	
	/**
	 * Always reports unchanged; change tracking happens in DataApplicationModel.
	 */
	public boolean isChanged()
	{ return false; }
	
	public void save() {}
	
	public void close() {}
	
	/**
	 * @return the document's parent data determined by the application model
	 */
	public final Data getDocParent()
	{ return getApplicationModel().getDocParent(getDocData()); }
	
	/**
	 * The method which determines visualized properties
	 * @return 	visualized parent name owned by the document or
	 * 			<code>null</code> if there is no parent name
	 */
	public final String getDocParentName()
	{ return getApplicationModel().getDocParentName(getDocData()); }
	
	/**
	 * The method which determines visualized properties
	 * @return the document type determined by the application model
	 */
	public final String getDocType()
	{ return getApplicationModel().getDocType(getDocData()); }
}
