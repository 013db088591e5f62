package mipt.aaf.swing.mdi.data;

import mipt.aaf.mdi.data.DataDocModel;
import mipt.aaf.swing.mdi.MDICommandActionBuilder;
import mipt.aaf.swing.mdi.SwingActionDocBuilder;
import mipt.data.Data;
import mipt.data.DataWrapper;

/**
 * SwingActionController, which creates document for data injected to it via method "setDocInfo".
 * <br>Data to create document are set "lately", by action which does creating new document.
 * For this the method "getDoc" should return <i>the same</i> document instance as the one,
 * which hosts action, creating the document. Indeed, because of using MDI, the order of
 * calling of the methods may differ. For example, action gets choosen by user via menu
 * (document becomes active) - method "setDocInfo" gets called - doc's choiceController gets
 * him created through this builder.
 */
public abstract class DataSwingActionDocBuilder
extends SwingActionDocBuilder {
	protected Data docData;

	public DataSwingActionDocBuilder() {
		super();
	}

	public DataSwingActionDocBuilder(MDICommandActionBuilder actionBuilder) {
		super(actionBuilder);
	}
	
	public void setDocInfo(Object docInfo) {
		// A value that is not a Data throws ClassCastException here; null is stored as is.
		docData = (Data)docInfo;
	}
	
	@Override
	protected void setDocId() {
		// Relies on setDocInfo having run first. The part id and the model's data both come from
		// docData, so the doc model must be a DataDocModel.
		getDoc().getPart().setId(getPartId(docData));
		((DataDocModel)getDoc().getDocModel()).setDocData(docData);
	}
	
	@Override
	public Object getPartId(Object docData) {
		// The argument must be a DataWrapper, and its int id is boxed to serve as the part id.
		return new Integer(((DataWrapper)docData).getId());
	}
}
