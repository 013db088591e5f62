/*
 * Shows a module's data as a Swing form and keeps it in step with data model events. A
 * LabFormCreator is built lazily from a delegate and the module's resource bundle, and this view
 * is attached to it before its component is taken. In dataChanged, data of type "result" is routed
 * to updateResults when the event has a parent. Updating results refreshes the results text area
 * and the graphs view of another module. Any other data replaces the stored data and either
 * rebuilds the form through the subclass's initView or refreshes field values. The module's whole
 * view is then revalidated and repainted.
 */
package mipt.crec.lab.common.modules.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import mipt.aaf.edit.form.data.DataFieldModel;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.crec.lab.common.modules.DataController;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.AbstractModuleView;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.event.DataModelEvent;

/**
 * Шаблон отображения данных в виде формы.
 * Визуализация данных ведется методами mipt.aaf.edit.swing.data
 * «по умолчанию». Эти методы позволяют вывести все данные Data, однако
 * как правило методы getListOfNotNecessaryFieldNames(), getListOfNecessaryFieldNames(),
 * getListOfNotNecessaryKeyWords() должны быть переопределены таким образом,
 * чтобы указать, какие поля Data-формы отображать следует, а какие -- нет.
 * 
 * @see #getListOfNotNecessaryFieldNames()
 * @see #getListOfNecessaryFieldNames()
 * @see #getListOfNotNecessaryKeyWords()
 * @see #initFieldsCreatorStrings(FieldsCreator)
 */
public abstract class LabFormView extends AbstractModuleView implements DataModuleView {
    protected LabFormCreator formCreator = null;
    protected String parentDataName = null;
    protected Data data = null;

    /**
     * Pushes the three lists from the overridable hooks into the given fields creator; each hook
     * is called once per invocation.
     */
    public void initFieldsCreatorStrings(FieldsCreator fields) {
        fields.setListOfNotNecessaryFieldNames(getListOfNotNecessaryFieldNames());
        fields.setListOfNecessaryFieldNames(getListOfNecessaryFieldNames());
        fields.setListOfNotNecessaryKeyWords(getListOfNotNecessaryKeyWords());
    }
    
    /**
     * The default hooks return new empty lists, so no field names or key words are listed unless a
     * subclass overrides them.
     */
    protected List getListOfNotNecessaryFieldNames() {return new ArrayList();}
    protected List getListOfNecessaryFieldNames() {return new ArrayList();}
    protected List getListOfNotNecessaryKeyWords() {return new ArrayList();}

    protected ResourceBundle getBundle() {
        return Resources.getInstance().getBundle(getModule());
    }
    
    /**
     * getFormCreator creates the creator on first use, so the direct read of formCreator on the
     * next line is never null; the view must be set on it before its component is built.
     */
    protected Component initComponent() {
        getFormCreator().setFormView(this);
        return formCreator.getComponent();
    }
    
    /**
     * Never returns null: an unset name reads as the empty string.
     */
    protected String getParentDataName() {
        if (parentDataName == null) return "";
        return parentDataName;
    }
    
    protected LabFormDelegate initFormDelegate () {
        return new LabFormDelegate();
    }
    
    protected LabFormCreator initFormCreator() {
        return new LabFormCreator(
                initFormDelegate(),
                getBundle()
                );
    }
    
    /**
     * Created once and cached; final, so subclasses change the creator only through
     * initFormCreator and initFormDelegate.
     */
    public final LabFormCreator getFormCreator() {
        if (formCreator == null) formCreator = initFormCreator();
        return formCreator;
    }
    
    private ResultsTextArea resultTextArea = null;
    /**
     * Lazily created; if initResultsTextArea returns null, it is called again on each access and
     * updateResults skips the text area.
     */
    public ResultsTextArea getResultsTextArea() {
        if (resultTextArea == null) resultTextArea = initResultsTextArea();
        return resultTextArea;
    }
    
    protected abstract ResultsTextArea initResultsTextArea();
    
    public final Data getData() {return data;}
    
    public void dataAdded(DataModelEvent event) {}
    public void dataRemoved(DataModelEvent event) {}
    public void dataChanged(DataModelEvent event) {
        // Result data only updates output and never replaces the stored data; result events
        // without a parent are dropped.
        if (event.getData().getType().equals("result")) {
            if (event.getParent()!=null) updateResults(event.getData());
        } else {
            data = (Data)event.getData();
            // event type 0: new data is set, so the view is rebuilt
            if (event.getEventType() == 0) initView(data);
            else {
                getFormCreator().updateFieldValues();
            }
            // Validation and repainting run after both a rebuild and a value refresh, so layout
            // changes made by either become visible.
            Component c = getModule().getView().getComponent();
            c.validate();
            c.repaint();
        }
    }
    
    protected void updateResults(Data result) {
        // The label stays null when there is no results area; it then comes from the solution
        // view's solved label.
        String label = null;
        if (getResultsTextArea() != null) {
            getResultsTextArea().setData(result);
            label = getResultsTextArea().getText();
        }
        // Another module is looked up by the "*SolutionModule" pattern; when it is found, its view
        // is cast to GraphsModuleView.
        DataModule module = (DataModule)((DataModule)getModule()).getOtherModule("*SolutionModule");
        if (module != null) {
            GraphsModuleView view = (GraphsModuleView)module.getView();
            view.updateResults();
            if (label == null) label = view.getSolvedLabel().getText();
            view.updateGraphSettings(label);
        }
    }
    
    protected abstract void initView(Data data);
    
    /**
     * The order matters: model data is set, then the module's field model is bound to the same
     * data, then the form is built. The formCreator field is used directly, the module is cast to
     * DataController and the data to DataWrapper.
     */
    protected void initFormCreator(Data data) {
        formCreator.setModelData(data);
        
        DataFieldModel model = ((DataController)getModule()).getFieldModel();
        model.setData((DataWrapper)data);
        formCreator.setFieldModel(model);
        
        formCreator.initView();
    }
    
}
