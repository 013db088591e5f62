/*
 * Shows the form inside a scroll pane and adds a step button and a results area. initView(Data)
 * reads method.X0, creates the hidden button, and builds the form through the creator. That
 * creator fills the public fields below, which the view then uses. Later, actionPerformed shows or
 * hides the button according to the selected method.
 */
package mipt.crec.lab.compmath.snae.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.common.modules.gui.LabFormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.LabFormView;
import mipt.crec.lab.common.modules.gui.matrix.MatrixFieldEditor;
import mipt.crec.lab.common.modules.gui.matrix.SystemFieldEditor;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;
import mipt.crec.lab.compmath.gui.FunctionCompLabFormDelegate;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;

public class SNAEFormView extends LabFormView {

	private Data dataX0 = null;
	private JTable X0 = null;
	
	protected Component initComponent() {
		JScrollPane pane = new JScrollPane(super.initComponent());
		// The unit increment of 10 makes mouse-wheel scrolling move faster than the default.
		pane.getVerticalScrollBar().setUnitIncrement(10);
		return pane;
	}
	
	protected ResultsTextArea initResultsTextArea() {
		return new SNAEResultsTextArea(getBundle(), formCreator.getComponent());
	}

	protected void initView(Data data) {
		dataX0 = data.getData("method");
		if (dataX0 != null)
			dataX0 = dataX0.getData("X0");
		// The button must exist before initFormCreator, because the stepMode checkbox overrides
		// call button.setVisible.
		button = new JButton(Resources.getString("Next step", getBundle()));
		button.setToolTipText(Resources.getString("Next step tip", getBundle()));
		button.setVisible(false);
		initFormCreator(data);
		
		// Relies on the creator having set fieldEditorA while building the form. The editor fires
		// one change event while listener notification is switched off, and notification is
		// restored afterwards.
		fieldEditorA.setNotifyListener(false);
		fieldEditorA.fireFieldChanging();
		fieldEditorA.setNotifyListener(true);
		
		getResultsTextArea().clear();
		initView();
	}

	public JPanel problemPanel = null;
	public JButton button = null;
	public JCheckBox checkBox = new JCheckBox();
	public SystemFieldEditor fieldEditorA = null;
	public MatrixFieldEditor fieldEditorX0 = null;
	
	/**
	 * Takes the second-to-last form component, for example index 8 of 10. It moves that component
	 * into a new row panel, with the button on the left and the component on the right, and gives
	 * the panel the component's old constraints. The results area goes in row 7.
	 */
	protected void initView() {
		JComponent component = (JComponent)formCreator.getComponent();
		
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		con.gridy = 6;
		con.anchor = GridBagConstraints.WEST;
		con.insets = new Insets(1, 10, 1, 1);
		
		
		int lastIndex = component.getComponentCount() - 1;
		Component autocalc = component.getComponent(lastIndex-1);
		GridBagConstraints con2 = ((GridBagLayout)component.getLayout()).getConstraints(autocalc);
		
		// the step button and the autocalc component share one row panel
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(button, con);
		
		con.gridx = 1;
		con.weightx = 1;
		con.anchor = GridBagConstraints.EAST;
		panel.add(autocalc, con);
		
		component.add(panel, con2);
		
		
		con = new GridBagConstraints();
		con.anchor = GridBagConstraints.SOUTH;
		con.fill = GridBagConstraints.HORIZONTAL;
		con.gridx = 0;
		con.gridy = 7;
		con.weighty = 0;
		component.add(getResultsTextArea(), con);
	}

	/**
	 * Nothing happens when there is no method set. The "direct" method always hides the button;
	 * any other method shows it only when its stepMode is true.
	 */
	public void actionPerformed(ActionEvent e) {
		DataSet methods = data.getDataSet("method");
		if (methods == null)
			return;
		Data method = ChoiceObjectByDataCreator.getSelectedData(methods);
		if (method.getString("title").equals("direct")) {
			button.setVisible(false);
		} else {
			if (method.getBoolean("stepMode"))
				button.setVisible(true);
			else
				button.setVisible(false);
		}
	}
	
	protected LabFormCreator initFormCreator() {
		return new SNAEFormCreator(initFormDelegate(), getBundle());
	}
	
	/**
	 * Double fields whose names lack "deviation" get setMax(2), and iterationCount integer fields
	 * are updated with 2. The maximum-height index of fieldCount + 2 matches the extra panel that
	 * the creator adds.
	 */
	protected LabFormDelegate initFormDelegate() {
		return new FunctionCompLabFormDelegate() {
			public void updateTextField(JTextField f, String fieldName, int fieldType) {
				super.updateTextField(f, fieldName, fieldType);
				if ( (f instanceof DoubleTextField) && !fieldName.contains("deviation") ) {
					((DoubleTextField)f).setMax(2);
				} else
					if ( (f instanceof IntegerTextField) && fieldName.contains("iterationCount")) {
						this.parent.getComponentCreator().updateIntegerField((IntegerTextField)f, 2);
					}
			}
			public int getMaximumHeightComponentIndex(int fieldCount) {
				return fieldCount + 2;
			}
		};
	}	

	public final Data getInitialEstimateData() {
		return dataX0;
	}
	
	public final JTable getInitialEstimateTable() {
		// Creates the table on first use, so the creator and the view always share one instance.
		return (X0 == null)?(X0 = new JTable()):(X0);
	}
}
