/*
 * Matrix editor paired with an additional JTable whose model has to be an AbstractMatrixTableModel
 * for the mirrored calls to reach it. The three model subclasses forward row or column inserts and
 * removals, notification switches and view refreshes to the additional model before doing their
 * own, and the link mode decides which of them are forwarded. Every forwarding call reads
 * getLinkMode, which first checks that the linked dimensions of the two tables are equal and
 * throws otherwise. With selection synchronization on, each table gets a MatrixSelectionModel
 * aimed at the other, so a row selected in one is selected in both.
 */
package mipt.crec.lab.common.modules.gui.matrix;

import java.util.ResourceBundle;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

public class SystemFieldEditor
        extends MatrixFieldEditor
{
    /**
     * COLUMN_ROW_LINK mirrors rows and columns, COLUMN_LINK only columns and ROW_LINK only rows;
     * the mode also decides what checkTablesSizes compares.
     */
    public static final int COLUMN_ROW_LINK = 0;
    public static final int COLUMN_LINK = 1;
    public static final int ROW_LINK = 2;

    /**
     * Mirrors a changed row selection into the linked table.
     */
    protected class MatrixSelectionModel
            extends DefaultListSelectionModel
    {
        /**
         * The table whose selection this model drives, not the table it is installed on.
         */
        protected JTable  table = null;
        /**
         * Start and end of the last interval seen; the initial -1 lets the first selection
         * through.
         */
        private int       index1 = - 1;
        private int       index2 = - 1;          

        public                    MatrixSelectionModel(JTable table)
        {
            super();

            this.table = table;
        }

        /**
         * Selecting row 3 in table A calls B.changeSelection(3, column), which sets B's model,
         * which calls A.changeSelection again; A's model then finds the interval it already stored
         * and stops the loop.
         */
        public void               setSelectionInterval(int index0, int index1)
        {
            super.setSelectionInterval(index0, index1);

            if(this.index1 != index0 || index2 != index1)
            {
                // The parameter index1 hides the field, so the start goes to this.index1 and the
                // end to index2.
                this.index1 = index0;
                index2 = index1;

                // Keeps the linked table's current column, or column 0 when it has none; with both
                // flags false a single cell is selected.
                int columnIndex = getTable().getSelectedColumn();

                getTable().changeSelection(index0,
                        columnIndex == - 1 ? 0 : columnIndex, false, false);
            }
        }

        public final JTable       getTable()
        {
            return table;
        }
    }

    /**
     * Filled-matrix model: column changes are mirrored under COLUMN_LINK or COLUMN_ROW_LINK and
     * row changes under ROW_LINK or COLUMN_ROW_LINK, on the additional model first.
     */
    public class SystemTableModel
            extends MatrixFieldEditor.MatrixTableModel
    {
        @Override
        public void addColumn(int index)
        {
            if(getLinkMode() == COLUMN_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().addColumn(index);

            super.addColumn(index);
        }

        @Override
        public void addRow(int index)
        {
            if(getLinkMode() == ROW_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().addRow(index);

            super.addRow(index);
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

        @Override
        public void setAllChangesNotification(boolean isNotify)
        {
            getAdditionalTableModel().setAllChangesNotification(isNotify);

            super.setAllChangesNotification(isNotify);
        }

        @Override
        public void updateTableView(int rowIndex)
        {
            // A ClassCastException, such as the one from the cast in getAdditionalTableModel, is
            // ignored so the main table still refreshes.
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
    }

    /**
     * Same forwarding as SystemTableModel, built on the banded model; createModel picks it when
     * isBanded is set.
     */
    public class SystemBandedTableModel
            extends MatrixFieldEditor.BandedMatrixTableModel
    {
        @Override
        public void addColumn(int index)
        {
            if(getLinkMode() == COLUMN_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().addColumn(index);

            super.addColumn(index);
        }

        @Override
        public void addRow(int index)
        {
            if(getLinkMode() == ROW_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().addRow(index);

            super.addRow(index);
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

        @Override
        public void setAllChangesNotification(boolean isNotify)
        {
            getAdditionalTableModel().setAllChangesNotification(isNotify);

            super.setAllChangesNotification(isNotify);
        }

        @Override
        public void updateTableView(int rowIndex)
        {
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
    }

    /**
     * Same forwarding, built on the simple model; createModel here never returns it.
     */
    public class SystemSimpleTableModel
            extends MatrixFieldEditor.SimpleTableModel
    {
        @Override
        public void addColumn(int index)
        {
            if(getLinkMode() == COLUMN_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().addColumn(index);

            super.addColumn(index);
        }

        @Override
        public void addRow(int index)
        {
            if(getLinkMode() == ROW_LINK || getLinkMode() == COLUMN_ROW_LINK)
                getAdditionalTableModel().addRow(index);

            super.addRow(index);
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

        @Override
        public void setAllChangesNotification(boolean isNotify)
        {
            getAdditionalTableModel().setAllChangesNotification(isNotify);

            super.setAllChangesNotification(isNotify);
        }

        @Override
        public void updateTableView(int rowIndex)
        {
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
    }

    /**
     * Starts as COLUMN_ROW_LINK, so both tables have to match in rows and columns until
     * setLinkMode changes it.
     */
    private int                           linkMode = COLUMN_ROW_LINK;
    protected JTable                      additionalTable = null;
    /**
     * False when the constructors call initAdditionalTabel, so that call installs nothing;
     * setSelectionSynchronization(true) is needed to link selections.
     */
    private boolean                       isSynchronize = false;

    /**
     * The main table goes to the superclass, then the additional table is stored (null throws
     * IllegalArgumentException), the selection setup runs and the bundle is set.
     */
    public                                SystemFieldEditor(
            JTable table, JTable additionalTable, ResourceBundle bundle)
    {
        super(table);

        setAdditionalTable(additionalTable);
        initAdditionalTabel();
        setBundle(bundle);
    }

    public                                SystemFieldEditor(
            JTable table, JTable additionalTable, ResourceBundle bundle,
            boolean isBanded)
    {
        super(table, isBanded);

        setAdditionalTable(additionalTable);
        initAdditionalTabel();
        setBundle(bundle);
    }

    public final JTable                   getAdditionalTable()
    {
        return additionalTable;
    }

    public final void                     setAdditionalTable(JTable table)
    {
        if(table == null)
            throw new IllegalArgumentException(
            "Additional table set as null.");
        
        additionalTable = table;
    }
    
    /**
     * Each read checks sizes, so any forwarding method throws IllegalArgumentException before
     * touching either table once the linked dimensions differ; COLUMN_LINK with 3 main and 2
     * additional columns throws, and row counts are not compared.
     */
    public final int                      getLinkMode()
    {
        checkTablesSizes();
        
        return linkMode;
    }
    
    private void                          checkTablesSizes()
    {
        // A mode outside the three constants compares nothing.
        switch(linkMode)
        {
        case COLUMN_ROW_LINK :
            if(getTable().getColumnCount() !=
            		getAdditionalTable().getColumnCount())
                throw new IllegalArgumentException(
                	"Length of both table, main and additional, should be equal.");
                
            if(getTable().getRowCount() !=
                	getAdditionalTable().getRowCount())
                    throw new IllegalArgumentException(
                    	"Height of both table, main and additional, should be equal.");
            break;
            
        case COLUMN_LINK :
            if(getTable().getColumnCount() !=
            		getAdditionalTable().getColumnCount())
                throw new IllegalArgumentException(
                		"Length of both table, main and additional, should be equal.");
            break;
            
        case ROW_LINK :
            if(getTable().getRowCount() !=
                	getAdditionalTable().getRowCount())
                    throw new IllegalArgumentException(
                    		"Height of both table, main and additional, should be equal.");
            break;
        }
    }
    
    /**
     * Not validated; the new mode is checked against the tables on the next getLinkMode call.
     */
    public final void                     setLinkMode(int linkMode)
    {
        this.linkMode = linkMode;
    }
    
    /**
     * The cast throws ClassCastException when the additional table's model is not an
     * AbstractMatrixTableModel.
     */
    protected MatrixFieldEditor.AbstractMatrixTableModel getAdditionalTableModel()
    {
        return 
        	(MatrixFieldEditor.AbstractMatrixTableModel)getAdditionalTable().getModel();
    }
    
    /**
     * True installs new selection models; false only clears the flag and leaves any models already
     * installed in place.
     */
    public final void                     setSelectionSynchronization(
                                            boolean isSynchronize)
    {
        this.isSynchronize = isSynchronize;
        initAdditionalTabel();
    }
    
    public final boolean                  getSelectionSynchronization()
    {
        return isSynchronize;
    }
    
    protected mipt.crec.lab.common.modules.gui.matrix.MatrixFieldEditor.AbstractMatrixTableModel createModel()
    {
        // isBanded is inherited and picks the banded or filled forwarding model.
        return isBanded ? new SystemBandedTableModel() : new SystemTableModel();
    }
    /**
     * Main editor first, then the additional model, the reverse of the order the model classes
     * use.
     */
    public void                           setAllChangesNotification(boolean isNotify)
    {
        super.setAllChangesNotification(isNotify);
        
        getAdditionalTableModel().setAllChangesNotification(isNotify);
    }

    /**
     * Each table gets a model aimed at the other table, so a selection in either one drives both.
     */
    protected void                        initAdditionalTabel()
    {
        if(getSelectionSynchronization())
        {
            getTable().setSelectionModel(
                    new SystemFieldEditor.MatrixSelectionModel(
                    getAdditionalTable()));
            getAdditionalTable().setSelectionModel(
                    new SystemFieldEditor.MatrixSelectionModel(
                    getTable()));
        }
    }
}
