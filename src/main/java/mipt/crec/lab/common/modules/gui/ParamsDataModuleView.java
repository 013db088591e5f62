/*
 * Shows a parameters module's data as a form through a lazily created DataFormCreator. The default
 * creator is a ParamsDataFormCreator that uses the module's data model as its event model, so form
 * edits fire change events. Its child forms get delegates from initChildFormDelegate. On an event
 * of type 0 the module loads its data into the creator, the form is rebuilt and completeView runs;
 * other change events only refresh field values.
 */
package mipt.crec.lab.common.modules.gui;

import java.awt.Component;
import java.util.ResourceBundle;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.crec.lab.common.modules.ParamsDataModule;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.AbstractModuleView;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DefaultDataModel;
import mipt.data.event.SingleDataModel;

public abstract class ParamsDataModuleView extends AbstractModuleView implements
        DataModuleView {

	public final void showError(String message, Throwable t) {
		// Errors are shown by the form creator, which is created first if needed.
		getFormCreator().showError(message, t);
	}
    
	protected DataFormCreator formCreator;
    
    protected final ParamsDataModule getParamsModule() {return (ParamsDataModule)getModule();}
    
    protected final SingleDataModel getDataModel() {
        return ((DataModule)getModule()).getDataModel();
    }
    
	protected Component initComponent() {
		return getFormCreator().getComponent();
	}

    public final DataFormCreator getFormCreator() {
        // Built once with the module's resource bundle unless setFormCreator supplied one earlier.
        if (formCreator == null) {
            formCreator = initFormCreator(Resources.getInstance().getBundle(getModule()));
        }
        return formCreator;
    }
    
    public void setFormCreator(DataFormCreator formCreator) {
        this.formCreator = formCreator;
    }
    
    protected DataFormCreator initFormCreator(ResourceBundle bundle) {
        return new ParamsDataFormCreator(
                initFormDelegate(),
                bundle,
                (DefaultDataModel)getDataModel()
                ) {

                    protected LabFormDelegate initChildDelegate(Data data, Field field) {
                        return ParamsDataModuleView.this.initChildFormDelegate(data, field);
                    }
                    
                };
    }
    
    protected LabFormDelegate initFormDelegate() {
        return new LabFormDelegate();
    }
    
    protected LabFormDelegate initChildFormDelegate(Data data, Field field) {
        // By default, child forms get the same kind of delegate as the top-level form.
        return initFormDelegate();
    }
    
	public void dataChanged(DataModelEvent e) {
        // event type 0: new data is set, so the form is rebuilt
        if (e.getEventType() == 0) {
            // The module must set the data before initView builds the form, and completeView runs
            // last on the finished form.
            getParamsModule().setData(getFormCreator());
            getFormCreator().initView();
            completeView();
        }
        else getFormCreator().updateFieldValues();
	}

    protected void completeView() {}
    
	public void dataAdded(DataModelEvent e) {
	}

	public void dataRemoved(DataModelEvent e) {
	}

}
