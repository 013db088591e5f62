/*
 * Builds Swing form views for a block of x/y points that can come from a function, from a file or
 * from manual entry, with an optional weight matrix and initial estimate table. initFieldEditor
 * installs the custom table and combo editors, and initView lays out the three tables and keeps
 * the sub-block views it later shows or hides. addFieldListeners routes field changes through
 * calculateValuesFromFunction, loadFile or updateImproperSource, which write points into an
 * xYPoints editor and an x range into xVisualInterval. The stored views and weightMatrix are
 * filled while views and editors are built, and the listeners use them afterwards.
 */
package mipt.crec.lab.compmath.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import mipt.aaf.edit.form.ChangedFieldListener;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldListener;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.form.Form;
import mipt.aaf.edit.swing.form.ComboIndexFieldEditor;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.aaf.edit.swing.form.TableFieldEditor;
import mipt.common.Const;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataFormCreator;
import mipt.crec.lab.compmath.fit.gui.FitFormCreator;
import mipt.crec.lab.compmath.gui.math.Function;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.data.event.DefaultDataModel;
import mipt.io.DoubleTableReader;

/**
 * Form creator for blocks with tables
 */
public class TableBlockFormCreator extends ParamsDataFormCreator{

    /**
     * Leaves parentForm null, while the function and filePath listeners write points through
     * parentForm, so creators that handle those fields rely on the six-argument constructor.
     */
    public TableBlockFormCreator (LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
        super(delegate, bundle, eventModel);
    }

    public TableBlockFormCreator (Data modelData, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
        super(modelData, delegate, bundle, eventModel);
    }

    public TableBlockFormCreator (ParamsDataFormCreator parent, Data modelData, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
        super(parent, modelData, delegate, bundle, eventModel);
    }

    /**
     * initChildCreator uses this constructor with its own form, so points that a nested block
     * computes or loads land in the enclosing form's xYPoints editor.
     */
    public TableBlockFormCreator (ParamsDataFormCreator parent, Form parentForm, Data modelData, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
        super(parent, modelData, delegate, bundle, eventModel);
        this.parentForm = parentForm;
    }

    /**
     * Form whose xYPoints editor receives points calculated from a function or read from a file.
     */
    Form parentForm = null;

    /**
     * This view and the three below stay null until initView builds the matching field;
     * updateParamsFunction and updateImproperSource later toggle their visibility.
     */
    JComponent eIJComponent = null;

    JComponent piecewiseLinearTgJComponent = null;

    JComponent fileBlockJComponent = null;

    JComponent functionBlockJComponent = null;
    /**
     * Captured in initFieldEditor; the matrix listener reads its renderer and model, so that
     * editor must exist before the listener fires.
     */
    protected JTable weightMatrix = null; // table with weights
    /**Source of the table data */
    public static class Importer {
        /**Data is calculated from a function*/
        public static final int FUNCTION = 0;
        /**Data is read from a file*/
        public static final int FILE = 1;
        /**Data is entered manually*/
        public static final int MANUAL = 2;
    }

    /**Type of weight matrix for function fitting*/
    public static class Weight {
        /**There's no weight matrix (fitting isn't required)*/
        public static final int SINGLE = 0;
        /**Weight matrix is diagonal matrix*/
        public static final int DIAGONAL = 1;
        /**Weight matrix is diagonal matrix with tree diagonals*/
        public static final int TREE_DIAGONAL = 2;
        /**There are no any predefined contrains on the weight matrix*/
        public static final int FREE = 3;
    }

    /** Renderer for table with weights*/
    public static class WeightMatrixCellRenderer extends DefaultTableCellRenderer
    {
        /**Creates renderer for free type matrix*/
        public WeightMatrixCellRenderer()
        {
            // FREE grays no cell, so every unselected cell gets the editable background.
            this(Weight.FREE);
        }

        /**Creates renderer for given type matrix*/
        public WeightMatrixCellRenderer(int type)
        {
            // The stored type decides which cells are painted gray; setType changes it when the
            // matrix field changes.
            setType(type);
        }

        // references

        protected int type = Weight.SINGLE; // type of weight matrix

        // operations

        /**Sets new weight matrix type for renderer*/
        public void setType(int t)
        {
            // Does not repaint by itself; the matrix listener repaints the table after changing
            // the type.
            type = t;
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            // Keeps the default label rendering of the value and overrides only the background
            // below.
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Selection is checked first, so a selected cell shows the selection colour even when
            // it is a fixed cell.
            if (isSelected)
            {
                component.setBackground(table.getSelectionBackground());
            }
            else if ((type == Weight.SINGLE) ||
                     ((type == Weight.DIAGONAL) && (row != column)) ||
                     ((type == Weight.TREE_DIAGONAL) && (row != column) && (row != column - 1) && (row != column + 1)))
            {
                // Fixed cells are gray: every cell for SINGLE, every off-diagonal cell for
                // DIAGONAL, and for TREE_DIAGONAL any cell more than one step from the diagonal;
                // e.g. row 0, column 2 is gray, but row 1, column 2 is not.
                component.setBackground(new Color(220, 220, 220));
            }
            else
            {
                // Editable cells take the look and feel's Table.dropCellBackground colour, which
                // sets them apart from the gray fixed cells.
                component.setBackground(UIManager.getColor("Table.dropCellBackground"));
            }

            return(component);
        }
    }

    /**
     * Wraps the table editors of initialEstimate, weightMatrix and xYPoints in scroll panes with
     * minimum sizes; the first two also lose their header row, and their real editor is cast to
     * JTable for that.
     */
    protected Component initEditorTopComponent(Field field, FieldEditor fieldEditor) {
        Component comp = super.initEditorTopComponent(field, fieldEditor);
        if (field.getName().equals("initialEstimate") || field.getName().equals("weightMatrix")) {
            comp = new JScrollPane(comp);
            comp.setMinimumSize(new Dimension(100,90));
            ((JTable)field.getRealEditor()).setTableHeader(null);
        }
        if ("xYPoints".equals(field.getName())) {
            comp = new JScrollPane(comp);
            comp.setMinimumSize(new Dimension(200,100));
        }
        return comp;
    }

    /**
     * The three table fields skip the superclass view: panel, editor and constraints are built
     * here directly, and the current value is then loaded by updateFieldValue. Every other field
     * uses the superclass view, and four of them are stored for later showing or hiding.
     */
    protected JComponent initView(int fieldIndex, Field field) {

        String fieldName = field.getName();
        if ("xYPoints".equals(fieldName) ||
            "initialEstimate".equals(fieldName) ||
            "weightMatrix".equals(fieldName)) {
            // init panel
            JComponent panel = initPanel(fieldIndex, field.getName());

            // init editor
            Component editor = initEditor(field);

            // init constraints
            GridBagConstraints con = initEditorConstraints(fieldIndex, field.getName(), editor);

            // add to panel
            panel.add(editor, con);

            // update
            updateFieldValue(field, fieldIndex);
            return panel;
        }

        else {
            JComponent jComp = super.initView(fieldIndex, field);
            // The eI and piecewiseLinearTg views start hidden; updateParamsFunction shows one of
            // them when the selected function matches.
            if ("eI".equals(fieldName)) {
                eIJComponent = jComp;
                eIJComponent.setVisible(false);
            }
            else
            if ("piecewiseLinearTg".equals(fieldName)) {
                piecewiseLinearTgJComponent = jComp;
                piecewiseLinearTgJComponent.setVisible(false);
            }
            else
            if("fileBlock".equals(fieldName)) {
                // The current dataSource value must already be an Integer in the form model, so
                // the file block starts visible only for FILE.
                int dataSource = ((Integer)getForm().getFieldModel().
                        getFieldValue(getForm().getField("dataSource"))).intValue();
                fileBlockJComponent = jComp;
                fileBlockJComponent.setVisible(dataSource == Importer.FILE);
            }
            else
            if("functionBlock".equals(fieldName)) {
                // Same check for the function block, which starts visible only for FUNCTION.
                int dataSource = ((Integer)getForm().getFieldModel().getFieldValue(getForm().getField("dataSource"))).intValue();
                functionBlockJComponent = jComp;
                functionBlockJComponent.setVisible(dataSource == Importer.FUNCTION);
            }
            return jComp;
        }
    }

    /**
     * Builds special editors for dataSource, xYPoints, initialEstimate and weightMatrix and hands
     * every other field to the superclass.
     */
    protected FieldEditor initFieldEditor(Field field) {
        final String fieldName = field.getName();

        if("dataSource".equals(fieldName)) {
            // Item order must match the Importer constants, because the dataSource value is read
            // elsewhere as an Integer and compared with FUNCTION (0), FILE (1) and MANUAL (2).
            JComboBox jcb = new JComboBox(new Object[]{bundle.getString("srcFunc"), bundle.getString("srcFile"), bundle.getString("srcManual")});
            field.setRealEditor(jcb);
            return new ComboIndexFieldEditor(jcb);
        }
        else if("xYPoints".equals(fieldName)) {
            // The real editor is assumed to be a JTable; the subclass also calls
            // updateByArrayValue with index 0 after each value is set.
            JTable table = (JTable)field.getRealEditor();
            final PointTableFieldEditor editor = new PointTableFieldEditor(table) {

                public void setValue(Object value) {

                    super.setValue(value);

                    updateByArrayValue(field, 0, value);

                }
            };
            // Listens to the table's Double cell editor, so the hook runs only when the user
            // finishes editing a cell, not when points are set in code.
            table.getDefaultEditor(Double.class).addCellEditorListener(new CellEditorListener(){
                    public void editingCanceled(ChangeEvent e) {
                    }
                    public void editingStopped(ChangeEvent e) {
                        int dataSource = ((Integer)getForm().getFieldModel().getFieldValue(getForm().getField("dataSource"))).intValue();
                        if (dataSource != Importer.MANUAL) {
                            // Editing by hand turns any non-manual source into MANUAL.
                            // updateImproperSource with MANUAL only hides both blocks, so the
                            // edited points stay as they are.
                            getForm().getFieldEditor("dataSource").updateValue(new Integer(Importer.MANUAL));
                            updateImproperSource(Importer.MANUAL);
                        }
                        // Fired after any source change, so listeners see the edited points.
                        editor.fireFieldChanging();
                    }
                });
            return editor;
        }
        else if(fieldName.equals("initialEstimate")) {
            // The subclass also calls updateByArrayValue with index 0 after each value is set, as
            // the point table editor does.
            return new TableFieldEditor((JTable) field.getRealEditor()) {
                    public void setValue(Object value) {

                        super.setValue(value);

                        updateByArrayValue(field, 0, value);

                    }

                    // Row inserts and deletes write the whole editor value straight into the
                    // delegate's first data object under this field's name; every other table
                    // event goes to the superclass.
                    public void tableChanged(TableModelEvent event) {
                        if((event.getType() == TableModelEvent.INSERT) ||
                            (event.getType() == TableModelEvent.DELETE))
                        ((MutableData)getDelegate().getData(0)).set(
                                getEditorValue(), getField().getName()
                        );
                        else
                            super.tableChanged(event);
                    }
                };
        }
        else if (fieldName.equals("weightMatrix")) {
            // Keeps the table for the matrix listener, and the renderer starts from the matrix
            // type currently stored in data.
            weightMatrix = (JTable) field.getRealEditor();
            int type = data.getInt("matrix");
            weightMatrix.setDefaultRenderer(Double.class, new WeightMatrixCellRenderer(type));
            // The editor is built from this creator, the weight table and the field.
            TableFieldEditor editor = new TableBlockFormCreatorClosure4(this, weightMatrix, field);
            return editor;
        }
        else {
            return super.initFieldEditor(field);
        }
    }

    /**
     * Adds listeners for fields
     */
    protected void addFieldListeners() {
        // Point changes are passed on to the parent creator only when it is itself a
        // FieldListener; the value itself is returned unchanged.
        setFieldListener("xYPoints", new ChangedFieldListener(){
            protected Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                if(getParentCreator() instanceof FieldListener)
                    ((FieldListener)getParentCreator()).fieldChanging(field, fieldValue, fieldModel);
                return fieldValue;
            }
        });
        // Sets the renderer type, then rewrites the matrix in place to fit the new pattern. SINGLE
        // makes an identity matrix, DIAGONAL zeros off-diagonal cells, TREE_DIAGONAL zeros cells
        // farther than one step from the diagonal, and FREE keeps all values. E.g. a 3x3 matrix
        // switched to TREE_DIAGONAL gets zeros only at (0,2) and (2,0).
        setFieldListener("matrix", new ChangedFieldListener() {
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel)
            throws FieldVetoException {
                int value = ((Integer) fieldValue).intValue();
                ((WeightMatrixCellRenderer) weightMatrix.getDefaultRenderer(Double.class)).setType(value);
                // Changes the DefaultTableModel's backing vectors directly, which fires no table
                // events; the repaint at the end shows the new values.
                Vector data = ((DefaultTableModel) weightMatrix.getModel()).getDataVector();
                switch (value) {
                case Weight.SINGLE:
                    for (int i = 0; i < data.size(); i++) {
                        // The column count is taken from row 0, so all rows are treated as having
                        // that length.
                        for (int j = 0; j < ((Vector) data.get(0)).size(); j++) {
                            if (i == j) {
                                ((Vector) data.get(i)).set(j, new Double(1.0));
                            }
                            else {
                                ((Vector) data.get(i)).set(j, new Double(0.0));
                            }
                        }
                    }
                    break;
                case Weight.DIAGONAL:
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < ((Vector) data.get(0)).size(); j++) {
                            if (i != j) {
                                ((Vector) data.get(i)).set(j, new Double(0.0));
                            }
                        }
                    } break;
                case Weight.TREE_DIAGONAL:
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < ((Vector) data.get(0)).size(); j++) {
                            if ((i != j)&&
                                (i != (j - 1))&&
                                (i != (j + 1))) {
                                ((Vector) data.get(i)).set(j, new Double(0.0));
                            }
                        }
                    } break;
                case Weight.FREE:
                    break;
                    }
                weightMatrix.repaint();
                return fieldValue;
            }
        });
        // A new function first updates which parameter views are visible, then recomputes the
        // points using the new text and the model's values for the other settings.
        setFieldListener("function", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                updateParamsFunction((String)fieldValue);
                calculateValuesFromFunction((String)fieldValue, null, null, null, null, null);
                return fieldValue;
            }
        });
        // Switching the source updates block visibility and reloads or recomputes the points, as
        // updateImproperSource does.
        setFieldListener("dataSource", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                updateImproperSource(((Integer)fieldValue).intValue());
                return fieldValue;
            }
        });
        // The new path is loaded into the parent form's xYPoints editor, and the x range goes to
        // xVisualInterval on the form two creator levels up.
        setFieldListener("filePath", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                loadFile((String)fieldValue, parentForm.getFieldEditor("xYPoints"), getParentCreator().
                    getParentCreator().getForm().getFieldEditor("xVisualInterval"));
                return fieldValue;
            }
        });
        // This listener and the ones after it pass only their own new value;
        // calculateValuesFromFunction reads the other settings from the form model.
        setFieldListener("eI", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                calculateValuesFromFunction(null, (Integer)fieldValue, null, null, null, null);
                return fieldValue;
            }
        });
        setFieldListener("piecewiseLinearTg", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                calculateValuesFromFunction(null, null, (Double)fieldValue, null, null, null);
                return fieldValue;
            }
        });
        // The new interval also becomes the visual x interval on the form two creator levels up.
        setFieldListener("xInterval", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                calculateValuesFromFunction(null, null, null, (Double[])fieldValue, null, null);
                getParentCreator().getParentCreator().getForm().getFieldEditor(
                        "xVisualInterval").setValue(fieldValue);
                return fieldValue;
            }
        });
        // An odd count is refused while a trigonometric grid is selected; the FieldVetoException
        // carries the value currently in the model.
        setFieldListener("countNode", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                if (checkCountNode((Integer)fieldValue)) {
                    calculateValuesFromFunction(null, null, null, null, (Integer)fieldValue, null);
                    return fieldValue;
                }
                else {
                    // show the warning
                    throw new FieldVetoException("Value \'Count node\' must be even for the selected method", field, fieldModel.getFieldValue(field));
                }
            }
        });
        // A grid that the current interpolation method does not allow is refused in the same way
        // as a bad countNode.
        setFieldListener("grid", new ChangedFieldListener(){
            public Object fieldChanged(Field field, Object fieldValue, FieldModel fieldModel) throws FieldVetoException {
                if (checkGrid((Integer)fieldValue)) {
                    calculateValuesFromFunction(null, null, null, null, null, (Integer)fieldValue);
                    return fieldValue;
                }
                else {
                    // show the warning
                    throw new FieldVetoException("You can't use this grid with the selected method", field, fieldModel.getFieldValue(field));
                }
            }
        });
    }

    /**
     * Fails and shows ImpossibleFieldValue only for an odd count with one of the two uniform
     * trigonometric grids. E.g. 7 with UNIFORM_EVEN_TRIGONOMETRIC fails, while 7 with any other
     * grid passes.
     */
    private boolean checkCountNode(Integer countNode) {
        boolean even = (countNode.intValue() % 2) == 0 ? true : false;
        int gridType = ((Integer)getForm().getFieldModel().getFieldValue(getForm().getField("grid"))).intValue();
        if (!even && ((gridType == Function.GridType.UNIFORM_EVEN_TRIGONOMETRIC) || (gridType == Function.GridType.UNIFORM_ODD_TRIGONOMETRIC))){
            // show the warning
            showError(
                "ImpossibleFieldValue",
                new Exception(Integer.toString(countNode.intValue()))
            );
            return false;
        }
        return true;
    }

    /**
     * Four interpolation method classes each allow only their own grid type, and a different grid
     * is refused while that class is the algorithm's mathClass. Accepting a trigonometric grid
     * also forces countNode to be even.
     */
    private boolean checkGrid(Integer gridType) {
        // The algorithm data comes from the model two creator levels up.
        Data alg = (Data) this.getParentCreator().getParentCreator().getModelData().getData("algorithm");
        String mathClass = alg.getString("mathClass");
        // check
        if (((gridType.intValue() != Function.GridType.ZERO_CHEBYSHEV) && ("mipt.crec.lab.compmath.interp.math.methods.ZeroChebyshevMethod".equals(mathClass))) ||
            ((gridType.intValue() != Function.GridType.EXTREMUM_CHEBYSHEV) && ("mipt.crec.lab.compmath.interp.math.methods.ExtremumChebyshevMethod".equals(mathClass))) ||
            ((gridType.intValue() != Function.GridType.UNIFORM_EVEN_TRIGONOMETRIC) && ("mipt.crec.lab.compmath.interp.math.methods.TrigonometricEvenMethod".equals(mathClass))) ||
            ((gridType.intValue() != Function.GridType.UNIFORM_ODD_TRIGONOMETRIC) && ("mipt.crec.lab.compmath.interp.math.methods.TrigonometricOddMethod".equals(mathClass)))) {
            // show the warning
            String method = mathClass;
            // Keeps only the simple class name, e.g. the ZeroChebyshevMethod class name becomes
            // ZeroChebyshevMethod, and that is reported in the CantChangeGrid error.
            method = method.substring(method.lastIndexOf('.') + 1);
                showError(
                    "CantChangeGrid",
                    new Exception(method)
                );
            // return
            return(false);
        }
        else if ((gridType.intValue() == Function.GridType.UNIFORM_EVEN_TRIGONOMETRIC) || (gridType.intValue() == Function.GridType.UNIFORM_ODD_TRIGONOMETRIC)){
            int countNode = ((Integer)getForm().getFieldModel().getFieldValue(getForm().getField("countNode"))).intValue();
            boolean even = (countNode % 2) == 0 ? true : false;
            if (!even) {
                // An odd count of 3 or less becomes 4 and any other odd count drops by one, e.g. 7
                // becomes 6 and 1 becomes 4.
                Integer value = new Integer(countNode <= 3 ? 4 : countNode - 1);
               getForm().getFieldEditor("countNode").updateValue(value);
            }
        }
        return true;
    }

    /**
     * Every null argument is replaced by the form model's current value for the matching field, so
     * callers pass only what changed. The points then go to parentForm's xYPoints editor.
     */
    protected void calculateValuesFromFunction(String functionText, Integer eI, Double piecewiseLinearTg, Double[] xInterval, Integer countNode, Integer grid) {
        if (functionText == null)
            functionText = (String)getForm().getFieldModel().getFieldValue(getForm().getField("function"));
        if (eI == null)
            eI = (Integer)getForm().getFieldModel().getFieldValue(getForm().getField("eI"));
        if (piecewiseLinearTg == null)
            piecewiseLinearTg = (Double)getForm().getFieldModel().getFieldValue(getForm().getField("piecewiseLinearTg"));
        if (xInterval == null)
            xInterval = (Double[])getForm().getFieldModel().getFieldValue(getForm().getField("xInterval"));
        if (countNode == null)
            countNode = (Integer)getForm().getFieldModel().getFieldValue(getForm().getField("countNode"));
        if (grid == null)
            grid = (Integer)getForm().getFieldModel().getFieldValue(getForm().getField("grid"));
        Double[][] data = calcPoints(functionText, eI, piecewiseLinearTg, xInterval, countNode, grid);
        parentForm.getFieldEditor("xYPoints").setValue(data);
    }

    /**
     * Function.PIECEWISE_LINEAR is a static that is set from the localized funcPiecewiseLinear
     * name on every call; updateParamsFunction compares the function text with the same value.
     */
    public Double[][] calcPoints(String functionText, Integer eI, Double piecewiseLinearTg, Double[] xInterval, Integer countNode, Integer grid) {
        Function.PIECEWISE_LINEAR = getUIName("funcPiecewiseLinear");
        Function function = new Function(functionText);
        function.setEI(eI);
        function.setCountNode(countNode);
        function.setGridType(grid);
        function.setPiecewiseLinearTg(piecewiseLinearTg);
        function.setXInterval(xInterval);
        return function.calcAllDataAsDouble();
    }

    /**
     * When DoubleTableReader.ARE_FILES_ALLOWED is set, a path starting with '/' or the file
     * separator is prefixed with Const.userDir. The numbers read are boxed into a Double table; an
     * IOException prints its stack trace and falls back to the two points (-1, 0) and (1, 1).
     */
    protected void loadFile(String file, FieldEditor editorXYPoints, FieldEditor editorXVisualInterval) {
        Double[][] dataD = null;
        try {
            if (DoubleTableReader.ARE_FILES_ALLOWED && (file.startsWith("/") || file.startsWith(Const.fileSep))) {
                file = Const.userDir + file;
            }
            DoubleTableReader reader = new DoubleTableReader(file);
            double[][] data = reader.readAllDataAsDouble();
            // The column count comes from the first row.
            dataD = new Double[data.length][data[0].length];
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < data[i].length; j++) {
                    dataD[i][j] = new Double(data[i][j]);
                }
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            dataD = new Double[][]{{new Double(-1.0), new Double(0.0)}, {new Double(1.0), new Double(1.0)}};
        }
        editorXYPoints.setValue(dataD);
        // The visual range runs from the x value of the first row to the x value of the last row,
        // e.g. -1 to 1 for the fallback table.
        editorXVisualInterval.setValue(new Double[]{dataD[0][0], dataD[dataD.length - 1][0]});
    }

    /**
     * Hides both parameter views, then shows eI only for Function.E_i_x and piecewiseLinearTg only
     * for the PIECEWISE_LINEAR name; any other function leaves both hidden.
     */
    protected void updateParamsFunction(String function) {
        eIJComponent.setVisible(false);
        piecewiseLinearTgJComponent.setVisible(false);
        if (Function.E_i_x.equals(function)) {
            eIJComponent.setVisible(true);
        }
        else if (Function.PIECEWISE_LINEAR.equals(function)) {
            piecewiseLinearTgJComponent.setVisible(true);
        }
    }

    /**
     * The file block is shown only for FILE and the function block only for FUNCTION; MANUAL hides
     * both and leaves the points as they are.
     */
    protected void updateImproperSource(int source) {
        fileBlockJComponent.setVisible(source == Importer.FILE);
        functionBlockJComponent.setVisible(source == Importer.FUNCTION);
        if (source == Importer.FILE) {
            // For FILE, the points and visual interval are cleared before the path stored in the
            // fileBlock data is loaded, and loadFile then sets both again.
            getForm().getFieldEditor("xYPoints").setValue(new Double[0][]);
            getParentCreator().getForm().getFieldEditor("xVisualInterval").setValue(new Double[]{0d, 0d});
            getParentCreator().getForm().getFieldEditor("xVisualInterval").setValue(new Double[]{0d, 0d});
            String filePath = getModelData().getData("fileBlock").getString("filePath");
            loadFile(filePath, getForm().getFieldEditor("xYPoints"), getParentCreator().getForm().getFieldEditor("xVisualInterval"));
        }
        else if (source == Importer.FUNCTION) {
            // FUNCTION reads every setting from the functionBlock child data, not from this form's
            // field model, then sets the points and uses xInterval as the visual range.
            String function = getModelData().getData("functionBlock").getString("function");
            Integer eI = getModelData().getData("functionBlock").getInt("eI");
            Double piecewiseLinearTg = getModelData().getData("functionBlock").getDouble("piecewiseLinearTg");
            Double[] xInterval = (Double[])getModelData().getData("functionBlock").get("xInterval");
            Integer countNode = getModelData().getData("functionBlock").getInt("countNode");
            Integer grid = getModelData().getData("functionBlock").getInt("grid");
            Double[][] data = calcPoints(function, eI, piecewiseLinearTg, xInterval, countNode, grid);
            getForm().getFieldEditor("xYPoints").setValue(data);
            getParentCreator().getForm().getFieldEditor("xVisualInterval").setValue(xInterval);
        }
    }

/**
 * Creates child form creator for child data model
 *
 * @param modelData data model which must obtain it own form creator
 * @param field field of <code>parent</code> form which is related with given
 * child <code>dataModel</code>
 * @return form creator corresponding with given data model
*/

protected FormCreator initChildCreator(Data modelData, Field field){
    // init delegate
    LabFormDelegate dlg = initChildDelegate(modelData, field);

    // init form
    return new TableBlockFormCreator(this, this.getForm(), modelData, dlg, bundle, getEventModel());
}

/**
 * Initializes delegate of the LabForm
 *
 * @return delegate of the lab form
*/

protected LabFormDelegate initChildDelegate(Data data, Field field){
    // return
    return new CompLabFormDelegate();
}

    /**
     * Initializes editor component of field in the view
     *
     * @param fieldName field name to obtain editor
     * @param fieldType type of the field
     * @return editor component
     */

    protected Object initEditorComponent(String fieldName, int fieldType) {
        // For the matrix field, when it is listed with choices, the combo's items come from the
        // model data entry named matrixList.
        if (fieldName.equals("matrix") && getFieldNamesWithList() != null && getFieldNamesWithList().contains(fieldName)) {
            JComboBox jComboBox = new JComboBox();

            jComboBox.setModel(new DefaultComboBoxModel((Object[]) getModelData().get(fieldName + "List")) {

                public int getSize() {
                    // While FitFormCreator.is is true, the combo offers only the entries at index
                    // 0 and 1. Any selection past index 1 is moved to the entry at index 1
                    // whenever the size is asked for.
                    if (FitFormCreator.is) {
                        if (getIndexOf(getSelectedItem()) > 1) {
                            setSelectedItem(getElementAt(1));
                        }
                        return 2;
                    }
                    else {
                        return super.getSize();
                    }
                }
            });
            jComboBox.setEditable(true);
            return(jComboBox);
        }
        else{
            return(super.initEditorComponent(fieldName, fieldType));
        }
    }
}
