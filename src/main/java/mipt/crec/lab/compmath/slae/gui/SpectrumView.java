/*
 * Form view for spectrum-bound settings. initView() adds a Recalculate button and a spectrum
 * timing area to the form's grid. initView(Data) builds the selected spectrum-bounds method from
 * the "spectrum" record and stores it in the SpectrumModule. For the manual method, the minimum
 * and maximum eigenvalues are parsed from strings into ComplexNumber values. Results go to
 * SLAESPectrumTextArea, which keeps only their "spectrum" sub-record.
 */
package mipt.crec.lab.compmath.slae.gui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.aaf.edit.form.data.ObjectByDataCreator;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;
import mipt.crec.lab.compmath.slae.SpectrumModule;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.math.ComplexNumber;
import mipt.math.array.spectrum.ManualSpectrumAlgorithm;
import mipt.math.array.spectrum.SpectrumBoundsMethod;

public class SpectrumView extends mipt.crec.lab.compmath.slae.gui.SLAEFormView
{
	public JTextField min = null;
	public JTextField max = null;

	protected ResultsTextArea initResultsTextArea()
	{
		return new SLAESPectrumTextArea(getBundle(), formCreator.getComponent());
	}

	protected void initView(Data data)
	{
		// The form creator is set up first because initView() adds components to
		// formCreator.getComponent().
		initFormCreator(data);
		initView();

		// The module must be a SpectrumModule, otherwise the cast throws ClassCastException.
		SpectrumModule module = (SpectrumModule) getModule();
		Data method = ChoiceObjectByDataCreator.getSelectedData(data.getData("spectrum").getDataSet("method"));
		module.spectrumMethod = getSpectrumMethod(method);
		// Only the manual algorithm is given explicit bounds. "minValue" and "maxValue" are
		// strings passed to the ComplexNumber constructor.
		if (module.spectrumMethod instanceof ManualSpectrumAlgorithm)
		{
			String min = data.getData("spectrum").getString("minValue");
			String max = data.getData("spectrum").getString("maxValue");
			((ManualSpectrumAlgorithm) module.spectrumMethod).setMinEigenValue(new ComplexNumber(min));
			((ManualSpectrumAlgorithm) module.spectrumMethod).setMaxEigenValue(new ComplexNumber(max));
		}
	}

	@SuppressWarnings("unchecked")
	protected SpectrumBoundsMethod getSpectrumMethod(Data method)
	{
		// The creator builds an object from the method record; its type as SpectrumBoundsMethod is
		// not checked at compile time.
		ObjectByDataCreator<SpectrumBoundsMethod> creator = new ObjectByDataCreator<SpectrumBoundsMethod>(method);
		return creator.getObject();
	}

	@Override
	protected void initView()
	{
		JComponent component = (JComponent) formCreator.getComponent();
		GridBagConstraints con = new GridBagConstraints();
		con.gridx = 0;
		// The button sits in grid row 4, spanning two columns and aligned right. It is stored in
		// the inherited field button. The results area goes below it in row 6, filling the width.
		con.gridy = 4;
		con.gridwidth = 2;
		con.anchor = GridBagConstraints.EAST;
		con.insets = new Insets(5, 1, 1, 5);
		button = new JButton(Resources.getString("Recalculate", getBundle()));
		component.add(button, con);

		con = new GridBagConstraints();
		con.anchor = GridBagConstraints.SOUTH;
		con.fill = java.awt.GridBagConstraints.HORIZONTAL;
		con.gridx = 0;
		con.gridy = 6;
		con.weighty = 0;
		con.gridwidth = 2;
		component.add(getResultsTextArea(), con);
	}

	@SuppressWarnings("unchecked")
	protected List getListOfNotNecessaryKeyWords()
	{
		return Arrays.asList(new String[]
		{ "class", "constructorClass", "selected", "title" });
	}

	@SuppressWarnings("unchecked")
	protected List getListOfNotNecessaryFieldNames()
	{
		// The path is dotted from the form's root record, so renaming a field in the data also
		// requires changing it here.
		return Arrays.asList(new String[]
		{ "spectrum.method.powSpectrumAlgorithm.info.isErrorRelative" });
	}

	protected void updateResults(Data result)
	{
		// The null check covers a results area that has not been created.
		if (getResultsTextArea() != null) getResultsTextArea().setData(result);
	}
}
