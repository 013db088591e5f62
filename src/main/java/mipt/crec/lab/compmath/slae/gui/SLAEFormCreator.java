/*
 * Customizes the generic lab form builder for a linear-system screen. It swaps in table editors
 * for the matrix, right-hand side and initial-guess fields, and moves several fields to custom
 * grid cells. It also hides the labels or borders of some fields and wires listeners that link the
 * step-mode checkbox, the step button, the norm combo and the spectrum bounds. The editors and
 * controls it builds are stored in fields of the SLAEFormView returned by getFormView, so repeated
 * builds reuse them instead of creating new ones. Nested forms are built by this same class with
 * the same delegate, so these rules apply at every level.
 */
package mipt.crec.lab.compmath.slae.gui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.swing.data.ComplicatedNamedFieldsCreator;
import mipt.crec.lab.common.modules.gui.LabFormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.matrix.MatrixFieldEditor;
import mipt.crec.lab.common.modules.gui.matrix.MatrixGenerationDialog;
import mipt.crec.lab.common.modules.gui.matrix.SystemFieldEditor;
import mipt.crec.lab.common.modules.gui.parts.ComboComponentFieldEditor;
import mipt.crec.lab.common.modules.gui.parts.TextAreaFieldEditor;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.data.DataList;
import mipt.gui.UIUtils;

/**
 * Visitor for fields of Data.<p>
 * This kind of class is an essential part of <strong>MVC pattern</strong>
 * realization.</p>
 *
 */
public class SLAEFormCreator extends LabFormCreator
{
	/**
	 * Creates visitor for data; it is used, if we want
	 * to extract additional information from data (for example,
	 * using structure of data for spectrum methods)
	 * @param delegate - Data domain controller; it's a essential GUI part-object.
	 * @param data - filed Data
	 * @param parentName - name of the parent Data, if this visitor creates
	 *        for it.
	 * @param bundle - technical locale-dependent infrastructure.
	 */
	public SLAEFormCreator(LabFormDelegate delegate,
		Data data, String parentName, ResourceBundle bundle)
	{
		super(delegate, data, parentName, bundle);
	}

	/**
	 * Creates visitor for data; it is used, if we want
	 * to add first data component (for example, using first
	 * element of data list).
	 * @param delegate - Data domain controller; it's a essential GUI part-object.
	 * @param bundle - technical locale-dependent infrastructure.
	 */
	public SLAEFormCreator(LabFormDelegate delegate, ResourceBundle bundle)
	{
		super(delegate, bundle);
	}
	
	@Override
	protected void addExtraComponent()
	{
		// The extra panel goes at index fieldCount + 2, the same value the view's delegate returns
		// from getMaximumHeightComponentIndex, so the two must be changed together; for example, 5
		// fields give index 7.
		initPanel(getFieldCount() + 2, "virtual");
	}

	@Override
	protected FieldEditor initFieldEditor(Field field)
	{
		// Fields are matched by name suffix, so the same branch serves the field at whatever depth
		// of nested naming it appears.
		String name = field.getName();
		//TODO: or Number tough if it's possible...
		if (name.endsWith("problem.constructor.constructor"))
		{
			// The matrix editor is created once and stored on the view; later calls skip this
			// block and only reconvert the table and reload its value.
			if (getFormView().fieldEditorA == null)
			{
				JTable table = (JTable)field.getRealEditor();
				// The matrix editor is linked to the view's right-part table and receives isBanded
				// as it stood at creation; later changes to the flag reach it only through the
				// conversion call below.
				getFormView().fieldEditorA = new SystemFieldEditor(table, getFormView().getRightPartTable(), bundle, getFormView().isBanded);
				getFormView().fieldEditorA.setSizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				getFormView().fieldEditorA.setLinkMode(2);
				getFormView().fieldEditorA.setHeaderBase(getFormView().getResultsTextArea().getVariableName());
				
				initMatrixFieldEditor(getFormView().fieldEditorA);
				
				//////////// adding of Generate dialog...
				JButton generate = new JButton(Resources.getString("Generate matrix", bundle));
	    	//TODO: это, между прочим, облом... не забыть что приближение при переключении matrixType - это... )))
				getFormView().fieldEditorA.getButtonPane().add(generate);
				// The dialog is created on the first click and reused afterwards, so it keeps the
				// X0 editor reference that was current at that first click, even if that reference
				// was still null.
				generate.addActionListener(new ActionListener()
				{
					private MatrixGenerationDialog dialog = null;
					public void actionPerformed(ActionEvent e)
					{
						if (dialog == null)
							dialog = new MatrixGenerationDialog(UIUtils.getInstance().getFrameForComponent((Component)e.getSource()),
								Resources.getString("Matrix generation", bundle),
								bundle,
								getFormView().fieldEditorA,
								//TODO: entries for b and x
								getFormView().fieldEditorX0);
						dialog.setVisible(true);
					}
				});
			}
			// Runs on every call, not only on creation: the table model is converted to mode 1
			// when banded and mode 2 otherwise, before the new value is loaded.
			getFormView().fieldEditorA.getTableModel().fireTableConvert(getFormView().isBanded ? 1 : 2);
			// The value comes from the model data under the field's real name, which is derived
			// from the full nested field name.
			getFormView().fieldEditorA.setValue(getModelData().getDataSet(ComplicatedNamedFieldsCreator.getRealName(field.getName())));
			return getFormView().fieldEditorA;
		}
		else if (name.endsWith("b.constructor"))
		{
			if (getFormView().fieldEditorB == null)
			{
				JTable table = (JTable)field.getRealEditor();
				// The right-hand-side editor is linked to the view's initial-estimate table, in
				// the same way the matrix editor is linked to the right-part table.
				getFormView().fieldEditorB = new SystemFieldEditor(table, getFormView().getInitialEstimateTable(), bundle);
				getFormView().fieldEditorB.setLinkMode(2);
				getFormView().fieldEditorB.setSizeMode(JTable.AUTO_RESIZE_OFF);
				getFormView().fieldEditorB.displayHeaders(true);
				getFormView().fieldEditorB.setHeaderBase("\n");
				
				initMatrixFieldEditor(getFormView().fieldEditorB);
			}
			getFormView().fieldEditorB.setValue(getModelData().getDataSet(ComplicatedNamedFieldsCreator.getRealName(field.getName())));
			return getFormView().fieldEditorB;
		}
		else if (name.endsWith("X0.constructor"))
		{
			if (getFormView().fieldEditorX0 == null)
			{
				getFormView().fieldEditorX0 = new MatrixFieldEditor(getFormView().getInitialEstimateTable(), bundle);
				getFormView().fieldEditorX0.setSizeMode(JTable.AUTO_RESIZE_OFF);
				getFormView().fieldEditorX0.displayHeaders(true);
				getFormView().fieldEditorX0.setHeaderBase("\n");
				
				initMatrixFieldEditor(getFormView().fieldEditorX0);
			}
			// For a direct method the view's initial-estimate data is null, so the editor is
			// returned without a new value and keeps whatever it showed before.
			if (getFormView().getInitialEstimateData() != null)
				getFormView().fieldEditorX0.setValue(getFormView().getInitialEstimateData().getDataSet(ComplicatedNamedFieldsCreator.getRealName(field.getName())));
			return getFormView().fieldEditorX0;
		}
		//TODO: properties...
		if (field.getName().equals("property.properties"))
			return new TextAreaFieldEditor(getBundle(), getComponent());
		return super.initFieldEditor(field);
	}

	@Override
	protected GridBagConstraints initPanelConstraints(int index, String fieldName)
	{
		// The base constraints are computed first but are used only by the fall-through
		// adjustments at the end; the first three branches return their own constraints.
		GridBagConstraints constraints = super.initPanelConstraints(index, fieldName);
		if (fieldName.endsWith("problem.b"))
		{
			// The right-hand side goes in column 1, one row above the index because the superclass
			// has already incremented it; for example, index 4 gives gridx 1 and gridy 3.
			GridBagConstraints con = new GridBagConstraints();
			// it's [0, count - 1] => [1, count - 1] because of increasing at super...
			//TODO: ПОМНИТЬ если index становится определённым а не увеличенным!!!
			Rectangle b = new Rectangle(1, index - 1, 1, 1);
			con.gridx = b.x;
			con.gridy = b.y;
			con.gridwidth = b.width;
			con.gridheight = b.height;
			con.fill = GridBagConstraints.BOTH;
			con.weightx = 0.0;
			// This cell gets vertical weight only when its row equals the delegate's
			// maximum-height index, so only that row stretches.
			con.weighty = (getMaximumHeightComponentIndex() == con.gridy) ? 1.0 : 0.0;
			return con;
		}
		else if (fieldName.endsWith("X0"))
		{
			GridBagConstraints con = new GridBagConstraints();
			// it's [0, count - 1] => [1, count - 1] because of increasing at super...
			Rectangle b = new Rectangle(2, index - 1, 1, 0);
			con.gridx = b.x;
			con.gridy = b.y;
			con.gridwidth = b.width;
			con.gridheight = b.height;
			con.fill = GridBagConstraints.BOTH;
			con.weightx = 0.0;
			con.weighty = 0.0;
			return con;
		}
		else if (fieldName.endsWith("convergence"))
		{
			GridBagConstraints con = new GridBagConstraints();
			// The convergence field is not shifted: it uses the index as given, spans the
			// remaining rows and is anchored to the bottom of its cell.
			Rectangle b = new Rectangle(1, index, 1, 0);
			con.gridx = b.x;
			con.gridy = b.y;
			con.gridwidth = b.width;
			con.gridheight = b.height;
			con.fill = GridBagConstraints.BOTH;
			con.anchor = GridBagConstraints.SOUTH;
			con.weightx = 0.0;
			con.weighty = 0.0;
			return con;
		}
		else if (fieldName.endsWith("createInexactSolution")
			|| fieldName.endsWith("iterative.algorithm")
			|| fieldName.endsWith("variational.algorithm"))
			return super.initPanelConstraints(index - 2, fieldName);
		// The spectrum field spans two rows.
		if (fieldName.endsWith("spectrum"))
			constraints.gridheight = 2;
		if (fieldName.endsWith("norm"))
		{
			// The norm field is moved one column right and one row up, and its height is reset to
			// a single row.
			constraints.gridx++;
			constraints.gridy--;
			constraints.gridheight = 1;
		}
		if (fieldName.endsWith("property"))
			constraints.gridwidth = 2;
		return constraints;
	}

	@Override
	protected LabFormCreator createFormCreator(Data data, String parentDataName, Field field, ResourceBundle bundle)
	{
		// Nested forms are built by this same class with the shared delegate, so the name-based
		// rules also apply to child data.
		return new SLAEFormCreator(getDelegate(), data, parentDataName, bundle);
	}
	
	/**
	 * Creates system, not default component for the current field and type; it uses
	 * swing graphic infrastructure.
	 * @param fieldName - specific SLAE field name.
	 * @param fieldType - field type.
	 * @return swing component for the (name, type) graphic editor.
	 */
	@Override
	protected Object initEditorComponent(String fieldName, int fieldType)
	{
		String tmp = ComplicatedNamedFieldsCreator.getRealName(fieldName);
		// The check accepts either the real name or the full-name suffix, so the norm method is
		// found wherever it is nested.
		if (tmp.equals("normMethod") || fieldName.endsWith("norm.method"))
		{
			JComboBox box = (JComboBox)super.initEditorComponent(fieldName, fieldType);
			box.setToolTipText(Resources.getString("One method for both solver and property methods", bundle));
			// The combo is stored on the view and preset from the view's last selection, which
			// setSelectedNormMethod records for every sibling view.
			getFormView().box= box;
			if (getFormView().selected != null)
				box.setSelectedItem(getFormView().selected);
			box.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Each user choice is broadcast through the view to every SLAE view in the
					// parent container.
					getFormView().setSelectedNormMethod(((JComboBox)e.getSource()).getSelectedItem());
				}
			});
			return box;
		}
		if (tmp.equals("stepMode"))
		{
			//new action listener
			getFormView().checkBox = new JCheckBox()
			{
				// The overrides keep the step button's visibility tied to this checkbox:
				// setSelected shows the button whenever the box is ticked, and setEnabled shows it
				// only when the box is both enabled and ticked. This depends on the view creating
				// its button before the form is built, which initView does.
				public void setSelected(boolean b)
				{
					getFormView().button.setVisible(b);
					super.setSelected(b);
				}

				public void setEnabled(boolean b)
				{
					getFormView().button.setVisible(b && isSelected());
					super.setEnabled(b);
				}
			};
			// On a user click the button is shown or hidden to match, and it takes focus when step
			// mode is turned on.
			getFormView().checkBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent action)
				{
					boolean stepMode = ((JCheckBox)action.getSource()).isSelected();
					getFormView().button.setVisible(stepMode);
					if (stepMode)
						getFormView().button.requestFocus();
				}
			});
			return getFormView().checkBox;
		}
		if (tmp.equals("createInexactSolution"))
		{
			// Ticking this box, whether by the user or through setSelected, enables the step-mode
			// checkbox that is current on the view at that moment. Through that box's own
			// setEnabled override, this also updates the step button's visibility.
			JCheckBox box = new JCheckBox()
			{
				public void setSelected(boolean b)
				{
					super.setSelected(b);
					getFormView().checkBox.setEnabled(b);
				}
			};
			box.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent action)
				{
					getFormView().checkBox.setEnabled(((JCheckBox)action.getSource()).isSelected());
				}
			});
			return box;
		}
		if (fieldName.endsWith("Algorithm.direction"))
		{
			// The field is edited as two grouped radio buttons labelled from the bundle keys
			// fieldName + ".0" and fieldName + ".1"; grouping allows only one to be selected, and
			// neither is selected at first.
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			ButtonGroup group = new ButtonGroup();
			for (int i = 0; i < 2 /*directions count*/; ++i)
			{
				JRadioButton button = new JRadioButton(Resources.getString(fieldName + "." + i, bundle));
				panel.add(button);
				group.add(button);
			}
			return panel;
		}
		// For list-valued data, the right-hand-side and initial-guess constructors return the
		// view's shared tables, the same tables the editors in initFieldEditor are linked to; any
		// other name falls through to the checks below.
		Object value = getModelData().get(tmp);
		if (value instanceof DataList)//m.b. trouble...
		{
			//TODO: проверить на кривых данных?)
			if (fieldName.endsWith("b.constructor"))
				return getFormView().getRightPartTable();
			else if (fieldName.endsWith("X0.constructor"))
				return getFormView().getInitialEstimateTable();
		}
		//TODO: power... on/off at Action...
		if (fieldName.endsWith("spectrum.method"))
		{
			// Both bound fields are created here if needed, using type 0, so the combo listener
			// can reach them; the later minValue and maxValue branches return these same
			// instances.
			if (getSpectrumFormView().max == null)
				getSpectrumFormView().max = (JTextField)super.initEditorComponent("spectrum.maxValue", 0);
			if (getSpectrumFormView().min == null)
				getSpectrumFormView().min = (JTextField)super.initEditorComponent("spectrum.minValue", 0);
			JComboBox editor = (JComboBox)super.initEditorComponent(fieldName, fieldType);
			editor.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					JComboBox box = (JComboBox)e.getSource();
					String selected = box.getModel().getSelectedItem().toString();
					// The bounds are editable only when the selected item's text ends with the
					// fixed suffix tested here; otherwise they are read-only.
					if (selected.endsWith("вручную"))
					{
						getSpectrumFormView().max.setEditable(true);
						getSpectrumFormView().min.setEditable(true);
					}
					else
					{
						getSpectrumFormView().max.setEditable(false);
						getSpectrumFormView().min.setEditable(false);
					}
				}
			});
			editor.actionPerformed(new ActionEvent(editor, 0, "initialization"));
			return editor;
		}
		if (fieldName.endsWith("spectrum.minValue"))
		{
			if (getSpectrumFormView().min == null)
				getSpectrumFormView().min = (JTextField)super.initEditorComponent(fieldName, fieldType);
			return getSpectrumFormView().min;
		}
		if (fieldName.endsWith("spectrum.maxValue"))
		{
			if (getSpectrumFormView().max == null)
				getSpectrumFormView().max = (JTextField)super.initEditorComponent(fieldName, fieldType);
			return getSpectrumFormView().max;
		}
		if (fieldName.endsWith("norm.value") || fieldName.endsWith("norm.conditionNumber"))
		{
			// The norm value and the condition number are shown as read-only text fields.
			JTextField editor = (JTextField)super.initEditorComponent(fieldName, fieldType);
			editor.setEditable(false);
			return editor;
		}
		return super.initEditorComponent(fieldName, fieldType);
	}
	
	/**
	 * Returning early leaves the component without a border; only names that match none of the
	 * checks get the default border.
	 */
	@Override
	public void setBorderTo(JComponent component, String fieldName)
	{
		//TODO: ? it's unnecessary now...
		if (fieldName.endsWith("falseConvergenceConsideration.constructor.deviation"))
			return;
		if (fieldName.endsWith("noFalseConvergenceConsideration.constructor.deviation"))
			return;
		if (fieldName.endsWith("falseConvergenceConsideration.constructor"))
			return;
		if (fieldName.endsWith("noFalseConvergenceConsideration.constructor"))
			return;
		// For these methods, the tau and parameter-method subfields lose their borders, while
		// their other subfields keep them.
		if (fieldName.contains("chebyshev") && (fieldName.contains("tau") || fieldName.contains("parametersMethod")))
			return;
		if (fieldName.contains("steepestDescent"))
			return;
		if (fieldName.contains("minimalDiscrepancies"))
			return;
		if (fieldName.contains("conjugateGradients") && (fieldName.contains("tau") || fieldName.contains("parametersMethod")))
			return;
		if (fieldName.contains("spectrum.method.powSpectrumAlgorithm.info"))
			return;
		super.setBorderTo(component, fieldName);
	}
	
	@Override
	protected void addNameComponent(JComponent panel, Field field, GridBagConstraints con)
	{
		// The matrix and right-hand-side names are matched exactly, so the label is dropped only
		// at those full paths; the initial-guess and properties names are matched by suffix.
		if (field.getName().equals("problem.constructor.constructor"))
			return;
		if (field.getName().equals("problem.b.constructor"))
			return;
		if (field.getName().endsWith("X0.constructor"))
			return;
		if (field.getName().endsWith("property.properties"))
			return;
		super.addNameComponent(panel, field, con);
	}

	@Override
	protected JComponent initChildView(int index, Field field, Data childData)
	{
		String name = field.getName();
		if (name.endsWith("variational.X0") || name.endsWith("iterative.X0"))
		{
			// When the view already holds initial-guess data, it replaces the passed child data,
			// and its "constructor" value is pushed into the field model under name +
			// ".constructor" before the child view is built.
			Data old = getFormView().getInitialEstimateData();
			if (old != null)
			{
				childData = old;
				try
				{
					Field temp = new Field(
							name + ".constructor",
							field.getType(),
							field.getRealEditor());
					// The field model must be a ComboFieldModel here, or the cast throws; a veto
					// of the change is swallowed, which leaves the model value as it was.
					ComboComponentFieldEditor.ComboFieldModel model = (ComboComponentFieldEditor.ComboFieldModel) getFieldModel();
					model.changeFieldValue(model.getFieldEditor().getCorrectedField(temp), childData.get("constructor"), null);
				}
				catch (FieldVetoException ex) {}
			}
		}
		return super.initChildView(index, field, childData);
	}

	@Override
	public SLAEFormView getFormView()
	{
		//TODO: optimize
		return ((SLAEFormView)super.getFormView());
	}
	
	/**
	 * The same base view is cast to SpectrumView; this is called only from the spectrum-field
	 * branches, and it throws ClassCastException if the view is not of that type.
	 */
	protected SpectrumView getSpectrumFormView()
	{
		//TODO: optimize
		return ((SpectrumView)super.getFormView());
	}
}
