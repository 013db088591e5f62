/*
 * Builds the parameter form for the fit method and keeps it in step with the user's choices.
 * initView records the method-parameter and initial-estimate components and shows them only while
 * "method" is 1; the "method" listener later toggles them and updates the static flag is. The
 * "funcCount" listener and fieldChanging locate a table by walking fixed child indexes of the
 * component tree and resize it through resizeTable. During fieldChanging the static defaultValue
 * flag makes new cells continue an identity diagonal. Table-valued child fields get a
 * TableBlockFormCreator; other child fields get a nested FitFormCreator.
 */
package mipt.crec.lab.compmath.fit.gui;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import mipt.aaf.edit.form.ChangedFieldListener;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldListener;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.form.FormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.ParamsDataFormCreator;
import mipt.crec.lab.compmath.CompMathNames;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.crec.lab.compmath.gui.TableBlockFormCreator;
import mipt.data.Data;
import mipt.data.event.DefaultDataModel;
import mipt.gui.IntegerTextField;
import mipt.gui.choice.Table;
import mipt.gui.choice.TableModel;

/**
 * This class implements form for the fit method 
 */
@SuppressWarnings("serial")
public class FitFormCreator extends ParamsDataFormCreator implements CompMathNames, FieldListener
{
	/**
	 * Static, so every instance and outside code see the same value.
	 */
	public static boolean is=false;	// true while method 2 is selected
	
	private JComponent methodParamJComponent;
	/**
	 * Static and shared by all instances; it is true only between the two assignments in
	 * fieldChanging, and createVector reads it to decide whether to place a 1.0.
	 */
	private static boolean defaultValue = false;
	
	/**
	 * Selectors for resizeTable: ROW changes only the row count, COLUMN only the column count, and
	 * TABLE makes the table square.
	 */
	private static final int ROW = 0;
	private static final int COLUMN = 1;
	private static final int TABLE = 2;

	/**
	 * Null until initView builds "initialEstimateTable"; the "method" listener dereferences it.
	 */
	private JComponent initEstimate = null;

	public FitFormCreator(LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel)
	{
		super(delegate, bundle, eventModel);
	}

	public FitFormCreator(Data data, LabFormDelegate delegate, ResourceBundle bundle, DefaultDataModel eventModel)
	{
		super(data, delegate, bundle, eventModel);
	}

	@Override
	protected JComponent initView(int index, Field field)
	{
		String fieldName = field.getName();
		JComponent jComp = null;
		jComp = super.initView(index, field);
		if (fieldName.equals("methodParam"))
		{
			int res = getModelData().getInt("method");
			// Kept so the "method" listener can change its visibility later without looking the
			// component up again.
			methodParamJComponent = jComp;
			methodParamJComponent.setVisible(res == 1);
		}
		if ( fieldName.equals("initialEstimateTable") )
		{
			int res = getModelData().getInt("method");
			initEstimate = jComp;
			initEstimate.setVisible(res==1);
		}
		if(fieldName.equals("weightMatrix")) jComp.setName("Weight");
		return jComp;
	}

	@Override
	protected void addFieldListeners()
	{
		setFieldListener("funcCount", new ChangedFieldListener()
			{
				public Object fieldChanged(Field field, Object fieldValue, FieldModel model) throws FieldVetoException
				{		
					// The cast chain assumes a fixed layout (parent's child 0, then 1, 0, 0)
					// leading to the table's scroll pane; reordering the form breaks the casts.
					JScrollPane pane = (JScrollPane) ((Container)((Container) ((Container)getRootComponent().getParent().getComponent(0)).getComponent(1)).getComponent(0)).getComponent(0);
					Table table = (Table) pane.getViewport().getComponent(0);
					// Rows are added or removed only at the end, so existing rows keep their
					// values; defaultValue is false here, so new rows are all zeros (count 3 to 5
					// adds two zero rows).
					resizeTable(table,((Integer) fieldValue).intValue(),ROW);
					return fieldValue;
				}
			});
		setFieldListener("method", new ChangedFieldListener()
		{
			public Object fieldChanged(Field field, Object fieldValue, FieldModel model) throws FieldVetoException
			{
				int res = ((Integer) fieldValue).intValue();
				methodParamJComponent.setVisible(res == 1);
				// Reaches the combo box through the grandparent's third child and that child's
				// first component, so it depends on the same fixed layout.
				Component panel = methodParamJComponent.getParent().getParent().getComponent(2);
				JComboBox box = 
					(JComboBox)((Container)((Container)panel).getComponent(0)).getComponent(0);
				initEstimate.setVisible(res == 1);
				if(res==2) is = true;
				else is = false;
				// Removing the element at index 3 and adding it back moves it to the end of the
				// list and notifies the model's listeners of both changes; the model needs at
				// least four entries.
				Object element = box.getModel().getElementAt(3);  
				((DefaultComboBoxModel)box.getModel()).removeElement(element);
				((DefaultComboBoxModel)box.getModel()).addElement(element);
				return fieldValue;
			}
		});
	}
	/**
	 * Grows or shrinks only at the trailing end. With defaultValue true, TABLE keeps an identity
	 * matrix: growing a 2x2 identity to 3 adds a row [0,0] (index 2 is not below size 2), then a
	 * column of length 3 with index 2, giving [0,0,1].
	 */
	protected void resizeTable(Table table,int size,int type)
	{
		if (type == ROW)
		{
			// A zero difference returns from the whole method, which is fine because only one type
			// branch applies per call.
			int rowDiffernce = size - table.getRowCount();
			if ( rowDiffernce == 0)
			{
				return;
			}
			if (rowDiffernce > 0)
			{
				for (int i = 0; i < rowDiffernce; i++)
				{
					((TableModel) table.getModel()).addRow(createVector(table.getColumnCount(),table.getRowCount()));
				}
			}
			else
			{
				for (int i = 0; i < -rowDiffernce; i++)
				{
					((TableModel) table.getModel()).removeRow(table.getRowCount() - 1);
				}
			}
		}

		if (type == COLUMN)
		{
			int colDiffernce = size - table.getColumnCount();

			if (colDiffernce == 0)
			{
				return;
			}
			if (colDiffernce > 0)
			{
				for (int i = 0; i < colDiffernce; i++)
				{
					((TableModel) table.getModel()).addColumn(null,createVector(table.getRowCount(),table.getColumnCount()));
				}
			}
			else
			{
				for (int i = 0; i < -colDiffernce; i++)
				{
					// The last view column is removed and the model is then truncated to cols
					// columns, so the view and the model stay the same width.
					int cols = table.getColumnCount() - 1;
					TableColumn column = table.getColumnModel().getColumn(cols);
					table.removeColumn(column);
					((DefaultTableModel) table.getModel()).setColumnCount(cols);
				}
			}
		}

		// No early return: rows are adjusted first, so columns added next are built with the
		// updated row count as their length.
		if (type == TABLE)
		{
			int rowDiffernce = size - table.getRowCount();
			int colDiffernce = size - table.getColumnCount();

			if (rowDiffernce >= 0)
			{
				for (int i = 0; i < rowDiffernce; i++)
				{
					((TableModel) table.getModel()).addRow(createVector(table.getColumnCount(), table.getRowCount() ));
				}
			}
			else
			{
				for (int i = 0; i < -rowDiffernce; i++)
				{
					((TableModel) table.getModel()).removeRow(table.getRowCount() - 1);
				}
			}

			if (colDiffernce >= 0)
			{
				for (int i = 0; i < colDiffernce; i++)
				{
					((TableModel) table.getModel()).addColumn(null,createVector(table.getRowCount(), table.getColumnCount()));
				}
			}
			else
			{
				for (int i = 0; i < -colDiffernce; i++)
				{
					int cols = table.getColumnCount() - 1;
					TableColumn column = table.getColumnModel().getColumn(cols);
					table.removeColumn(column);
					((DefaultTableModel) table.getModel()).setColumnCount(cols);
				}
			}
		}
	}

	/**
	 * Returns size zeros; when defaultValue is set and index is below size, index holds 1.0 (size
	 * 3, index 1 gives [0,1,0]).
	 */
	private Object[] createVector(  int size, int index )
	{
		Object[] vector = new Object[size];
		Arrays.fill(vector, Double.valueOf(0.0));
		if (defaultValue )
		{
			if(index < size) vector[index] = Double.valueOf(1.0);
		}
		return vector;

	}

	@Override
	protected FormCreator initChildCreator(Data childData, Field field)
	{
		// These three fields get a block creator that takes this form as its parent; every other
		// child field recurses into a FitFormCreator.
		if ( field.getName().equals("table") || field.getName().equals("initialEstimateTable") || field.getName().equals("norm"))
			return new TableBlockFormCreator(this, childData, initChildDelegate(childData, field), bundle, getEventModel());
		return new FitFormCreator(childData, initChildDelegate(childData, field), bundle, getEventModel());
	}

	@Override
	protected LabFormDelegate initChildDelegate(Data childData, Field field)
	{		
		return new CompLabFormDelegate()
		{
			@Override
			public void updateTextField(JTextField f, String fieldName, int fieldType)
			{
				// funcCount gets a lower bound of 2; every other field keeps the delegate's
				// default handling.
				if (fieldName.equals("funcCount"))
					((IntegerTextField)f).setMin(2);
				else
					super.updateTextField(f, fieldName, fieldType);
			}
		};
	}

	public void fieldActionPerformed(Field field)
	{
		
	}

	public Object fieldChanging(Field field, Object fieldValue, FieldModel model) throws FieldVetoException
	{

		// A fixed path from the root's third child leads to the scroll pane of the table being
		// edited.
		JScrollPane pane =(JScrollPane)((Container) ((Container) getRootComponent().getComponent(2)).getComponent(1)).getComponent(0);
		Table table = (Table) pane.getViewport().getComponent(0);

		// fieldValue must be an Object[]; its length becomes the square table size. The flag is
		// set only for this resize, so new cells extend the identity diagonal.
		defaultValue = true;
		resizeTable(table,((Object[])fieldValue).length,TABLE);
		defaultValue = false;

		return fieldValue;

	}
}
