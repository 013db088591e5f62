/*
 * Data module whose field model hooks each field edit. An edit first goes to controllerAction; if
 * that yields nothing, the value passes through extractValue and is stored. Unless isCalculate is
 * false, the nearest ComputingModule up the parent chain then restarts. During editing,
 * fieldChanging also fires a change on this module's data model. fireMatrixRepresentationChange
 * rewrites the "problem" data to switch between a general linear problem and a banded one.
 */
package mipt.crec.lab.common.modules.math;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.form.data.ComplexDataFieldModel;
import mipt.aaf.edit.form.data.ComplicatedNamedDataFieldModel;
import mipt.aaf.edit.form.data.DataFieldModel;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.compute.ComputingModule;
import mipt.crec.lab.common.modules.DataController;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.event.DefaultDataModel;

public class ControllerDataModule extends AbstractDataModule implements DataController
{
	protected DataFieldModel fieldModel=null;
	
	public final DataFieldModel getFieldModel()
	{
		if(fieldModel==null)
			fieldModel=initFieldModel();
		return fieldModel;
	}

	public void setFieldModel(DataFieldModel fieldModel)
	{
		this.fieldModel=fieldModel;
	}
	
	protected DataFieldModel initFieldModel()
	{
		ComplexDataFieldModel model=new ComplicatedNamedDataFieldModel()
		{
			public Object changeFieldValue(Field field, Object fieldValue, Object oldValue)
					throws FieldVetoException
			{
				// A non-null result from controllerAction replaces the normal path: the value is
				// not stored and no calculation starts.
				Object result=controllerAction(field,fieldValue,oldValue);
				if(result!=null)
					return result;
				fieldValue=extractValue(fieldValue);
				result=super.changeFieldValue(field,fieldValue,oldValue);
				if(!isCalculate()) return result;
				ComputingModule computingModule=getTopParent(ControllerDataModule.this.getParentModule());
				// A ControllerContainerModule is started with dataChanged true; any other
				// computing module uses its plain start.
				if(computingModule!=null)
					if(computingModule instanceof ControllerContainerModule)
						((ControllerContainerModule)computingModule).start(true);
					else computingModule.start();
				return result;
			}
			
			public Object fieldChanging(Field field, Object fieldValue, FieldModel fieldModel)
					throws FieldVetoException
			{
				fieldValue=super.fieldChanging(field, fieldValue, fieldModel);
				((DefaultDataModel)ControllerDataModule.this.getDataModel()).fireDataChanged();
				return fieldValue;
			}
		};
		return model;
		
	}
	
	protected Object extractValue(Object object)
	{
		return object;
	}

	protected Object controllerAction(Field field, Object fieldValue,Object oldValue)
	{
		return null;
	}
	
	protected boolean isCalculate()
	{
		return true;
	}
	
	/**
	 * Returns the first ComputingModule met walking upward, counting the given module itself, or
	 * null when the chain ends.
	 */
	protected ComputingModule getTopParent(Module module)
	{
		if(module instanceof ComputingModule)
			return (ComputingModule)module;
		else 
		{
			Module parent=module.getParentModule();
			if(parent==null) return null;
			return getTopParent(parent);
		}
	}

	/**
	 * Keeps the field model bound to the same data as the module.
	 */
	public void setData(DataWrapper data)
	{
		super.setData(data);
		getFieldModel().setData(data);
	}
	
	/**
	 * Id 2 selects a LinAEProblem whose "constructor" sub-data builds a ColumnMatrix, with
	 * matrixType false. Id 1 selects a DefaultBandedAEProblem with a BandedMatrix, with matrixType
	 * true. Any other id changes nothing.
	 */
	protected void fireMatrixRepresentationChange(int id)
	{
		if(id==2)
		{
			MutableData problem=(MutableData)getData().getData("problem");
			problem.setBoolean(false,"matrixType");
			problem.set("mipt.math.sys.ae.LinAEProblem","class");
			MutableData matrix=(MutableData)((Data)problem).getData("constructor");
			matrix.set("mipt.math.array.ColumnMatrix","class");
		}
		if(id==1)
		{
			MutableData problem=(MutableData)getData().getData("problem");
			problem.setBoolean(true,"matrixType");
			problem.set("mipt.math.sys.ae.DefaultBandedAEProblem","class");
			MutableData matrix=(MutableData)((Data)problem).getData("constructor");
			matrix.set("mipt.math.array.BandedMatrix","class");
		}
	}

}
