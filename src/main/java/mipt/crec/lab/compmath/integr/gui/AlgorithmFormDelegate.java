/*
 * Form delegate for the numerical-method settings: it instantiates each class named in the
 * constructor argument and keeps its toString text as that method's formula. When the form builds
 * the method field, it attaches a listener that shows the chosen index's formula in a lazily
 * created renderer, and returns that renderer as the field's extra component. Double text fields
 * get an upper bound of half the current x interval length.
 */
package mipt.crec.lab.compmath.integr.gui;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

import mipt.aaf.edit.form.ChangedFieldListener;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.data.Data;
import mipt.gui.DoubleTextField;
import mipt.math.ui.GraphicFormulaCellRenderer;

public class AlgorithmFormDelegate extends CompLabFormDelegate {

    protected String[] formulas;

    public AlgorithmFormDelegate(String[] objects) {
        super();
        int n = objects.length;
        formulas = new String[n];
        for (int i = 0; i < n; i++) {
            try {
                // A class that fails to load or instantiate leaves its slot null; the message goes
                // to standard error and the loop continues.
                formulas[i] = Class.forName(objects[i]).newInstance().toString();
            } catch (Exception x) {
		System.err.println(x.getMessage());
            }
        }
    }

    /** @return list of names of not necessary form fields. */
    public List initListOfNotNecessaryFieldNames() {
        // Only methodClassList and minStep may be left empty on the form.
        return Arrays.asList(new String[]{"methodClassList", "minStep"});
    }

    public int getExtraComponentCount() {
        return 1;
    }

    public JComponent getExtraComponent(int groupIndex, Field field) {
        if (field.getName().equals("method")) {
            parent.setFieldListener(field.getName(), new ChangedFieldListener() {

                public Object fieldChanged(Field field, Object fieldValue, FieldModel source) throws FieldVetoException {
                    try {
                        // The field value serves as the index into formulas; an out-of-range index
                        // becomes a veto that keeps the field's current value.
                        updateMethodView(((Integer)fieldValue).intValue());
                    } catch (ArrayIndexOutOfBoundsException x) {
                        throw new FieldVetoException(x.getMessage(), field, source.getFieldValue(field));
                    }
                    return fieldValue;
                }
            });
		return getFormulaViewer();
        }
        return null;
    }

    public void updateMethodView(int i) {
        getFormulaViewer().setText(formulas[i]);
    }

 	public final GraphicFormulaCellRenderer getFormulaViewer() {
        if (formulaViewer == null) {
            formulaViewer = initFormulaViewer();
        }
        return formulaViewer;
    }

     protected GraphicFormulaCellRenderer initFormulaViewer() {
	// The renderer is sized from the third formula text, so the constructor array needs at least
	// three entries.
	return setFixedSize(new GraphicFormulaCellRenderer(), formulas[2], 0);
    }

    private GraphicFormulaCellRenderer formulaViewer;


	public void updateTextField(final JTextField component, String fieldName, int fieldType) {
		super.updateTextField(component, fieldName, fieldType);

		if(component instanceof DoubleTextField) {
			final Data problem = getData(1).getData("problem");
			((DoubleTextField)component).setMaximum(
				new DoubleTextField.DoubleWrapper () {
					public double getDoubleValue() {
						Double[] interval = (Double[])problem.get("xInterval");
						// The bound is read from the problem data on each call, so it follows
						// later interval edits; for example [0, 3] allows at most 1.5, and
						// Double.MIN_VALUE keeps it positive for an empty or reversed interval.
						return Math.max(Double.MIN_VALUE, 0.5 * (interval[1].doubleValue()-interval[0].doubleValue()));
					}
				});
		}
	}
}
