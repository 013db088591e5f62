/*
 * Lays out and builds the Poisson lab form on top of LabFormCreator. Grid placement is adjusted by
 * field-name suffix, so paired fields share a row and the convergence and X0 blocks get their own
 * cells. Several editors are custom-built, and they are wired through the PoissonFormView's public
 * button and checkBox fields. Those fields are this creator's only link to the view's step
 * controls. The button must already exist when editors are created, because the stepMode checkbox
 * dereferences it. Borders and name labels are suppressed for a fixed set of field names, and
 * nested forms are built by new instances of this class.
 */
package mipt.crec.lab.compmath.poisson.gui;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.swing.data.ComplicatedNamedFieldsCreator;
import mipt.crec.lab.common.modules.gui.LabFormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;

public class PoissonFormCreator extends LabFormCreator
{	
	public PoissonFormCreator(LabFormDelegate delegate, Data rootData, String rootDataName, ResourceBundle bundle) 
	{
		super(delegate, rootData, rootDataName, bundle);
	}
	
	public PoissonFormCreator(LabFormDelegate delegate, ResourceBundle bundle)
	{
		super(delegate, bundle);
	}

	@Override
	protected void addExtraComponent()
	{
		// Uses the same index, field count plus two, that the view's delegate reports from
		// getMaximumHeightComponentIndex.
		initPanel(getFieldCount() + 2, "virtual");		
	}
	
	@Override
	protected GridBagConstraints initPanelConstraints(int fieldIndex, String fieldName)
	{		
		GridBagConstraints constraints = super.initPanelConstraints(fieldIndex, fieldName);
				
		// Second-of-pair fields go to column 1 on the previous field's row, so they sit beside
		// their partner. For example, index 5 ending in "right" gets gridx 1 and gridy 4. The
		// match is an exact, case-sensitive suffix.
		if (fieldName.endsWith("right") || fieldName.endsWith("bottom") || 
			fieldName.endsWith("rightCondition") || fieldName.endsWith("bottomCondition") || 
			fieldName.endsWith("nodesCountY"))
		{
			constraints.gridx = 1;
			constraints.gridy = fieldIndex - 1;
			return constraints;
		}
		
		if (fieldName.endsWith("boundaryConditions"))
		{
			constraints.gridwidth = 2;
			return constraints;
		}
		
		if (fieldName.endsWith("X0"))
		{
			// Fresh constraints drop everything the base class set. A gridheight of 0 is
			// GridBagConstraints.REMAINDER, so the X0 editor is the last cell of column 2 and
			// starts on the previous field's row.
			constraints = new GridBagConstraints();	
			Rectangle bounds = new Rectangle(2, fieldIndex - 1, 1, 0);		
			constraints.gridx = bounds.x;
			constraints.gridy = bounds.y;
			constraints.gridwidth = bounds.width;
			constraints.gridheight = bounds.height;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			return constraints;						
		}
		
		if (fieldName.endsWith("convergence"))
		{
			constraints = new GridBagConstraints();	
			// Stays on its own row in column 1 with REMAINDER height and sits at the bottom of its
			// cell.
			Rectangle bounds = new Rectangle(1, fieldIndex, 1, 0);		
			constraints.gridx = bounds.x;
			constraints.gridy = bounds.y;
			constraints.gridwidth = bounds.width;
			constraints.gridheight = bounds.height;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.SOUTH;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			return constraints;						
		}
		
		if (fieldName.endsWith("createInexactSolution") || fieldName.endsWith("iterative.algorithm"))
			return super.initPanelConstraints(fieldIndex - 2, fieldName);
		
		return constraints;
	}
	
	@Override
	protected LabFormCreator createFormCreator(Data rootData, String rootDataName, Field rootField, ResourceBundle bundle)
	{		
		// Sub-forms reuse the same delegate, so every rule in this class applies to nested fields
		// as well.
		return new PoissonFormCreator(getDelegate(), rootData, rootDataName, bundle);
	}
	
	@Override
	protected Object initEditorComponent(String fieldName, int fieldType)
	{		
		String realName = ComplicatedNamedFieldsCreator.getRealName(fieldName);
			
		if (realName.equals("stepMode"))
		{
			// Replaces the view's checkBox field, so the view and the createInexactSolution editor
			// both act on this instance. Each override shows the "Next step" button only while the
			// box is selected (and, for setEnabled, also enabled).
			getFormView().checkBox = new JCheckBox()
			{
				@Override
				public void setSelected(boolean value)
				{			
					getFormView().button.setVisible(value);
					super.setSelected(value);
				}
				
				@Override
				public void setEnabled(boolean value)
				{			
					getFormView().button.setVisible(value && isSelected());
					super.setEnabled(value);
				}
			};
						
			getFormView().checkBox.addActionListener(new ActionListener()			
			{			
				public void actionPerformed(ActionEvent action)
				{
					boolean stepMode = ((JCheckBox) action.getSource()).isSelected();
											
					getFormView().button.setVisible(stepMode);
					
					if (stepMode)
						getFormView().button.requestFocus();
				}
			});
						
			return getFormView().checkBox;
		}
		
		if (realName.equals("createInexactSolution"))
		{
			// Ticking this box enables the stepMode box and unticking disables it. Disabling calls
			// that box's setEnabled override, so unticking also hides the "Next step" button.
			JCheckBox checkBox = new JCheckBox()
			{
				@Override
				public void setSelected(boolean value)
				{			
					super.setSelected(value);					
					// getFormView().checkBox is read at call time, so this reaches the stepMode
					// editor once it has replaced the view's placeholder.
					getFormView().checkBox.setEnabled(value);
				}
			};		
			
			checkBox.addActionListener(new ActionListener()			
			{			
				public void actionPerformed(ActionEvent action)
				{						
					boolean storeInfo = ((JCheckBox) action.getSource()).isSelected();
					getFormView().checkBox.setEnabled(storeInfo);
				}
			});
			
			return checkBox;
		}
		
		if (fieldName.endsWith("thomasAlgorithm.direction"))
		{
			// Builds two radio buttons labelled from the keys fieldName + ".0" and ".1". They
			// share a ButtonGroup, so at most one is selected, and none is selected initially.
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			ButtonGroup group = new ButtonGroup();
			
			for(int i = 0; i < 2; i++)
			{
				JRadioButton button = new JRadioButton(Resources.getString(fieldName + "." + i, bundle));
				panel.add(button);					
				group.add(button);		
			}
			
			return panel;
		}
		
		return super.initEditorComponent(fieldName, fieldType);
	}
	
	@Override
	public void setBorderTo(JComponent component, String name)
	{
		// The suffix tests are case-sensitive, so the "noFalse…" names do not end with
		// "falseConvergence…" and each needs its own check.
		if (name.endsWith("falseConvergenceConsideration.constructor.deviation"))
			return;
		
		if (name.endsWith("noFalseConvergenceConsideration.constructor.deviation"))
			return;
		
		if (name.endsWith("falseConvergenceConsideration.constructor"))
			return;
			
		if (name.endsWith("noFalseConvergenceConsideration.constructor"))
			return;
		

		// Matches anywhere in the name rather than by suffix, e.g. any chebyshev field whose name
		// contains "tau".
		if (name.contains("chebyshev") && (name.contains("tau") || name.contains("parametersMethod")))
			return;
		
		if (name.endsWith("rightPart"))
			return;	
		
		if (name.startsWith("problem.boundary."))
			return;
		
		if (name.endsWith("initialEstimate") || name.endsWith("initialEstimate.function"))
			return;
		
		super.setBorderTo(component, name);
	}
	
	@Override
	protected void addNameComponent(JComponent formView, Field field, GridBagConstraints constraints)
	{
		// The two constructor names must match exactly, while any name ending in "X0.constructor"
		// is matched by suffix.
		if (field.getName().equals("problem.constructor.constructor"))
			return;
		
		if (field.getName().equals("problem.b.constructor"))
			return;

		if (field.getName().endsWith("X0.constructor"))
		{
			return;
		}
		
		super.addNameComponent(formView, field, constraints);
	}	
	
	@Override
	public PoissonFormView getFormView()
	{
		// Throws ClassCastException if the creator is attached to a view other than a
		// PoissonFormView.
		return (PoissonFormView) super.getFormView();
	}
}
