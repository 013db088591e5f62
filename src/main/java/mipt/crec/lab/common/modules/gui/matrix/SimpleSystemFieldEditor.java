/*
 * Variant of SystemFieldEditor whose model is the simple table model below, whatever banded flag
 * the constructor passes on. Row and column changes are mirrored into the additional table
 * according to the link mode, and cells default to names built from getVariableBase and the row
 * number.
 */
package mipt.crec.lab.common.modules.gui.matrix;

import java.util.ResourceBundle;

import javax.swing.JTable;

public class SimpleSystemFieldEditor
extends SystemFieldEditor
{
    /**
     * A separate type from SystemFieldEditor's class of the same name; each mirrored operation
     * changes the additional model before this one.
     */
    public class  SystemSimpleTableModel
            extends MatrixFieldEditor.SimpleTableModel
    {
        @Override
        public void addRow(int index)
        {
            // Only here is the additional model's notification switched off around the mirrored
            // insert and then set back to its earlier state; the other operations leave its flag
            // as it is.
            if(getLinkMode() == ROW_LINK || getLinkMode() == COLUMN_ROW_LINK)
            {
                boolean shouldNotify = getAdditionalTableModel().shouldNotyfy();

                getAdditionalTableModel().setAllChangesNotification(false);
                getAdditionalTableModel().addRow(index);
                getAdditionalTableModel().setAllChangesNotification(shouldNotify);
            }

            super.addRow(index);
        }
        
        @Override     
        public void addColumn(int index)
        {
            if(getLinkMode() == COLUMN_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().addColumn(index);
            
            super.addColumn(index);
        }

        @Override
        public void removeColumn(int index)
        {
            if(getLinkMode() == COLUMN_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().removeColumn(index);
            
            super.removeColumn(index);
        }
        
        @Override    
        public void removeRow(int index)
        {
            if(getLinkMode() == ROW_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().removeRow(index);
            
            super.removeRow(index);
        }
        
        /**
         * Keeps the notification flags of both models equal, setting the additional one first.
         */
        @Override
        public void setAllChangesNotification(boolean isNotify)
        {
            getAdditionalTableModel().setAllChangesNotification(isNotify);
            
            super.setAllChangesNotification(isNotify);
        }
        
        @Override
        public void updateTableView(int rowIndex)
        {
            // A ClassCastException, such as the one from getAdditionalTableModel when the
            // additional table's model is not an AbstractMatrixTableModel, is ignored so this
            // table still refreshes; the two structure notifications below do the same.
            try
            {
                getAdditionalTableModel().updateTableView(rowIndex);
            }
            catch(ClassCastException e)
            {
            }
            
            super.updateTableView(rowIndex);
        }

        @Override     
        public void fireTableStructureChanged()
        {
            try
            {
                getAdditionalTableModel().fireTableStructureChanged();
            }
            catch(ClassCastException e)
            {
            }
            
            super.fireTableStructureChanged();
        }
        
        @Override     
        public void fireTableStructureOnlyChanged()
        {
            try
            {
                getAdditionalTableModel().fireTableStructureOnlyChanged();
            }
            catch(ClassCastException e)
            {
            }
            
            super.fireTableStructureOnlyChanged();
        }
        
        /**
         * Row index 0 gives "x1" and row 1 gives "x2"; the column plays no part.
         */
        @Override
        public Object defaultValue(int column, int row)
        {
            return getVariableBase() + (row + 1);
        }
    }

/**
 * Prefix that defaultValue puts before the 1-based row number; subclasses can override it.
 */
protected String                getVariableBase()
{
    return "x";
}
    
public                          SimpleSystemFieldEditor(JTable table, 
                                  JTable additionalTable, ResourceBundle bundle)
{
    super(table, additionalTable, bundle);
}

public                          SimpleSystemFieldEditor(JTable table, 
                                JTable additionalTable, ResourceBundle bundle, boolean isBanded)
{
    super(table, additionalTable, bundle, isBanded);
}

/**
 * Ignores the isBanded flag, unlike SystemFieldEditor.createModel.
 */
protected MatrixFieldEditor.AbstractMatrixTableModel createModel()
{
    return new SystemSimpleTableModel();
}
  
}
