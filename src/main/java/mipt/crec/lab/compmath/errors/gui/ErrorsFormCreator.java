package mipt.crec.lab.compmath.errors.gui;

import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import mipt.aaf.edit.form.ChangedFieldListener;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.form.ComboIndexFieldEditor;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataFormCreator;
import mipt.crec.lab.compmath.CompMathNames;
import mipt.data.event.DefaultDataModel;

/**
 * Creates input form: text fields to enter function,
 * sum type (forward/backward), and series calculation accuracy. <br>
 */
public class ErrorsFormCreator extends ParamsDataFormCreator implements CompMathNames {
	public ErrorsFormCreator(LabFormDelegate delegate, ResourceBundle bundle,
			DefaultDataModel eventModel) {
		super(delegate, bundle, eventModel);
	}

	/**
	 * Replaces standard JComboBox editor for "sumDirection" field with
	 * ComboIndexFieldEditor in order to put Integer to model always.
	 * 
	 * Also sets a tooltip over the accuracyRegime editor
	 */
	protected FieldEditor initFieldEditor(Field field) {
		// The model must hold an Integer index, since initView reads it with getInt and the
		// sumDirection listener casts newValue to Integer.
		if (field.getName().equals("sumDirection")) {
			// replace editor to put integer
			return new ComboIndexFieldEditor((JComboBox) field.getRealEditor());
		}
		// Only adds a tooltip; the editor itself still comes from the superclass.
		if (field.getName().equals("accuracyRegime")) {
			((JComponent)field.getRealEditor()).setToolTipText(getUIName("accuracyRegimeTip"));
		}
		return super.initFieldEditor(field);
	}

	public void initView() {
		super.initView();
		// Must run after super.initView(), because sumDirectionChanged looks up editors on the
		// form to match the stored direction.
		sumDirectionChanged(getModelData().getInt("sumDirection"));
	}

	/**
	 * Follows changed function; invokes updateSeriesView().
	 * 
	 * @see updateSeriesView(Object function, Object xPoint)
	 * @param field Field whose value has changed
	 * @param type Passed to the superclass implementation
	 */
	public boolean updateFieldValue(Field field, int type) {
		// Only a function change refreshes the series here; this method always returns true.
		super.updateFieldValue(field, type);
		if (field.getName().equals("function")) {
			updateSeriesView(getModelData().get("function"),
					getModelData().get("xPoint"));
		}

		return true;
	}

	/**
	 * Added field change listeners: <br>
	 * 1. Updates series representation when function or expansion point was changed. <br>
	 * 2. Enables/disables accuracy regime when summation direction was changed. <br>
	 * 3. Enables/disables accuracy text field when accuracy regime was changed.
	 * 
	 */
	protected void addFieldListeners() {
		// Shared by "function" and "xPoint". Any field other than "function" is treated as xPoint,
		// so newValue is passed as the point.
		ChangedFieldListener listener = new ChangedFieldListener() {
			public Object fieldChanged(Field field, Object newValue,
					FieldModel model) throws FieldVetoException {
				try {
					if (field.getName().equals("function")) {
						updateSeriesView(newValue, getModelData().get("xPoint"));
					} else {
						updateSeriesView(
								getModelData().get("function"), newValue);
					}
				} catch (RuntimeException x) {
					showError("ParseError", x);
					throw new FieldVetoException(x.getMessage(), field, model
							.getFieldValue(field));
				} catch (Exception x) {
					x.printStackTrace();
				}
				return newValue;
			}

		};
		setFieldListener("function", listener);
		setFieldListener("xPoint", listener);
		setFieldListener("sumDirection", new ChangedFieldListener() {
			public Object fieldChanged(Field field, Object newValue,
					FieldModel model) throws FieldVetoException {
				// The Integer cast relies on ComboIndexFieldEditor set in initFieldEditor.
				sumDirectionChanged((Integer)newValue);
				return newValue;
			}
		});
		setFieldListener("accuracyRegime", new ChangedFieldListener() {
			public Object fieldChanged(Field field, Object newValue,
					FieldModel model) throws FieldVetoException {
				enableAccuracy(
						(Boolean)newValue);
				return newValue;
			}
		});
	}

    /**
     * Only for summation directions with indices 0 and 2
     * we can obtain the desired accuracy, 
     * so we disable its setting otherwise 
     */
	protected void sumDirectionChanged(int sumDirectionIndex)
    {
        // The accuracy regime is allowed only for direction indices 0 and 2.
        boolean enable = (sumDirectionIndex == 0 || sumDirectionIndex == 2);
        FieldEditor editor = getForm().getFieldEditor("accuracyRegime");
        // Clear the checkbox before disabling it, so a greyed-out regime is never left on.
        if (!enable) editor.setValue(Boolean.FALSE);
        editor.setEnabled(enable);
        // Re-sync the accuracy field with the model flag after the possible reset.
        enableAccuracy(getModelData().getBoolean("accuracyRegime"));
    }
    
	/**
     * Enables or disables accuracy text field for summation
     */
    protected void enableAccuracy(boolean enable)
    {
        getForm().getFieldEditor("accuracy").setEnabled(enable);
    }

	/**
	 * Updates Series representation and checks correctness of function and its
	 * argument.
	 * 
	 * @param function
	 *            New function (set to model)
	 * @param xPoint
	 *            Function argument
	 */
	protected void updateSeriesView(Object function, Object xPoint) {
		((ErrorsFormDelegate) getDelegate()).updateSeriesView(function
				.toString(), (Double) xPoint);
	}
}
