package mipt.aaf.edit.swing.form;

import java.awt.Component;
import java.lang.reflect.Array;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Field editor of an array field in a table: a 1-D array is one row,
 * a 2-D array is a row per element; each edit of a cell changes the field.
 */
public class TableFieldEditor extends ArrayFieldEditor implements TableModelListener
{
    private JTable table;
    /** Whether the value is an array of arrays (rows) */
    private boolean twoDimensional;

    public TableFieldEditor(JTable table)
    {
        this.table = table;
    }

    public final JTable getTable()
    {
        return table;
    }

    public Component getComponent()
    {
        return table;
    }

    public void setValue(Object value)
    {
        Object[] arr = getArray2(value);
        Object[][] rows;
        twoDimensional = arr instanceof Object[][];
        if (arr == null)
            rows = new Object[0][];
        else if (twoDimensional)
        {
            rows = (Object[][])arr;
            if (rows.length == 0) // no row told the element type
                elementType = elementType.getComponentType();
        }
        else
            rows = new Object[][] {arr};
        int columnCount = rows.length == 0 || rows[0] == null ? 0 : rows[0].length;
        Object[] headers = new Object[columnCount];
        for (int j = 0; j < columnCount; j++)
            headers[j] = Integer.toString(j + 1);
        TableModel model = createTableModel(rows, headers);
        table.setModel(model);
        model.addTableModelListener(this);
        // told as a combo box or check box does when its value is set, but after the change that set it is
        // in the data (no recomputing with that field's old value); no rows give nothing to compute from
        if (notify && rows.length > 0)
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    fireFieldChanging();
                }
            });
    }

    /**
     * Returns the model showing the values (the class of a column is that of its values).
     */
    protected TableModel createTableModel(Object[][] values, Object[] headers)
    {
        return new mipt.gui.choice.TableModel(values, headers);
    }

    /**
     * Returns the (wrapper) class of the array elements, Object if unknown.
     */
    private Class getElementClass()
    {
        if (elementType == null)
            return Object.class;
        if (!elementType.isPrimitive())
            return elementType;
        return Array.get(Array.newInstance(elementType, 1), 0).getClass();
    }

    public Object getEditorValue()
    {
        if (elementType == null)
            return null;
        TableModel model = table.getModel();
        int n = model.getRowCount(), m = model.getColumnCount();
        Object arr = twoDimensional ? Array.newInstance(elementType, n, m)
            : Array.newInstance(elementType, m);
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++)
                Array.set(twoDimensional ? Array.get(arr, i) : arr, j, getCellValue(model, i, j));
        return arr;
    }

    /**
     * Returns the cell's value as an element: a text is parsed to the element class.
     */
    private Object getCellValue(TableModel model, int row, int column)
    {
        Object value = model.getValueAt(row, column);
        if (value == null || getElementClass().isInstance(value))
            return value;
        try
        {
            return getElementClass().getConstructor(String.class).newInstance(value.toString());
        }
        catch (Exception e)
        {
            return value;
        }
    }

    public void tableChanged(TableModelEvent e)
    {
        fireFieldChanging();
    }
}
