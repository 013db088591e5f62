/*
 * Puts a key-to-display map in front of the combo box: setValue shows the mapped display value for
 * a known key, and getEditorValue turns the selected display value back into its key. Values
 * without a mapping pass through unchanged.
 */
package mipt.aaf.edit.swing.form;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;

public class ComboMapFieldEditor extends ComboBoxFieldEditor
{
    private Map map = null;
    
    public ComboMapFieldEditor()
    {
        super();
    }
    public ComboMapFieldEditor(JComboBox jcb)
    {
        super(jcb);
    }
    public ComboMapFieldEditor(Map map)
    {
        super();
        setMap(map);
    }
    public ComboMapFieldEditor(JComboBox jcb, Map map)
    {
        super(jcb);
        setMap(map);
    }
    
    public void setMap(Map map)
    {
        this.map = map;
    }
    public Map getMap()
    {
        // Setting the map to null makes the next access create a fresh empty map via initMap.
        if(map == null) map = initMap();
        return map;
    }
    protected Map initMap()
    {
        return new HashMap();
    }
    
    public void setValue(Object value)
    {
        // Example: with M mapped to Male, setValue("M") selects "Male", while an unmapped value is
        // selected as given.
        if(getMap().containsKey(value))
            value = getMap().get(value);
        super.setValue(value);
    }
    public Object getEditorValue()
    {
        Object value = getComboBox().getSelectedItem();
        if(getMap().containsValue(value))
        {
            //search key
            Set set = getMap().keySet();
            // Reverse lookup is a linear scan; if several keys share the value, which one is
            // returned depends on the map's iteration order.
            for(Iterator iter = set.iterator(); iter.hasNext();)
            {
                Object key = iter.next();
                if(getMap().get(key).equals(value))
                    return key;
            }
        }
        return super.getEditorValue();
    }

}
