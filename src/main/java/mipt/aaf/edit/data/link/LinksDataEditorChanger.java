package mipt.aaf.edit.data.link;

import mipt.aaf.edit.data.DataChangeListener;
import mipt.aaf.edit.data.DataEditor;

public class LinksDataEditorChanger extends ChildDataEditorChanger {
    public LinksDataEditorChanger() {
        super();
    }

    public LinksDataEditorChanger(DataChangeListener listener) {
        super(listener);
    }

    /**
     * Changes data which was edited by the given DataEditor
     * @param editor
     */
    protected boolean changeData(DataEditor editor) {
        //children and links are changed before the edited data itself
        if (!getSetChanger().changeDataChilds(editor))
            return false;
        // Each step stops the rest on failure; steps already done are not undone here.
        if (!getSetChanger().changeDataLinks(editor))
            return false;
        if (!changeEditedData(editor))
            return false;
        if (!changeDataName(editor))
            return false;
        return true;
    }

}
