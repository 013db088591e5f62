/*
 * Data module that creates a field model over its data model on first request and binds form
 * creators to it.
 */
package mipt.crec.lab.common.modules;

import mipt.aaf.edit.form.data.DataFieldModel;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.crec.lab.data.AbstractDataModule;

public abstract class ParamsDataModule extends AbstractDataModule
{
	protected DataFieldModel fieldModel = null;
	
	public ParamsDataModule()
	{
		super();
	}

	public DataFieldModel getFieldModel()
	{
		if( fieldModel == null )
			fieldModel = initFieldModel();
		return fieldModel;
	}

	public void setFieldModel(DataFieldModel newFieldModel)
	{
		fieldModel = newFieldModel;
	}
	
	protected DataFieldModel initFieldModel()
	{
		return new DataFieldModel(getDataModel());
	}

	public void setData(DataFormCreator creator)
	{
		// The creator gets the shared field model first, which is then pointed at the current data
		// model before the creator receives that model's data.
		DataFieldModel model = getFieldModel();
		creator.setFieldModel(model);
		model.setModel(getDataModel());
		creator.setModelData(getDataModel().getData());
	}
}
