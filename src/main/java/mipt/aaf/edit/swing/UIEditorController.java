/*
 * Ties an editor to a button pane. Each button press is routed, by the pressed component's name,
 * into the editor's closing and changing callbacks, and the changed flag lives in the pane.
 * fireChanging and fireClosing simulate presses of the save button and the Cancel button.
 * confirmChanges asks the display singleton whether to keep changes and maps the answer to 1, 0 or
 * -1.
 */
package mipt.aaf.edit.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mipt.aaf.edit.AbstractEditor;
import mipt.aaf.edit.ChangedPolicy;
import mipt.common.Named;
import mipt.gui.Display;
import mipt.gui.EditorButtonPane;
import mipt.gui.UIUtils;

public class UIEditorController implements ChangedPolicy
{

	
	private EditorButtonPane buttonPane;
	
	public UIEditorController(AbstractEditor editor)
	{
		// The default pane is built with the value 12; its meaning lies in EditorButtonPane.
		this(editor, new EditorButtonPane(12));
	}

	public UIEditorController(AbstractEditor editor, EditorButtonPane edtBnPn)
	{
		super();
		initButtonPane(editor, edtBnPn);
	}
	
	public void fireChanging()
	{
		buttonPane.fireActionPerformed(buttonPane.getSaveButtonType());
	}
	public void fireClosing()
	{
		buttonPane.fireActionPerformed("Cancel");
	}
	
	public final EditorButtonPane getButtonPane()
	{
		return buttonPane;
	}

	/**
	 * Will be called from constractor
	 * @param edtBnPn
	 */
	protected void initButtonPane(final AbstractEditor editor, EditorButtonPane edtBnPn)
	{
		this.buttonPane = edtBnPn;		
		
		buttonPane.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				processEditorEvent(editor, ((Component)e.getSource()).getName());
			}
		});
	}
	protected void processEditorEvent(AbstractEditor editor, String eventName)
	{
        // "Cancel" closes without changing, and "Apply" changes while leaving the editor open. Any
        // other name, such as the save button, first closes with isChanging true and then changes.
        boolean isChanging = !"Cancel".equals(eventName);

        if(! "Apply".equals(eventName))
            editor.editorClosing(isChanging);

        if(isChanging)
            editor.editorChanging();		
	}



	/**
	 * @param object
	 * @return 1 for "Yes", 0 for "No", -1 otherwise
	 */
	public int confirmChanges(Object object) 
	{
		// For a Named object the prompt is its quoted name followed by the "isChanged." resource
		// text; otherwise the generic "ObjectIsChanged." text is used.
		String confirming = 
			object instanceof Named 
				?"'" + ((Named)object).getName() + "' " + UIUtils.getResource().getString("isChanged.")
				:UIUtils.getResource().getString("ObjectIsChanged.");
			
		String res = Display.getInstance().confirmChanges(confirming, true);
		return 
			res == "Yes" ? 1 :
				(res == "No" ? 0 : -1);
	}


    public boolean isChanged()
    {
        return buttonPane.isChanged();
    }
    public void setChanged(boolean changed)
    {
        buttonPane.setChanged(changed);
    }
    
}
