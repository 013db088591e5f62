/*
 * Builds the parameter form for numerical integration and keeps dependent fields consistent with
 * the values they depend on. Combo boxes other than "function" are edited by index. Listeners on
 * "stepType" and "defineValue" enable, disable or reset other editors as the user edits. The same
 * rules are reapplied when the view is built or when "calculationType" is refreshed. Child forms
 * are created as this same class, so nested data follows the same rules; a child built for an
 * "algorithm" field also updates its method view when "method" changes.
 */
package mipt.crec.lab.compmath.integr.gui;

import java.util.ResourceBundle;

import javax.swing.JComboBox;

import mipt.aaf.edit.form.ChangedFieldListener;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.form.ComboIndexFieldEditor;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataFormCreator;
import mipt.crec.lab.compmath.CompMathNames;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.data.Data;
import mipt.data.event.DefaultDataModel;

/**
 * A form creator for integration methods. Creates special delegates 
 * for integration methods forms. Provides special update policy. 
 */
public class IntegrFormCreator extends ParamsDataFormCreator
                               implements CompMathNames {

	public IntegrFormCreator(LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
		super(delegate, bundle, eventModel);
	}

	public IntegrFormCreator(ParamsDataFormCreator parent, Data data, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel) {
		super(parent, data, delegate, bundle, eventModel);
	}

	public void initView () {
		super.initView ();
		// Only "improper" data has xValue and yValue, and these stay enabled only while
		// defineValue is true; this runs after the base view is built so the initial state matches
		// the data.
		if ("improper".equals(getModelData().getType())) {
			updateImproperValues ((getModelData().getBoolean("defineValue")));
		}
	}

	protected FieldEditor initFieldEditor (Field field) {
		// Combo boxes other than "function" get a ComboIndexFieldEditor; "function" keeps the
		// editor chosen by the base class.
		if ((field.getRealEditor() instanceof JComboBox) && (!field.getName().equals("function"))) {
			return new ComboIndexFieldEditor ((JComboBox) field.getRealEditor());
		} else {
			return super.initFieldEditor (field);
		}
	}

	public boolean updateFieldValue (Field field, int whose) {
		super.updateFieldValue (field, whose);
		// Refreshing calculationType from the data could re-enable it or change its value, so the
		// stepType rule is applied again afterwards; both branches return true.
		if (field.getName().equals("calculationType")) {
			updateCalculationType (getModelData().getInt("stepType"));
		} else {
			return true;
		}
		return true;
	}

	protected void addFieldListeners () {
		setFieldListener ("stepType", new ChangedFieldListener() {
			public Object fieldChanged(Field field, Object fieldValue, FieldModel model)
			throws FieldVetoException {
				// The listener returns the value unchanged, so the edit is accepted; the cast
				// expects the stepType editor to yield an Integer.
				updateCalculationType(((Integer)fieldValue).intValue());
				return fieldValue;
			}
		});
		setFieldListener ("defineValue", new ChangedFieldListener() {
			public Object fieldChanged(Field field, Object fieldValue, FieldModel model)
			throws FieldVetoException {
				updateImproperValues (((Boolean) fieldValue).booleanValue());
				return fieldValue;
			}
		});
	}

	/**
	 * calculationType is editable only for stepType 0; any other step type disables it and forces
	 * it to 1, e.g. stepType 2 gives a disabled editor with value 1.
	 */
	protected void updateCalculationType (int stepType) {
		FieldEditor editor = getForm().getFieldEditor("calculationType");
		editor.setEnabled (stepType == 0);
		if (stepType != 0) {
			editor.setValue(new Integer (1));
		}
	}

	protected void updateImproperValues (boolean isEnabled) {
		getForm().getFieldEditor("xValue").setEnabled (isEnabled);
		getForm().getFieldEditor("yValue").setEnabled (isEnabled);
	}

	protected FormCreator initChildCreator (final Data childData, Field field) {
		// The cast below relies on the child's delegate being an AlgorithmFormDelegate, which
		// initChildDelegate supplies only for "algorithm" fields.
		return new IntegrFormCreator (this, childData, initChildDelegate (childData, field), bundle, getEventModel()) {
			public boolean updateFieldValue (Field field, int whose) {
				super.updateFieldValue (field, whose);
				if (field.getName ().equals ("method")) {
					((AlgorithmFormDelegate) getDelegate()).updateMethodView(childData.getInt (field.getName ()));
				}
				return true;
			}
		};
	}

	protected LabFormDelegate initChildDelegate (Data childData, Field field) {
		if (field.getName ().equals ("algorithm")) {
			// The child data must hold a String array under "methodClassList"; every other field
			// gets a plain CompLabFormDelegate.
			return new AlgorithmFormDelegate ((String []) childData.get ("methodClassList"));
		} else {
			return new CompLabFormDelegate ();
		}
	}
}
