/*
 * Builds the Fit parameters module and its form view. The module is a ParamsDataModule with the
 * fixed ID "Fit_ParamsModule". The view's form delegate treats the "number" field as required. The
 * form creator renders that field with a creator bound to the solution module. completeModule
 * links this module to the solution module's view, so the solution module must already be
 * registered when it runs.
 */
package mipt.crec.lab.compmath.fit;

import java.util.List;
import java.util.ResourceBundle;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.modules.ParamsDataModule;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataModuleView;
import mipt.crec.lab.compmath.fit.gui.FitFormCreator;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.crec.lab.data.AbstractDataModuleBuilder;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.ModuleView;
import mipt.data.Data;
import mipt.data.event.DefaultDataModel;

public class ParamsModuleBuilder extends AbstractDataModuleBuilder
{
	@Override
	public void completeModule(Module module) {
		// Looks up the module registered as "Fit_SolutionModule" and passes its view along. That
		// view must be a DataModuleView or the cast throws ClassCastException.
		completeModule((DataModule)module, (DataModuleView) ((DataModule) module).getOtherModule("Fit_SolutionModule").getView());
		
	}
	
	/**
	 * Creates a new ParamsDataModule whose id is "Fit_ParamsModule"
	 */
	protected Module createModule()
	{
		return new ParamsDataModule()
		{
			@Override
			public String getID()
			{
				return "Fit_ParamsModule";
			}
		};
	}

	/**
	 * Creates a new ParamsDataModuleView with form delegate of type CompLabFormDelegate and FitFormCreator
	 */
	protected ModuleView createView()
	{
		return new ParamsDataModuleView()
		{
			protected LabFormDelegate initFormDelegate()
			{
				return new CompLabFormDelegate()
				{
					public List initListOfNotNecessaryFieldNames()
					{
						// Removes "number" from the parent's list of optional field names so the
						// form treats it as required. If the name is not in the list, remove
						// changes nothing.
						List list = super.initListOfNotNecessaryFieldNames();
						list.remove("number");
						return list;
					}
				};
			}
			/**
             * FitFormCreator that shows the "number" field with a SimpleNumberOptionsFormCreator
             */
			protected DataFormCreator initFormCreator(ResourceBundle bundle)
			{
				// Each call builds a fresh form delegate through initFormDelegate. The view's data
				// model must be a DefaultDataModel for the cast to succeed.
				return new FitFormCreator(initFormDelegate(), bundle, (DefaultDataModel)getDataModel())
				{
					protected FormCreator initChildCreator(Data childData, Field field)
					{
						// Only the field named "number" gets the options creator from the errors
						// package, wired to this params module and the "Fit_SolutionModule" ID.
						// Every other field falls through to the default child creator.
						if(field.getName().equals("number")) 
						{
							return mipt.crec.lab.compmath.errors.ParamsModuleBuilder.createNumberOptionsCreator(childData, getParamsModule(), "Fit_SolutionModule");
						}
						return super.initChildCreator(childData, field);

					}
				};
			}
		};
	}
}
