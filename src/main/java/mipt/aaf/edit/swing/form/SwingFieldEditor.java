package mipt.aaf.edit.swing.form;

import mipt.aaf.edit.form.AbstractFieldEditor;
import mipt.gui.ComponentOwner;

/**
 * Field editor that shows and edits its field in a Swing component.
 */
public abstract class SwingFieldEditor extends AbstractFieldEditor implements ComponentOwner
{
    public void setEnabled(boolean enable)
    {
        getComponent().setEnabled(enable);
    }

    /**
     * After a vetoed value was replaced by the correct one, the user goes on editing it.
     */
    protected void doAfterCorrection()
    {
        getComponent().requestFocus();
    }
}
