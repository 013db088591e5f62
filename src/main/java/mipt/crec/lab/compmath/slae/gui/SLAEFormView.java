/*
 * Swing view for the linear-system lab that holds the state shared with its form creator: the
 * three table editors, the step button and checkbox, the banded flag and the norm combo. It also
 * lazily creates the right-hand-side and initial-guess tables. initView(Data) works in a required
 * order: it picks the selected method and its X0 data, creates the step button, reads the banded
 * flag, builds the form, fires the matrix editor, then lays out the step button and results area.
 * actionPerformed shows or hides the step button for the chosen method, and setSelectedNormMethod
 * copies a norm choice to each SLAE view in the parent container.
 */
package mipt.crec.lab.compmath.slae.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldListenerStub;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.containers.DefaultContainerModule;
import mipt.crec.lab.common.modules.gui.LabFormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.LabFormView;
import mipt.crec.lab.common.modules.gui.matrix.MatrixFieldEditor;
import mipt.crec.lab.common.modules.gui.matrix.SystemFieldEditor;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.crec.lab.gui.ModuleView;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableData;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;

public class SLAEFormView extends LabFormView implements ActionListener
{
	/**
	 * Holds the X0 data of the selected method; it is null when that method's title is "direct".
	 */
	private Data dataX0 = null;
	
	private JTable B = null;
	private JTable X0 = null;

	public JButton button = null;
	/**
	 * This starts as a plain checkbox so calls through it have a target before the form creator
	 * replaces it while building the stepMode field.
	 */
	public JCheckBox checkBox = new JCheckBox();
	
	/**
	 * Read once in initView, before the form is built, and used by the creator when it sets up the
	 * matrix editor.
	 */
	public boolean isBanded = false;
	public SystemFieldEditor fieldEditorA = null;
	public SystemFieldEditor fieldEditorB = null;
	public MatrixFieldEditor fieldEditorX0 = null;
	
	/**
	 * The last norm method chosen in any sibling view; the creator applies it to the combo when it
	 * builds that combo.
	 */
	protected Object selected = null;
	protected JComboBox box = null;

	@Override
	protected Component initComponent()
	{
		JScrollPane pane = new JScrollPane(super.initComponent());
		// The vertical scroll bar moves by 10 pixels per unit step.
		pane.getVerticalScrollBar().setUnitIncrement(10);
		return pane;
	}

	@Override
	protected ResultsTextArea initResultsTextArea()
	{
		return new SLAEResultsTextArea(getBundle(), formCreator.getComponent());
	}

	@Override
	protected void initView(Data data)
	{
		DataSet datas = data.getDataSet("method");
		Data method = ChoiceObjectByDataCreator.getSelectedData(datas);
		//TODO: вспомнить - а в чём вообще х0 переводится... (с чем сверяет...)
		if (!method.getString("title").equals("direct"))
			dataX0 = method.getData("X0");
		else
			dataX0 = null;
		// The button must exist before initFormCreator runs, because the creator's step-mode
		// checkbox overrides call button.setVisible.
		button = new JButton(getBundle().getString("Next step"));
		button.setToolTipText(getBundle().getString("Next step tip"));
		button.setVisible(false);
		try
		{
			// Only a NullPointerException is caught, for example when there is no "problem" data;
			// in that case the matrix is treated as not banded.
			isBanded = data.getData("problem").getBoolean("matrixType");
		}
		catch (NullPointerException exc)
		{
			isBanded = false;
		}
   	initFormCreator(data);
		// Applied after the form is built, so it reaches the creator's step checkbox and, through
		// that checkbox's override, the step button's visibility.
		checkBox.setEnabled(method.getBoolean("createInexactSolution"));
		//TODO: можно, вообще, убрать, только попытки "обойти" JDC
		fieldEditorA.setNotifyListener(false);
		fieldEditorA.fireFieldChanging();
		fieldEditorA.setNotifyListener(true);
		getResultsTextArea().clear();
		initView();
	}
	
	protected void initView()
	{
		JComponent component = (JComponent)formCreator.getComponent();
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 6;
		con.anchor = GridBagConstraints.WEST;
		con.insets = new Insets(1, 10, 1, 1);
		// The second-to-last form component is read along with its constraints before it is moved,
		// because adding it to the new panel removes it from the form; the panel then takes over
		// its cell with the step button on the left.
		int lastIndex = component.getComponentCount() - 1;
		Component autocalc = component.getComponent(lastIndex - 1);
		GridBagConstraints con2 = ((GridBagLayout)component.getLayout()).getConstraints(autocalc);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(button, con);
		con.gridx = 1;
		//TODO: optimize
		//TODO: as parameter, and don't remember about autocalculation history...
		con.weightx = 1.0;
		con.anchor = GridBagConstraints.EAST;
		panel.add(autocalc, con);
		component.add(panel, con2);
		//textarea...
		con = new GridBagConstraints();
		con.anchor = GridBagConstraints.SOUTH;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.gridx = 0;
		// The results area is placed below, in row 7 of column 0, stretched horizontally and
		// anchored to the bottom.
		con.gridy = 7;
		con.weighty = 0.0;
		component.add(getResultsTextArea(), con);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// If there is no "method" set, nothing changes; otherwise the step button is shown only
		// for a method other than "direct" whose stepMode is on.
		DataSet methods = data.getDataSet("method");
		if (methods == null)
			return;
		//TODO: шахматка, вздор, но всё же...
		Data method = ChoiceObjectByDataCreator.getSelectedData(methods);
		if (method.getString("title").equals("direct"))
			button.setVisible(false);
		else
			button.setVisible(method.getBoolean("stepMode"));
		if (fieldEditorX0 != null && method.getString("title").equals("direct")) // a direct method has no initial guess: one resized is kept for the iterative ones
			fieldEditorX0.setFieldListener(new FieldListenerStub()
			{
				// Each new X0 value is copied into the stored X0 data's "constructor" entry when
				// that data exists, and the value is passed through unchanged.
				public Object fieldChanging(Field field, Object fieldValue, FieldModel model)
				{
					if (dataX0 != null)
						((MutableData)dataX0).set(fieldValue, "constructor");
					return fieldValue;
				}
			});
	}
	
	@Override
	protected LabFormCreator initFormCreator()
	{
		return new SLAEFormCreator(initFormDelegate(), getBundle());
	}
	
	@Override
	protected LabFormDelegate initFormDelegate()
	{
		return new CompLabFormDelegate()
		{
			public void updateTextField(JTextField f, String fieldName, int fieldType)
			{
				super.updateTextField(f, fieldName, fieldType);
				// Double fields whose names do not contain "deviation" are capped at 2.0; integer
				// fields whose names contain "iterationCount" are updated with the argument 2.
				if (f instanceof DoubleTextField && !fieldName.contains("deviation"))
					((DoubleTextField)f).setMax(2.0);
				else if (f instanceof IntegerTextField && fieldName.contains("iterationCount"))
					parent.getComponentCreator().updateIntegerField((IntegerTextField)f, 2);
			}
			
			//TODO: bad coding..
			@Override
			public int getMaximumHeightComponentIndex(int fieldCount)
			{
				// Matches the index of the creator's extra "virtual" panel, so that panel's row is
				// the one that stretches.
				return fieldCount + 2;
			}
		};
	}

	public final Data getInitialEstimateData()
	{
		return dataX0;
	}
	
	public final JTable getRightPartTable()
	{
		// Created lazily; the same table is returned on every call, so the creator and the matrix
		// editor share one instance.
		if (B == null)
			B = new JTable();
		return B;
	}
	
	public final JTable getInitialEstimateTable()
	{
		if (X0 == null)
			X0 = new JTable();
		return X0;
	}

	protected void setSelectedNormMethod(Object seleceted)
	{
		// The parent module must be a DefaultContainerModule. The choice is stored on every SLAE
		// view, including this one, so a view whose combo does not exist yet picks it up when the
		// combo is built.
		List<Module> modules = ((DefaultContainerModule)getModule().getParentModule()).getModules();
		for (Module module : modules)
		{
			ModuleView view = module.getView();
			if (view instanceof SLAEFormView)
			{
				((SLAEFormView)view).selected = seleceted;
				if (((SLAEFormView)view).box != null && ((SLAEFormView)view).box.isDisplayable()) // not of a method no longer shown
					((SLAEFormView)view).box.setSelectedItem(seleceted);
			}
		}
	}
}
