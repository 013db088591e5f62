/*
 * Shows the Poisson lab form inside a scroll pane, with no results text area. It owns the "Next
 * step" button and step-mode checkbox that PoissonFormCreator's editors toggle. initView(Data)
 * creates the hidden button, builds the form creator, and sets the checkbox's enabled state from
 * the selected linAESolver method. It then moves the form's second-to-last component into a panel
 * next to the button. actionPerformed re-evaluates button visibility from the selected method, and
 * the delegate sets size and range limits on the form's text fields.
 */
package mipt.crec.lab.compmath.poisson.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.crec.lab.common.modules.gui.LabFormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.LabFormView;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;

public class PoissonFormView extends LabFormView implements ActionListener
{
	/**
	 * Stays null until initView(Data) runs; the creator's stepMode editor dereferences it.
	 */
	public JButton button = null;
	/**
	 * Placeholder only; PoissonFormCreator replaces it when it builds the stepMode editor.
	 */
	public JCheckBox checkBox = new JCheckBox();

	@Override
	protected Component initComponent()
	{
		JScrollPane scroll = new JScrollPane(super.initComponent());
		// Scrolls 10 pixels per arrow step instead of the default.
		scroll.getVerticalScrollBar().setUnitIncrement(10);
		return scroll;
	}

	@Override
	protected ResultsTextArea initResultsTextArea()
	{
		return null;
	}
	
	@Override
	protected void initView(Data rootData)
	{
		DataSet datas = rootData.getData("method").getDataSet("linAESolver");

		Data method = ChoiceObjectByDataCreator.getSelectedData(datas);
				
		// Created before initFormCreator because the stepMode checkbox built there reads this
		// button.
		button = new JButton(getBundle().getString("Next step"));
		button.setToolTipText(getBundle().getString("Next step tip"));
		button.setVisible(false);

		initFormCreator(rootData);
		
		// Runs after the form creator is built, so it reaches the replaced checkbox, whose
		// setEnabled override also hides the button when the flag is false.
		checkBox.setEnabled(method.getBoolean("createInexactSolution"));
				
		initView();
	}

	protected void initView()
	{			
		JComponent component = (JComponent) formCreator.getComponent();
		
		GridBagConstraints constraints = new GridBagConstraints();
		// Both cells of the inner panel share row 6: the button in column 0 and the moved
		// component in column 1, stretched with weightx 1 and anchored east.
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(1, 10, 1, 1);
	
		// добавляем поле автоматического расчёта значения на колонку с кнопками
		int lastIndex = component.getComponentCount() - 1;
		Component autocalc = component.getComponent(lastIndex - 1);

		// Read before the move, because adding autocalc to the new panel removes it from component
		// and its old constraints would be lost.
		GridBagConstraints autocalcConstraints = ((GridBagLayout) component.getLayout()).getConstraints(autocalc);
		
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(button, constraints);
		
		constraints.gridx = 1;
		constraints.weightx = 1.0;
		constraints.anchor = GridBagConstraints.EAST;
		panel.add(autocalc, constraints);		
		// The panel takes the exact grid cell the moved component occupied.
		component.add(panel, autocalcConstraints);
		
		constraints = new GridBagConstraints();	
		constraints.anchor = GridBagConstraints.SOUTH;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridx = 0;
		constraints.gridy = 7;
		
		constraints.weighty = 0.0;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		DataSet methods = data.getData("method").getDataSet("linAESolver");
		
		if (methods == null)
			return;
		
		Data method = ChoiceObjectByDataCreator.getSelectedData(methods);
		
		// A method titled "direct" always hides the button; any other follows its stepMode flag.
		if (method.getString("title").equals("direct"))				
		{
			button.setVisible(false);
		}
		else
		{
			button.setVisible(method.getBoolean("stepMode"));
		}
	}
		
	@Override
	protected LabFormCreator initFormCreator()
	{		
		return new PoissonFormCreator(initFormDelegate(), getBundle());
	}
	
	@Override
	protected LabFormDelegate initFormDelegate()
	{
		return new CompLabFormDelegate()
		{
			@Override
			public void updateTextField(JTextField textField, String name, int number)
			{
				super.updateTextField(textField, name, number);
				
				// Every text field gets a fixed preferred size of 150 by 20, whatever the base
				// delegate chose.
				textField.setPreferredSize(new Dimension(150, 20));
				
				if (textField instanceof DoubleTextField)
				{	
					DoubleTextField doubleTextField = (DoubleTextField) textField;
					// Names containing "algorithm" are capped at 2.0. Other double fields, except
					// those containing "deviation", get a lower bound of -Double.MAX_VALUE so that
					// negative values are accepted.
					if (name.contains("algorithm"))
						doubleTextField.setMax(2.0);				
					else
					{							
						if (!name.contains("deviation"))						
							doubleTextField.setMin(-Double.MAX_VALUE);
					}
				}
				else if (textField instanceof IntegerTextField)
				{
					// Only integer fields whose name contains "iterationCount" are passed to
					// updateIntegerField, with the argument 2.
					if (name.contains("iterationCount"))
						parent.getComponentCreator().updateIntegerField((IntegerTextField) textField, 2);
				}
			}
			
			@Override
			public int getMaximumHeightComponentIndex(int fieldCount)
			{
				// тут две дополнительные компоненты checkBox и button
				return fieldCount + 2;
			}
		};
	}
}
