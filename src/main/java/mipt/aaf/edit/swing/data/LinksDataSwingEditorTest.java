/*
 * Runs a manual demo: one root item with a single "name" field, one "Child" link whose first field
 * refers back to the root, and a DefaultLinksDataSwingEditor that shows that link type in a tab. A
 * stub link model maps the root to its list of links and is registered with the editor's link
 * controller before the view is built. A frame agent then opens the root, and the delegate prints
 * every action it receives. Once the frame is shown, a second link is added through the model to
 * exercise live updates.
 */
package mipt.aaf.edit.swing.data;

import java.util.Arrays;

import mipt.aaf.edit.Editor;
import mipt.aaf.edit.data.link.LinkDataModelStub;
import mipt.aaf.edit.data.link.LinksDataEditorChanger;
import mipt.aaf.edit.data.link.NewData;
import mipt.aaf.edit.swing.FrameEditAgent;
import mipt.aaf.edit.swing.UIEditAgent;
import mipt.aaf.edit.swing.UIEditAgentDelegate;
import mipt.aaf.edit.swing.form.MultiForms;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DataList;
import mipt.data.impl.DefaultDataWrapper;

public class LinksDataSwingEditorTest
{
    
    public static void main(String[] args)
    {
        // Simple data with only one property.
        DataWrapper data = new DefaultDataWrapper(new ArrayData(
            new Object[] {"Name"},
            Arrays.asList(new String[] {"name"})));
        
        // The same type and parent-reference names are shared by the link wrapper, the editor and
        // the model registration.
        final String LINK_TYPE = "Child";
        final String ID_LINK_PARENT = "idParent";
        
        // Link for the root data with 5 properties of different types.
        DataWrapper link = new DefaultDataWrapper(new ArrayData(
            new Object[] {data, "Name", new Integer(1), new Double(0.1), Boolean.TRUE, "C:\\"},
            Arrays.asList(new String[] {ID_LINK_PARENT, "name", "count", "value", "isActive", "path"})) {
                // The editor's rows are copies of the link's contents: they keep the link type.
                public MutableComparableData copy() { return new DefaultDataWrapper(super.copy(), LINK_TYPE, -1); }
            }, LINK_TYPE, -1);
        
        // The constructor calls setLinkFieldNames with the sample link's six names; the override
        // trims them to the five from "name" to "path".
        final LinksDataSwingEditor editor = new DefaultLinksDataSwingEditor(data, link, LINK_TYPE, ID_LINK_PARENT) {
            // Drops the first (parent reference) field from the shown link fields.
            public void setLinkFieldNames(String[] fieldNames) {
                String[] fields = new String[fieldNames.length - 1];
                System.arraycopy(fieldNames, 1, fields, 0, fields.length);
                super.setLinkFieldNames(fields);
            }
        };
        
        // Link forms are shown as tabs.
        editor.getMultiForms().setLayout(new MultiForms.TabsLayout());

        LinkDataModelStub linkModel = new LinkDataModelStub();
        
        linkModel.putDataLinks(data, new DataList
            (new DataWrapper[] { link }));
        // The stub is registered before initView and before the agent opens the editor.
        editor.getLinkController().setModel(LINK_TYPE, linkModel);

        editor.initView();
        editor.initActionListening("open");

        UIEditAgent agent = new FrameEditAgent(new LinksDataEditorChanger());
        agent.setDelegate(new UIEditAgentDelegate()
            {
                public boolean actionPerformed(Editor source, String action,
                                                                        Object data)
                {
                    System.out.println
                        ("ApplicationDelegate.actionPerformed is called: " +
                            "action = " + action + ", data = " + data);
                    return true;
                }
            });
        // Opens the root through the editor's data editor; the following addDataNotify copies the
        // existing link's values under the same names.
        agent.edit(data, editor.getDataEditor());
        
        // For testing, add dynamically a second link.
        editor.getLinkController().getModel(LINK_TYPE).addDataNotify(
            new NewData(link.getFields(), Arrays.asList(link.getFieldNames())));
    }
    
}
