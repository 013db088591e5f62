/*
 * Extends MultiForms so that each named form shows the links of one link type, read from the
 * parent's LinkDataEditController. updateLinksView pulls each type's current links, passes every
 * link through updateDataLink and pushes the array into that type's form. linkFormAndModel wires
 * form and model in both directions. formActionPerformed finds the object an action targets,
 * settles pending changes with the user, then hands the action and a link wrapper to the
 * controller. The parent passed in must implement LinksForms.Parent, since getLinksParent casts to
 * it.
 */
package mipt.aaf.edit.swing.data;

import mipt.aaf.edit.data.link.DataContents;
import mipt.aaf.edit.data.link.LinkDataEditController;
import mipt.aaf.edit.data.link.LinkDataModel;
import mipt.aaf.edit.data.link.NewData;
import mipt.data.Data;

/**
 *      Swing presentation of dataLinks, viz.
 *      action-addressed forms that work with NewData.
 *
 *  <p> An extension of MultiForms with links controller.
 */
public class LinksForms extends mipt.aaf.edit.swing.form.MultiForms
{

    //constructor, init
    //constants, vars
    
    public LinksForms(Parent parent)
    {
        super(parent);
    }

    public final Parent getLinksParent()
    {
        return (Parent) getParent();
    }
    
    protected final LinkDataEditController getLinkController()
    {
        return getLinksParent().getLinkController();
    }
    
    //message processing
    //--------------------------------------------------------------------
    public void updateLinksView()
    {
        // Form names double as link types.
        String[] linkTypes = getFormNames();
        for(int i = 0; i < linkTypes.length; i++)
        {
            mipt.data.DataSet links = getLinkController().getDataLinks(linkTypes[i]);
            
            // One slot per link, filled in iteration order.
            Object[] objects = new Object[links.size()];
            int j = 0;
            for(mipt.data.DataSet.Iterator iter = links.dataIterator(); iter.hasNext();)
            {
                mipt.data.DataWrapper link = (mipt.data.DataWrapper) iter.next();
                link = updateDataLink(link);
                objects[j++] = link;
            }
            
            getMultiForm(linkTypes[i]).updateView(objects);
        }
    }

    /**
     *  Override this method for correct link updating
     */
    protected mipt.data.DataWrapper updateDataLink(mipt.data.DataWrapper link)
    {
        return link;
    }

    protected void linkFormAndModel(mipt.aaf.edit.form.mo.MultiObjectForm form, String linkType)
    {
        LinkDataModel model = getLinkController().getModel(linkType);
        // An existing form model is kept, but the form is always registered as the model's
        // listener, so the form must implement MultiObjectListener.
        if(form.getModel() == null) form.setModel(model);
        model.setMultiObjectListener((mipt.aaf.edit.form.mo.MultiObjectListener) form);
    }
    
    protected void formActionPerformed(Object object, int objectIndex, mipt.aaf.edit.form.Field field,
                                        String linkType, String action)
    {
        Data data = getDataForAction((Data) object, objectIndex, field);

        LinkDataEditController controller = getLinkController();
        
        mipt.data.DataWrapper dataWrapper;
        // With pending changes the user is asked first: Cancel aborts; No also aborts for a
        // NewData row; Yes commits through editorChanging; No on an existing row continues without
        // committing. The wrapper is then fetched from the controller by index; without pending
        // changes the row must be a DataContents, whose own wrapper is used.
        if(controller.isChanged())
        {
            boolean newData = data instanceof NewData;
            String result = mipt.gui.Display.getInstance().confirmChanges(
                                             null, !newData);
            	     
            if(result.equals("Cancel")) return;
            if(newData && result.equals("No")) return;
            if(result.equals("Yes")) controller.editorChanging();
            
            dataWrapper = controller.getDataLink(linkType, objectIndex);
        }
        else dataWrapper = ((DataContents) data).getWrapper(); 

        // The controller receives the action name together with the resolved wrapper.
        controller.actionPerformed(action, dataWrapper);
    }
    
    /**
     *      Form can be attached to an object list, if this object is field
     *      as is in model. Then form action gets this private field as
     *      input object.
     */
    protected Data getDataForAction(Data data, int index, mipt.aaf.edit.form.Field field)
    {
        // When the clicked field holds a Data, that nested Data becomes the target; for example, a
        // click on a link's parent-reference column acts on the parent data.
        if(field != null && (data.get(field.getName()) instanceof Data))
            data = data.getData(field.getName());
        return data;
    }
    
    public interface Parent extends mipt.aaf.edit.swing.form.MultiForms.Parent,
                                    mipt.aaf.edit.data.link.LinksDelegate
    {
        /**
         * Source of the controller that every link lookup and action in these forms goes through.
         */
        LinkDataEditController getLinkController();
    }
    
}
