package mipt.aaf.edit.swing.form;

import javax.swing.ListSelectionModel;

import mipt.aaf.edit.form.FormFieldsModel;
import mipt.aaf.edit.form.mo.AbstractMultiObjectForm;
import mipt.aaf.edit.form.mo.MultiObjectModel;
import mipt.gui.ComponentOwner;

/**
 * Multi-object form shown in a Swing component whose selection model tells the selected object.
 */
public abstract class SwingMultiObjectForm extends AbstractMultiObjectForm implements ComponentOwner
{
    public SwingMultiObjectForm()
    {
        super();
    }

    public SwingMultiObjectForm(FormFieldsModel metaModel, MultiObjectModel model)
    {
        super(metaModel, model);
    }

    /**
     * @return the model of the selection of objects in the form
     */
    public abstract ListSelectionModel getSelectionModel();

    /**
     * @return the index of the (first) selected object, -1 if none
     */
    public int getSelectedIndex()
    {
        return getSelectionModel().getMinSelectionIndex();
    }
}
