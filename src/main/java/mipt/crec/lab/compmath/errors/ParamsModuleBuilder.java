/*
 * Builds the parameter module of the Errors lab and its form, and ties it to the solution module
 * found by the ID "Errors_SolutionModule". The form is the usual errors form except for the
 * "number" child, whose options form comes from createNumberOptionsCreator. Whenever a number
 * option changes, its listener asks the solution module to rebuild its math factory from the
 * current params data and then fires a data change, so the solution follows the new number
 * settings.
 */
package mipt.crec.lab.compmath.errors;

import java.util.ResourceBundle;

import mipt.aaf.edit.form.ChangedFieldListener;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.dataview.SimpleNumberOptionsFormCreator;
import mipt.crec.lab.common.modules.ParamsDataModule;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataModuleView;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.compmath.errors.gui.ErrorsFormCreator;
import mipt.crec.lab.compmath.errors.gui.ErrorsFormDelegate;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.ModuleView;
import mipt.data.Data;
import mipt.data.event.DefaultDataModel;

public class ParamsModuleBuilder extends AbstractDataModuleBuilder
{
	public void completeModule(Module m)
	{
		DataModule other = ((DataModule) m).getOtherModule("Errors_SolutionModule");
		// If the solution module does not exist yet, completion is skipped; the views are joined
		// only once both modules exist.
		if (other == null) return;
		completeModule((DataModule) m, (DataModuleView) other.getView());
	}

	protected Module createModule()
	{
		return new ParamsDataModule() {
			public String getID() { return "Errors_ParamsModule"; }
		};
	}

	protected ModuleView createView()
	{
		return new ParamsDataModuleView() {
			protected LabFormDelegate initFormDelegate() { return new ErrorsFormDelegate(); }

			protected DataFormCreator initFormCreator(ResourceBundle res)
			{
				return new ErrorsFormCreator(initFormDelegate(), res, (DefaultDataModel) getDataModel()) {
					protected FormCreator initChildCreator(Data dataChild, Field childField)
					{
						// Only the field named "number" gets the linked options form; every other
						// child keeps the default creator.
						if (!childField.getName().equals("number"))
							return super.initChildCreator(dataChild, childField);

						return createNumberOptionsCreator(dataChild, getParamsModule(), "Errors_SolutionModule");
					}
				};
			}
		};
	}

	/** Number options of the params module (Errors, Fit) joined to the math factory of its solution module */
	public static FormCreator createNumberOptionsCreator(Data dataChild, final DataModule paramsModule, final String solutionModuleID)
	{
		final DefaultDataModel dataModel = (DefaultDataModel) paramsModule.getDataModel();
		return new SimpleNumberOptionsFormCreator(null, dataChild, dataModel) {
			protected void addFieldListeners()
			{
				// any change of number options recreates the math factory of the solution module
				ChangedFieldListener l = new ChangedFieldListener() {
					protected Object fieldChanged(Field f, Object ret, FieldModel model)
							throws FieldVetoException {
						getFieldModel().fieldChanging(f, ret, getFieldModel()); // no recomputation before the new factory
						((ComputingGraphDataModule) paramsModule.getOtherModule(solutionModuleID)).
								updateMathFactory(dataModel.getData());
						// Fired only after the factory is replaced, so listeners of the params
						// data recompute with the new number settings.
						dataModel.fireDataChanged();
						return ret;
					}
				};
				// The same listener is set on every field of the options form, so a change to any
				// one of them triggers the update.
				for (int i = 0, n = getFieldCount(); i < n; i++)
					setFieldListener(getField(i).getName(), l);
			}
		};
	}
}
