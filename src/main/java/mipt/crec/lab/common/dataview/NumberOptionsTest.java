/*
 * Manual launcher that loads the default variant of the NumDiff module's data and shows it in a
 * modal number-options editor. The delegate's view is set up before the data is assigned, and the
 * agent ends the program when the dialog is hidden.
 */
package mipt.crec.lab.common.dataview;

import java.io.IOException;

import mipt.aaf.edit.data.DataEditDelegate;
import mipt.aaf.edit.data.DefaultDataEditorChanger;
import mipt.aaf.edit.swing.ModalEditAgent;
import mipt.aaf.edit.swing.data.DataEditFormCreator;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.io.VariantIO;
import mipt.data.Data;

class NumberOptionsTest
{
	public static void main(String[] args) throws IOException
	{
		Data data = (Data)VariantIO.getVariantIO().loadVariant(DefaultEnvironment.getTop().getChild("NumDiff"), "default");
		String title = "Number options";
		DataEditFormCreator creator = new NumberOptionsFormCreator();
		DataEditDelegate delegate = creator.getDelegate();
		delegate.initView();
        creator.setModelData(data);
        ModalEditAgent agent = new ModalEditAgent();
        agent.setEditorChanger(new DefaultDataEditorChanger());
        agent.setExitWhenHide(true);
        agent.show(delegate.getDataEditor(), true, title);
    }
}
