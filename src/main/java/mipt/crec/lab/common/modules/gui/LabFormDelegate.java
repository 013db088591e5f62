/*
 * Helper consulted by LabFormCreator for one form: it sets input ranges on text fields and builds
 * the formula renderer and editor for matrix cells. By default it supplies no extra components. It
 * reaches data at different nesting levels through the parent creator. It can also turn a
 * two-value array field into a range whose column 1 gets its own editor. Its cell renderer shades
 * cells whose text differs from what the number format at index 1 prints.
 */
package mipt.crec.lab.common.modules.gui;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Array;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.aaf.edit.swing.form.TableFieldEditor;
import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;
import mipt.data.Data;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;
import mipt.gui.choice.DefaultCellEditor;
import mipt.math.ui.DefaultGraphicFormulaRenderAlgorithm;
import mipt.math.ui.GraphicFormulaCellRenderer;

public class LabFormDelegate {

    /**
     * Set by LabFormCreator.setDelegate; the methods that use it require it to be set.
     */
    protected FormCreator parent;


    /**
     * @param upLevels
     * number of levels up
     * -1 means data from top parentData.
     */
    public final Data getData(int upLevels) {
        // -1 returns the form view's data when the parent is a LabFormCreator, which then needs a
        // non-null form view. 0 returns the parent's own model data. Larger values walk up that
        // many ParamsDataFormCreator parents but stop at the top: 2 with only one creator above
        // returns that top creator's data.
        switch(upLevels) {
            case -1:
                if (parent instanceof LabFormCreator)
                    return ((LabFormCreator)parent).getFormView().getData();
                break;
            case 0:
                return ((DataFormCreator)parent).getModelData();
            default:
                break;
        }

        if (parent instanceof ParamsDataFormCreator) {
            int i=0;
            ParamsDataFormCreator p = (ParamsDataFormCreator)parent;
            // A negative upLevels keeps the loop running until a creator has no parent, so it ends
            // at the topmost creator.
            while (upLevels<0 || i++<upLevels) {
                ParamsDataFormCreator p1 = p.getParentCreator();
                if (p1==null) return p.getModelData();
                p = p1;
            }
            return p.getModelData();

        } else throw new UnsupportedOperationException("getData(>0) is not supported for LabFormCreator's delegate");
    }
    
    public void setParent(FormCreator cr){
        parent = cr;
    }



    public DefaultCellEditor initFormulaCellEditor(){
        // Plain text editor aligned the same way as the renderer.
        JTextField field = new JTextField();
        field.setHorizontalAlignment(getCellAlignment());
        return new DefaultCellEditor(field);
    }

    public TableCellRenderer initFormulaCellRenderer(){
        GraphicFormulaCellRenderer renderer = new GraphicFormulaCellRenderer() {
            // Shaded cells get a light gray background; the selected shade is derived from the
            // table on first use.
            private Color color = Color.LIGHT_GRAY;
            private Color selectionColor = null; //lazy initialized
            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // Cells are checked against format index 1, the one that always prints a dot; text
                // that this format would print differently gets the shaded background.
                if (value!=null && isTableNumberRounded(value.toString(), (DoubleFormat)((DefaultGraphicFormulaRenderAlgorithm)getAlgorithm()).getNumberFormats()[1])){
                    if (selectionColor==null){
                        selectionColor = table.getSelectionBackground().brighter().brighter();
                    }
                    setBackground(isSelected? selectionColor : color);
                }else{
                    setBackground(isSelected? table.getSelectionBackground() : table.getBackground());
                }
                return this;
            }
        };
        // Index 1 always prints a decimal point and index 0 is a copy without it, so the two
        // indices do not share one format object.
        DoubleFormatter.LengthFormat format = new DoubleFormatter.LengthFormat();
        format.setDotAlways(true);
        renderer.getAlgorithm().setNumberFormat(format, 1);
        format = (DoubleFormatter.LengthFormat)format.copy();
        format.setDotAlways(false);
        renderer.getAlgorithm().setNumberFormat(format, 0);

        renderer.setHorizontalAlignment(getCellAlignment());

        return renderer;
    }

    /**
     * True only when the text contains a dot, parses as a double and formats to different text.
     * Text without a dot, such as "3", and unparsable text both give false.
     */
    protected boolean isTableNumberRounded(String s, DoubleFormat fmt) {
        try{
            if (s.indexOf('.')<0) return false;
            double value = Double.parseDouble(s);
            String fs = fmt.format(value);
            return !s.equals(fs);
        }catch(NumberFormatException e){
            return false;
        }
    }

    //for renderer and editor both
    protected int getCellAlignment() {
        return JTextField.CENTER;
    }

    /**
     * Integer fields get a minimum of 1. Double fields get Double.MIN_VALUE, the smallest positive
     * double, so zero and negatives fall below the minimum.
     */
    public void updateTextField(JTextField f, String fieldName, int fieldType) {
        if (f instanceof IntegerTextField) {
            IntegerTextField intf = (IntegerTextField)f;
            intf.setMin(1);
        }
        if (f instanceof DoubleTextField) {
            DoubleTextField df = (DoubleTextField)f;
            df.setMin(Double.MIN_VALUE); //positive!
            parent.getComponentCreator().updateDoubleField(df, 0.1d);
        }
    }

    public void updateTable(JTable t, String fieldName, int fieldType) {}

    /**
     * Acts only on editor component 0 with dimension 1 and a 2-element double or Double array,
     * treating it as a range row. Cell selection is turned off even when the length check then
     * returns.
     */
    public void updateByArrayValue(String fieldName, int editorComponent, Object value, int dimension) {
        if (editorComponent!= 0) return;
        JTable table = ((TableFieldEditor)parent.getForm().getFieldEditor(fieldName)).getTable();
        //update by value
        switch(dimension) {
            case 1:
                //disable selection
                table.setCellSelectionEnabled(false);
                if (Array.getLength(value)!=2) return;

                // Primitive double is mapped to Double so the table's default editor registered
                // for Double is found.
                Class columnClass = value.getClass().getComponentType();
                if (columnClass == Double.TYPE) columnClass = Double.class;
                else if (columnClass != Double.class) return;
                //only double supported yet

                JTextField f = (JTextField)((DefaultCellEditor)table.getDefaultEditor(columnClass)).getComponent();
                if (!(f instanceof DoubleTextField)) return;
                
                DoubleTextField[] field = new DoubleTextField[] {
                    (DoubleTextField)f, new DoubleTextField()
                };
                // Column 1 gets a new DoubleTextField that goes through the creator's
                // updateTextField, so this delegate's limits apply too, with field type 3.
                parent.getComponentCreator().updateDoubleField(field[1], parent.getComponentCreator().getDoublePlusDelta());

                parent.updateTextField(field[1], fieldName, 3);
                for (int i=0;i<field.length;i++) {
                    field[i].setDoubleValue(columnClass.isPrimitive()?
                            Array.getDouble(value, i) :
                            ((Double)Array.get(value, i)).doubleValue());
                }
                // Both fields hold the array's values before the column 0 field is linked to the
                // column 1 field through setMaxAndMin.
                field[0].setMaxAndMin(field[1]);
                table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(field[1]));
                break;
        }
    }

    /**
     * No extras by default; override together with getExtraComponent.
     */
    public int getExtraComponentCount() {
        return 0;
    }

    public JComponent getExtraComponent(int index, Field field){
        return null;
    }

    public int getMaximumHeightComponentIndex(int fieldCount) {
        // Default index lies just past all fields and extras.
        return fieldCount+getExtraComponentCount();
    }
    /**
     * A new mutable list on each call, so callers may add names.
     */
    public List initListOfNotNecessaryFieldNames() {
        List list = new LinkedList();
        list.add("name");
        list.add("fileName");
        list.add("labId");
        return list;
    }
}
