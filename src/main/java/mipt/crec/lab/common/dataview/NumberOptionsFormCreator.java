/*
 * Builds a Swing edit form with two fields, a precision choice and a digit count, and keeps them
 * consistent. Precision is edited in a combo box filled from the bundle's PrecisionsList and
 * digits in an integer field that accepts values from 1 up. Unless precision is the arbitrary
 * mode, the digits editor is disabled and given a fixed value. Value changes go from the field
 * model's fieldChanging hook into fieldChanged, which calls updateDigits. The button pane is
 * always marked as changed, so OK stays available.
 */
package mipt.crec.lab.common.dataview;

import java.util.ResourceBundle;

import javax.swing.JComboBox;

import mipt.aaf.edit.ChangedPolicy;
import mipt.aaf.edit.data.DataEditController;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.UIEditorController;
import mipt.aaf.edit.swing.data.DataEditFormCreator;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.gui.IntegerTextField;

public class NumberOptionsFormCreator extends DataEditFormCreator
{
	public static String PRECISION = "precision";
	public static String DIGITS = "digits";
	
	public NumberOptionsFormCreator()
	{
		this(null);
	}
	
	public NumberOptionsFormCreator(ResourceBundle bundle)
	{
		// A null bundle falls back to this package's own resource bundle.
		super(bundle == null ? getOwnBundle() : bundle);
	}

	public NumberOptionsFormCreator(ResourceBundle bundle, Data data)
	{
		this(bundle);
		// Model data is set before initView builds the form and turns on OK-on-action.
		setModelData(data);
		initView();
	}
	
	public static ResourceBundle getOwnBundle()
	{
		return Resources.getInstance().initBundle("mipt.crec.lab.common.dataview.Bundle");
	}
		
	protected Object initEditorComponent(String fieldName, int fieldType)
	{
		if( fieldName.equals(PRECISION) )
			return new JComboBox(bundle.getStringArray("PrecisionsList"));
		else
		if( fieldName.equals(DIGITS) )
			return new IntegerTextField(1, Integer.MAX_VALUE, 1);
		else return super.initEditorComponent(fieldName, fieldType);
	}
	
	public boolean updateFieldValue(Field field, int index)
	{
		super.updateFieldValue(field, index);
		if( data == null ) return false;
		// Only a refresh of the digits field re-applies the precision rule, so the shown digit
		// count is replaced by the fixed value unless precision is arbitrary.
		if( !field.getName().equals(DIGITS) ) return true;
		updateDigits(getModelData().get(PRECISION));
		return true;
	}
	
	// precision index: 0 - float, 1 - double, 2 - arbitrary
	protected int getViewDigits(int precisionMode)
	{
		// These are the digits shown for fixed modes: mode 0 gives 7 and mode 1 gives 16;
		// arbitrary mode gives 0 because the user types the count, and unknown modes give -1.
		switch(precisionMode)
		{
			case 0: return 7;
			case 1: return 16;
			case 2: return 0;
			default: return -1;
		}
	}
	
	public static int getDigits(Data numberData)
	{
		// Unlike getViewDigits, arbitrary mode reads the user's DIGITS value from the data, while
		// precision 1 yields 16 whatever digits are stored.
		switch(numberData.getInt(PRECISION))
		{
			case 0: return 7;
			case 1: return 16;
			case 2: return numberData.getInt(DIGITS);
			default: return -1;
		}
	}
		
	protected int getArbitraryPrecisionIndex()
	{
		return 2;
	}
	
	protected boolean updateDigits(Object precision)
	{
		// The precision value is cast to Integer, so it must be a non-null Integer index.
		int value = ((Integer)precision).intValue();
		FieldEditor editor = getForm().getFieldEditor(DIGITS);
		// Digits are editable only in arbitrary mode; for example, value 0 disables the editor and
		// sets it to 7. The result is true when such a fixed value was written.
		boolean edit = value == getArbitraryPrecisionIndex();
		editor.setEnabled(edit);
		if( !edit )
			editor.setValue( new Integer(getViewDigits(value)) );
		return !edit;
	}
	
	protected void fieldChanged(Field field, Object newValue, FieldModel model) throws FieldVetoException
	{
		// When precision switches to arbitrary mode, updateDigits returns false and the digits
		// field is refreshed instead of keeping the last fixed value.
		if( field.getName().equals(PRECISION) && !updateDigits(newValue) )
			updateFieldValue(DIGITS);
	}
	
	protected final Object getModelValue(String fieldName)
	{
		return ((DataEditController)getFieldModel()).getFieldValue(fieldName);
	}
	
	protected FieldsCreator initFieldsCreator()
	{
		return new FieldsCreator(bundle)
		{
			protected String[] initFieldNames()
			{
				return new String[]{PRECISION, DIGITS};
			}
			
			protected int getFieldType(int index, String fieldName)
			{
				return 2;
			}
		};
	}
	
	public void initView()
	{
		super.initView();
		setOkOnAction(true);
	}

	protected FieldModel initFieldModel()
	{
		DataEditController res = new DataEditController(new DataEditFormCreator.Delegate()) {
			public Object fieldChanging(Field field, Object newValue, FieldModel fieldModel) throws FieldVetoException
			{
				// fieldChanged receives the value returned by the parent's fieldChanging, not the
				// raw input.
				newValue = super.fieldChanging(field, newValue, fieldModel);
				fieldChanged(field, newValue, fieldModel);
				return newValue;
			}
		};
		installUIController(res);
		return res;
	}
	
	protected ChangedPolicy installUIController(DataEditController modelController)
	{
		UIEditorController controller = new UIEditorController(modelController, initButtonPane()){
			// The controller always reports a change, and setChanged keeps the button pane marked
			// changed even when asked to clear it.
			public boolean isChanged()
			{
				return true;
			}
			
			public void setChanged(boolean value)
			{
				getButtonPane().setChanged(true);
			}
		};
		modelController.setChanged(controller);
		return controller;
	}
	
}
