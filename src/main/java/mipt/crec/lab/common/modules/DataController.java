/*
 * Contract for objects whose data field model can be read and replaced.
 */
package mipt.crec.lab.common.modules;

import mipt.aaf.edit.form.data.DataFieldModel;

public interface DataController
{
	DataFieldModel getFieldModel();
	void setFieldModel(DataFieldModel model);
}
