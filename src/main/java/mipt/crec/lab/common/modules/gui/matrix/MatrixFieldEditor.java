package mipt.crec.lab.common.modules.gui.matrix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import mipt.aaf.edit.form.AbstractFieldEditor;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableComparableData;
import mipt.data.MutableData;
import mipt.data.impl.DataList;
import mipt.data.impl.MapData;
import mipt.gui.ComponentOwner;

/**
 * Field editor of a matrix (or vector, or list) field in a table. The field's value is a data set of vectors:
 * columns of a matrix ({@link MatrixTableModel}), diagonals of a banded matrix ({@link BandedMatrixTableModel}),
 * or, if its items aren't vectors, the elements of one vector (one column). A vector is a data whose "constructor"
 * is the data set of its elements; an element is a data whose "constructor" is its value (text or number).
 * Each edit notifies the field listener; a change of representation (banded or filled) notifies it by a
 * {@link MatrixEvent} of that type first.
 */
public class MatrixFieldEditor extends AbstractFieldEditor implements ComponentOwner {
  public static final String CONSTRUCTOR = "constructor";
  
  /**
   * Table model over a grid of cell values, read from and written to the field's data set.
   * Its changes notify the editor's listener unless the notification is off.
   */
  public abstract class AbstractMatrixTableModel extends AbstractTableModel {
    protected List<List<Object>> cells = new ArrayList<List<Object>>();
    protected int columnCount = 0;
    protected boolean notify = true;
    /** Item (vector) and element data read, copied as the form of the data written. */
    protected Data vectorTemplate, elementTemplate;
    
    public int getRowCount() {
      return cells.size();
    }
    
    public int getColumnCount() {
      return columnCount;
    }
    
    public String getColumnName(int column) {
      return headerBase + (column + 1);
    }
    
    public Object getValueAt(int row, int column) {
      return cells.get(row).get(column);
    }
    
    public boolean isCellEditable(int row, int column) {
      return true;
    }
    
    public void setValueAt(Object value, int row, int column) {
      cells.get(row).set(column, value);
      if (!notify) return;
      fireTableCellUpdated(row, column);
      pendingValue = null;
      fireFieldChanging();
    }
    
    /** The value of a new cell. */
    public Object defaultValue(int column, int row) {
      return "0";
    }
    
    public void addRow(int index) {
      List<Object> row = new ArrayList<Object>(columnCount);
      for (int j = 0; j < columnCount; j++) row.add(defaultValue(j, index));
      cells.add(index, row);
      fireTableStructureChanged();
    }
    
    public void addColumn(int index) {
      for (int i = 0; i < cells.size(); i++) cells.get(i).add(index, defaultValue(index, i));
      columnCount++;
      fireTableStructureChanged();
    }
    
    public void removeRow(int index) {
      cells.remove(index);
      fireTableStructureChanged();
    }
    
    public void removeColumn(int index) {
      for (List<Object> row : cells) row.remove(index);
      columnCount--;
      fireTableStructureChanged();
    }
    
    /**
     * Switches the notification (of the view and the field listener) of all changes. Switched on again,
     * it keeps the value made silently for the next notification: linked editors notified one after another
     * tell the values they had together, even if the first notification reloads the others from the data.
     */
    public void setAllChangesNotification(boolean isNotify) {
      if (isNotify && !notify && table.getModel() == this) pendingValue = getValue();
      notify = isNotify;
    }
    
    public boolean shouldNotyfy() {
      return notify;
    }
    
    public void updateTableView(int rowIndex) {
      fireTableRowsUpdated(rowIndex, rowIndex);
    }
    
    /** The structure (and so the value) changed: updates the view and notifies the listener. */
    public void fireTableStructureChanged() {
      if (!notify) return;
      fireTableStructureOnlyChanged();
      fireFieldChanging();
    }
    
    /** Updates the view of the structure only. */
    public void fireTableStructureOnlyChanged() {
      super.fireTableStructureChanged();
    }
    
    /** Converts the matrix into banded (type 1) or filled (type 2) representation (see {@link MatrixEvent}). */
    public void fireTableConvert(int type) {
      convert(type);
    }
    
    /** Replaces the grid by the cells of the value. */
    public void setValue(DataSet value) {
      cells.clear();
      columnCount = 0;
      Data[] items = value == null ? new Data[0] : value.toArray();
      if (items.length > 0) vectorTemplate = items[0];
      read(items);
      fireTableStructureOnlyChanged();
    }
    
    protected abstract void read(Data[] items);
    
    /** The field's value made of the grid. */
    public abstract DataSet getValue();
    
    protected void setSize(int rowCount, int columnCount) {
      cells.clear();
      this.columnCount = columnCount;
      for (int i = 0; i < rowCount; i++) {
        List<Object> row = new ArrayList<Object>(columnCount);
        for (int j = 0; j < columnCount; j++) row.add(defaultValue(j, i));
        cells.add(row);
      }
    }
    
    /** The elements of a vector data, null if the data isn't a vector. */
    protected Data[] getElements(Data vector) {
      Object elements = vector.get(CONSTRUCTOR);
      if (!(elements instanceof DataSet)) return null;
      Data[] result = ((DataSet)elements).toArray();
      if (result.length > 0) elementTemplate = result[0];
      return result;
    }
    
    protected Data createVector(List<Object> values) {
      DataList elements = new DataList();
      for (Object value : values) elements.add(createData(elementTemplate, value));
      return createData(vectorTemplate, elements);
    }
    
    /** A copy of the template (if any) with the value as its "constructor". */
    protected Data createData(Data template, Object value) {
      MutableData data = template instanceof MutableComparableData ? (MutableData)((MutableComparableData)template).copy() : new MapData();
      data.set(value, CONSTRUCTOR);
      return (Data)data;
    }
    
    protected void copyFrom(AbstractMatrixTableModel model) {
      cells = model.cells;
      columnCount = model.columnCount;
      notify = model.notify;
      vectorTemplate = model.vectorTemplate;
      elementTemplate = model.elementTemplate;
    }
  }
  
  /**
   * A filled matrix: the items of the value are its columns; if they aren't vectors, they are the elements
   * of a single column.
   */
  public class MatrixTableModel extends AbstractMatrixTableModel {
    protected boolean isVector = false;
    private boolean shouldConvert = true;
    
    /** Whether a conversion notifies the listener at once (otherwise at the next update()). */
    public boolean shouldConvert() {
      return shouldConvert;
    }
    
    public void setShouldConvert(boolean shouldConvert) {
      this.shouldConvert = shouldConvert;
    }
    
    protected void read(Data[] items) {
      isVector = items.length > 0 && getElements(items[0]) == null;
      if (isVector) {
        elementTemplate = items[0];
        setSize(items.length, 1);
        for (int i = 0; i < items.length; i++) cells.get(i).set(0, items[i].get(CONSTRUCTOR));
        return;
      }
      int n = 0;
      Data[][] columns = new Data[items.length][];
      for (int j = 0; j < items.length; j++) {
        columns[j] = getElements(items[j]);
        n = Math.max(n, columns[j].length);
      }
      setSize(n, items.length);
      for (int j = 0; j < columns.length; j++)
        for (int i = 0; i < columns[j].length; i++) cells.get(i).set(j, columns[j][i].get(CONSTRUCTOR));
    }
    
    public DataSet getValue() {
      DataList value = new DataList();
      if (isVector) {
        for (List<Object> row : cells)
          for (Object cell : row) value.add(createData(elementTemplate, cell));
        return value;
      }
      for (int j = 0; j < columnCount; j++) {
        List<Object> column = new ArrayList<Object>(cells.size());
        for (List<Object> row : cells) column.add(row.get(j));
        value.add(createVector(column));
      }
      return value;
    }
  }
  
  /**
   * A banded square matrix shown filled: the items of the value are its diagonals, the lower ones first
   * (diagonal k of d holds the elements with column - row = k - d/2, as in {@link mipt.math.array.BandedMatrix}).
   */
  public class BandedMatrixTableModel extends MatrixTableModel {
    
    protected void read(Data[] items) {
      isVector = false;
      int d = items.length, middle = d / 2;
      Data[][] diagonals = new Data[d][];
      for (int k = 0; k < d; k++) diagonals[k] = getElements(items[k]);
      int n = d == 0 ? 0 : diagonals[middle].length;
      setSize(n, n);
      for (int k = 0; k < d; k++) {
        int offset = k - middle;
        for (int p = 0; p < diagonals[k].length; p++)
          cells.get(offset >= 0 ? p : p - offset).set(offset >= 0 ? p + offset : p, diagonals[k][p].get(CONSTRUCTOR));
      }
    }
    
    /** The number of diagonals needed by the nonzero elements (odd). */
    public int getDiagonalCount() {
      int band = 0;
      for (int i = 0; i < cells.size(); i++)
        for (int j = 0; j < columnCount; j++)
          if (Math.abs(i - j) > band && !isZero(cells.get(i).get(j))) band = Math.abs(i - j);
      return 2 * band + 1;
    }
    
    public DataSet getValue() {
      int d = getDiagonalCount(), middle = d / 2, n = Math.min(cells.size(), columnCount);
      DataList value = new DataList();
      for (int k = 0; k < d; k++) {
        int offset = k - middle;
        List<Object> diagonal = new ArrayList<Object>();
        for (int p = 0; p < n - Math.abs(offset); p++)
          diagonal.add(cells.get(offset >= 0 ? p : p - offset).get(offset >= 0 ? p + offset : p));
        value.add(createVector(diagonal));
      }
      return value;
    }
  }
  
  /** A list of values in one column: the items of the value are its elements. */
  public class SimpleTableModel extends AbstractMatrixTableModel {
    
    protected void read(Data[] items) {
      if (items.length > 0) elementTemplate = items[0];
      setSize(items.length, 1);
      for (int i = 0; i < items.length; i++) cells.get(i).set(0, items[i].get(CONSTRUCTOR));
    }
    
    public DataSet getValue() {
      DataList value = new DataList();
      for (List<Object> row : cells)
        for (Object cell : row) value.add(createData(elementTemplate, cell));
      return value;
    }
  }
  
  /** Whether the value is a zero number (texts that aren't numbers aren't). */
  protected static boolean isZero(Object value) {
    try {
      return value != null && Double.parseDouble(value.toString().trim()) == 0.;
    } catch (NumberFormatException e) {
      return false;
    }
  }
  
  protected JTable table;
  protected boolean isBanded;
  protected ResourceBundle bundle;
  protected String headerBase = "";
  private JTableHeader header;
  private JScrollPane scrollPane;
  private JPanel buttonPane, component;
  /** The value made without notification, not notified yet (see {@link AbstractMatrixTableModel#setAllChangesNotification(boolean)}). */
  private Object pendingValue;
  /** The conversion type not notified yet (see {@link MatrixTableModel#shouldConvert()}). */
  private int pendingConversion = MatrixEvent.UNTYPED;
  
  public MatrixFieldEditor(JTable table) {
    this(table, false);
  }
  
  public MatrixFieldEditor(JTable table, boolean isBanded) {
    this.table = table;
    this.isBanded = isBanded;
    header = table.getTableHeader();
    table.setModel(createModel());
  }
  
  public MatrixFieldEditor(JTable table, ResourceBundle bundle) {
    this(table);
    setBundle(bundle);
  }
  
  protected AbstractMatrixTableModel createModel() {
    return isBanded ? new BandedMatrixTableModel() : new MatrixTableModel();
  }
  
  public final JTable getTable() {
    return table;
  }
  
  public final AbstractMatrixTableModel getTableModel() {
    return (AbstractMatrixTableModel)table.getModel();
  }
  
  public final boolean isBanded() {
    return isBanded;
  }
  
  public void setBundle(ResourceBundle bundle) {
    this.bundle = bundle;
  }
  
  /** Shows the value: a data set (see the class comment); the listener isn't notified. */
  public void setValue(Object value) {
    getTableModel().setValue((DataSet)value);
  }
  
  public Object getEditorValue() {
    return getTableModel().getValue();
  }
  
  /** Notifies the listener of the value, after the conversion of the representation not notified yet (if any). */
  public void fireFieldChanging() {
    if (!notify || listener == null) return;
    Object value = pendingValue != null ? pendingValue : getEditorValue();
    pendingValue = null;
    try {
      if (pendingConversion != MatrixEvent.UNTYPED) {
        int type = pendingConversion;
        pendingConversion = MatrixEvent.UNTYPED;
        listener.fieldChanging(getField(), new MatrixEvent(this, type), null);
      }
      listener.fieldChanging(getField(), value, null);
    } catch (FieldVetoException exc) {
      updateValue(exc.getCorrectValue());
    }
  }
  
  protected void doAfterCorrection() {}
  
  /** Whether the value made without notification is still to be told (the linked tables of one resize tell one by one). */
  public boolean hasPendingValue() {
    return pendingValue != null;
  }
  
  /** Changes the representation into banded (type 1) or filled (type 2), keeping the cells. */
  protected void convert(int type) {
    boolean banded = type == MatrixEvent.CONVERTION_INTO_DIAGONAL;
    if (banded == isBanded) return;
    AbstractMatrixTableModel old = getTableModel();
    isBanded = banded;
    AbstractMatrixTableModel model = createModel();
    model.copyFrom(old);
    table.setModel(model);
    pendingConversion = type;
    if (!(old instanceof MatrixTableModel) || ((MatrixTableModel)old).shouldConvert()) {
      if (model.shouldNotyfy()) fireFieldChanging();
    }
  }
  
  /** Updates the view and notifies the listener (e.g. after changes made without notification), linked editors first. */
  public void update() {
    getTableModel().fireTableStructureChanged();
  }
  
  public void setAllChangesNotification(boolean isNotify) {
    getTableModel().setAllChangesNotification(isNotify);
  }
  
  public boolean shouldNotyfy() {
    return getTableModel().shouldNotyfy();
  }
  
  /** Sets the table's auto resize mode (JTable.AUTO_RESIZE_...). */
  public void setSizeMode(int mode) {
    table.setAutoResizeMode(mode);
  }
  
  public void displayHeaders(boolean display) {
    table.setTableHeader(display ? header : null);
    getScrollPane().setColumnHeaderView(display ? header : null);
  }
  
  /** The column names are the base followed by the column number. */
  public void setHeaderBase(String base) {
    headerBase = base;
    getTableModel().fireTableStructureOnlyChanged();
  }
  
  /** The table shows this number of rows, scrolling the others. */
  public void setNumberOfNonScrollableRows(int rowCount) {
    table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width, rowCount * table.getRowHeight()));
  }
  
  public void setCellRenderer(TableCellRenderer renderer) {
    table.setDefaultRenderer(Object.class, renderer);
  }
  
  public void setCellEditor(TableCellEditor editor) {
    table.setDefaultEditor(Object.class, editor);
  }
  
  public void setEnabled(boolean enable) {
    table.setEnabled(enable);
  }
  
  protected final JScrollPane getScrollPane() {
    if (scrollPane == null) scrollPane = new JScrollPane(table);
    return scrollPane;
  }
  
  /**
   * The pane of the buttons under the table: adding and removing the last row (and column, for a square matrix);
   * the listener is notified once the change is complete.
   */
  public final JPanel getButtonPane() {
    if (buttonPane == null) {
      buttonPane = new JPanel(new FlowLayout(FlowLayout.LEFT));
      buttonPane.add(createSizeButton("+", true));
      buttonPane.add(createSizeButton("-", false));
    }
    return buttonPane;
  }
  
  protected JButton createSizeButton(String text, final boolean add) {
    JButton button = new JButton(text);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AbstractMatrixTableModel model = getTableModel();
        int n = model.getRowCount();
        if (!add && n <= 1) return;
        boolean square = model instanceof MatrixTableModel && model.getColumnCount() == n;
        boolean notify = model.shouldNotyfy();
        model.setAllChangesNotification(false); // one notification for the whole change
        if (add) model.addRow(n);
        else model.removeRow(n - 1);
        if (square && add) model.addColumn(n);
        else if (square) model.removeColumn(n - 1);
        model.setAllChangesNotification(notify);
        model.fireTableStructureChanged();
      }
    });
    return button;
  }
  
  public Component getComponent() {
    if (component == null) {
      component = new JPanel(new BorderLayout());
      component.add(getScrollPane(), BorderLayout.CENTER);
      component.add(getButtonPane(), BorderLayout.SOUTH);
    }
    return component;
  }
}
