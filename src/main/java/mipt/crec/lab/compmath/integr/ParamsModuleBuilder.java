/*
 * Builds the parameter-input module of the integration lab: a params data module with a fixed ID,
 * and a view whose form is produced by IntegrFormCreator over the view's data model.
 * completeModule links this module to the solution module's view, so a module registered as
 * Integr_SolutionModule must already exist when it is called.
 */
package mipt.crec.lab.compmath.integr;

import java.util.List;
import java.util.ResourceBundle;

import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.modules.ParamsDataModule;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataModuleView;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.crec.lab.compmath.integr.gui.IntegrFormCreator;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.ModuleView;
import mipt.data.event.DefaultDataModel;

public class ParamsModuleBuilder
	extends AbstractDataModuleBuilder {
	public void completeModule(Module m) {
		// The casts require m to be a DataModule and the looked-up module's view to be a
		// DataModuleView; otherwise a ClassCastException is thrown.
		super.completeModule((DataModule)m, (DataModuleView)((DataModule)m).
			getOtherModule("Integr_SolutionModule").getView());
	}
	protected Module createModule() {
		return new ParamsDataModule() {
			public String	getID()		{return "Integr_ParamsModule";}
		};
	}

	protected ModuleView createView() {
		return new ParamsDataModuleView() {
			protected LabFormDelegate initFormDelegate() {
				return new CompLabFormDelegate () {
					/** @return list of names of not necessary form fields. */
					public List initListOfNotNecessaryFieldNames() {
						List fields = super.initListOfNotNecessaryFieldNames();
						return fields;
					}
				};
			}
	
			protected DataFormCreator initFormCreator(ResourceBundle resource) {
				// initFormDelegate is called again here, so the form creator receives a fresh
				// delegate instance, and the data model must be a DefaultDataModel for the cast to
				// succeed.
				return new IntegrFormCreator(initFormDelegate(), resource, (DefaultDataModel)getDataModel());
			}

		};
	}
}
