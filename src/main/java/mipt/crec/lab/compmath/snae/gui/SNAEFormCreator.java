/*
 * Customizes the lab form so that the system matrix and the initial estimate X0 get matrix
 * editors, X0 sits inside the problem panel, and the step-mode checkbox drives the view's step
 * button. All shared widgets and editors live as fields on SNAEFormView. The creator creates them
 * lazily and the view later reads them. initView records problemPanel when the "problem" field is
 * built, and getParentForView only reparents X0 if that panel already exists. The stepMode
 * checkbox touches the view's button in its overrides, so the view must create that button before
 * the form is built.
 */
package mipt.crec.lab.compmath.snae.gui;

import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.swing.data.ComplicatedNamedFieldsCreator;
import mipt.crec.lab.common.modules.gui.LabFormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.matrix.MatrixFieldEditor;
import mipt.crec.lab.common.modules.gui.matrix.SimpleSystemFieldEditor;
import mipt.data.Data;
import mipt.data.DataList;

public class SNAEFormCreator extends LabFormCreator {
	public SNAEFormCreator(LabFormDelegate delegate,
			Data modelData, String modelDataName, ResourceBundle bundle) {
		super(delegate, modelData, modelDataName, bundle);
	}

	public SNAEFormCreator(LabFormDelegate delegate, ResourceBundle bundle) {
		super(delegate, bundle);
	}

	protected void addExtraComponent() {
		//extra virtual field
		{
			// Adds an extra panel at index fieldCount + 2, the same index the view's delegate
			// reports from getMaximumHeightComponentIndex.
			initPanel(getFieldCount() + 2, "virtual");
		}
	}
	
	@Override
	protected FieldEditor initFieldEditor(Field field) {
		// Each editor is created once and then reused, but every call reloads its value from the
		// model. The system editor and the X0 editor both wrap the single table returned by
		// getInitialEstimateTable.
		if (field.getName().endsWith("problem.constructor.constructor")) {
			if (getFormView().fieldEditorA == null) {
				JTable table = (JTable)field.getRealEditor();
				getFormView().fieldEditorA = new SimpleSystemFieldEditor(table, getFormView().getInitialEstimateTable(), bundle);
				getFormView().fieldEditorA.setSizeMode(1);
				getFormView().fieldEditorA.setLinkMode(2);
				getFormView().fieldEditorA.displayHeaders(false);
				initMatrixFieldEditor(getFormView().fieldEditorA);
			}
			getFormView().fieldEditorA.setValue(getModelData().get(ComplicatedNamedFieldsCreator.getRealName(field.getName())));
			return getFormView().fieldEditorA;
		} else
			if (field.getName().endsWith("X0.constructor")) {
				if (getFormView().fieldEditorX0 == null) {
					getFormView().fieldEditorX0 = new MatrixFieldEditor(getFormView().getInitialEstimateTable(), bundle);
					getFormView().fieldEditorX0.setSizeMode(0);
					getFormView().fieldEditorX0.displayHeaders(false);
					initMatrixFieldEditor(getFormView().fieldEditorX0);
				}
				// When the view found no method.X0 data, the X0 editor keeps whatever it held
				// before.
				if (getFormView().getInitialEstimateData() != null)
					getFormView().fieldEditorX0.setValue(getFormView().getInitialEstimateData().getDataSet(ComplicatedNamedFieldsCreator.getRealName(field.getName())));
				return getFormView().fieldEditorX0;
			} else
				return super.initFieldEditor(field);
	}
	
	protected int getCellAlignment() {
		return JTextField.LEFT;
	}

	/**
	 * X0 goes to column 1 one row above its index, so it lies beside the preceding field; for
	 * example, index 3 gives gridy 2. It gets vertical weight only when that row is the
	 * maximum-height index. A convergence field takes column 1 at its own row and spans the
	 * remaining rows.
	 */
	protected java.awt.GridBagConstraints initPanelConstraints(int index, String fieldName) {
		GridBagConstraints constraints = super.initPanelConstraints(index, fieldName);
		if ( fieldName.endsWith("X0") ) {
			GridBagConstraints con = new GridBagConstraints();
			Rectangle b = new Rectangle(1, index - 1, 1, 1);
			con.gridx = b.x;
			con.gridy = b.y;
			con.gridwidth = b.width;
			con.gridheight = b.height;
			con.fill = GridBagConstraints.BOTH;
			con.weightx = 0;
			con.weighty = (getMaximumHeightComponentIndex()==con.gridy)?1:0;
			return con;
		} else
			if ( fieldName.endsWith("convergence") ) {
				GridBagConstraints con = new GridBagConstraints();
				Rectangle b = new Rectangle(1, index, 1, GridBagConstraints.REMAINDER);
				con.gridx = b.x;
				con.gridy = b.y;
				con.gridwidth = b.width;
				con.gridheight = b.height;
				con.fill = GridBagConstraints.BOTH;
				con.weightx = 0;
				con.weighty = 0;
				return con;
			}
		return constraints;
	}
	
	/**
	 * Nested forms are built by this same class with the same delegate, so these overrides also
	 * apply to child forms.
	 */
	protected LabFormCreator createFormCreator(Data modelData, String modelDataName, Field field, ResourceBundle bundle) {
		 return new SNAEFormCreator(getDelegate(), modelData, modelDataName, bundle);
	}

	public SNAEFormView getFormView() {
		return (SNAEFormView)super.getFormView();
	}

	/**
	 * The stepMode box is stored on the view. Its overrides keep the view's button visible only
	 * while the box is selected, and for setEnabled also only while it is enabled.
	 */
	protected Object initEditorComponent(String fieldName, int fieldType) {
		String realName = ComplicatedNamedFieldsCreator.getRealName(fieldName);
			if ( realName.equals("stepMode") ) {
			getFormView().checkBox = new JCheckBox() {
				public void setSelected(boolean b) {
					getFormView().button.setVisible(b);
					
					super.setSelected(b);
				}
				public void setEnabled(boolean b) {
					getFormView().button.setVisible(b && isSelected());
					super.setEnabled(b);
				}
			};
			getFormView().checkBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent action) {
					getFormView().button.setVisible(((JCheckBox)action.getSource()).isSelected());
				}
			}	
			);
			return getFormView().checkBox;
		} else
			if ( realName.equals("createInexactSolution") ) {
				// The view's checkBox field starts as a plain JCheckBox, so this box can enable or
				// disable it even before the stepMode box replaces it.
				JCheckBox box = new JCheckBox() {
					public void setSelected(boolean b) {
						super.setSelected(b);
						getFormView().checkBox.setEnabled(b);
					}
				};
				
				box.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent action) {
						getFormView().checkBox.setEnabled(((JCheckBox)action.getSource()).isSelected());
					}
				}	
				);
				return box;
			}
		
		// An X0 list value is shown in the shared initial-estimate table, the same table the X0
		// editor wraps.
		Object field = getModelData().get(realName);
		if ( field instanceof DataList && fieldName.endsWith("X0.constructor"))
			return getFormView().getInitialEstimateTable();
		else
			return super.initEditorComponent(fieldName, fieldType);
	}
	
	/**
	 * These fields are drawn without a border; every other field gets the default one.
	 */
	public void setBorderTo(JComponent child, String fieldName) {
		if (fieldName.endsWith("falseConvergenceConsideration.constructor.deviation"))
			return;
		if (fieldName.endsWith("noFalseConvergenceConsideration.constructor.deviation"))
			return;
		if 	(fieldName.endsWith("falseConvergenceConsideration.constructor")
				|| fieldName.endsWith("noFalseConvergenceConsideration.constructor")
				|| fieldName.endsWith("simplestNewtonMethod.policyMethod"))
			return;
		else
			super.setBorderTo(child, fieldName);
	}
	
	/**
	 * These fields get no name label.
	 */
	protected void addNameComponent(JComponent panel, Field field, GridBagConstraints con) {
		if (field.getName().equals("problem.constructor.constructor"))
			return;
		if (field.getName().endsWith("X0.constructor"))
			return;
		if (field.getName().endsWith("last.constructor"))
			return;
		else
			super.addNameComponent(panel, field, con);
	}
	
	/**
	 * A field of type 0 holding Data becomes a child form built from that nested Data. The panel
	 * of the "problem" field is kept so X0 can later be placed inside it.
	 */
	protected JComponent initView(int index, Field field) {
			if ((field.getType() == 0) && (getModelValue(index, field) instanceof Data)) {
				JComponent component = initChildView(index, field, getModelData().getData(ComplicatedNamedFieldsCreator.getRealName(field.getName())));
				if (field.getName().endsWith("problem"))
					getFormView().problemPanel = (JPanel)component;
				return component;
			} else
				return super.initView(index, field);
	}
	
	/**
	 * Falls back to the default parent when the problem panel has not been built yet.
	 */
	protected JComponent getParentForView(int index, String fieldName, JComponent child) {
		if ( fieldName.endsWith("X0") && (getFormView().problemPanel != null))
			return getFormView().problemPanel;
		else
			return super.getParentForView(index, fieldName, child);
	}
}
