package mipt.crec.lab.compmath.gui;

import mipt.gui.choice.TableModel;

/**
 * Table model for weight matrix
 */
final class TableBlockFormCreatorClosure4x1 extends TableModel{

    final TableBlockFormCreatorClosure4 editor;

    /**
     * Creates table model for the weight matrix editor
     * @param editor the editor which is notified about changes
     * @param data the table data
     * @param columnNames the column names
     */
    TableBlockFormCreatorClosure4x1(
            TableBlockFormCreatorClosure4 editor, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.editor = editor;
    }

    /**
     * Sets given value into given cell
     * @param newCellValue new value of cell
     * @param row number of row
     * @param column number of column
     */
    public void setValueAt(Object newCellValue, int row, int column) {

        // The value is stored first and then the editor is notified, so the form receives the
        // updated table.
        super.setValueAt(newCellValue, row, column);
        editor.fireFieldChanging();
    }

    /**
     * Shows if the cell in the position(row,column) is editable
     * @param row number of row in table
     * @param column number of column in table
     * @return true if the cell is editable
     */
    public boolean isCellEditable(int row, int column) {
        // Editability follows the current matrix type and matches the shading of
        // WeightMatrixCellRenderer. For TREE_DIAGONAL, row 2 is editable in columns 1 to 3. FREE
        // and any unknown type allow every cell.
        Integer type = (Integer) editor.creator.getForm().getFieldModel().
                getFieldValue(editor.creator.getForm().getField("matrix"));
        if (type.intValue() == TableBlockFormCreator.Weight.SINGLE) {
            return false;
        }
        if (type.intValue() == TableBlockFormCreator.Weight.DIAGONAL) {
            if (row == column) {
                return true;
            }
            else {
                return false;
            }
        }
        if (type.intValue() == TableBlockFormCreator.Weight.TREE_DIAGONAL) {
            if ((row == column)||
                (row == (column - 1))||
                (row == (column + 1))) {
                return true;
            }
            else {
                return false;
            }
        }

        return true;
    }
}
