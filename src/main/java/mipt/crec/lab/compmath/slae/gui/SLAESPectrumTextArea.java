/*
 * Shows how long the spectrum-related calculations took. setData passes only the "spectrum"
 * sub-record to the base class, so updateOutput reads the four timing keys from that record. Any
 * time of -1 or less is skipped. The spectrum and property times share the first line, separated
 * by ". ", and the norm and condition-number times go on a second line.
 */
package mipt.crec.lab.compmath.slae.gui;

import java.awt.Component;
import java.util.ResourceBundle;

import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;

public class SLAESPectrumTextArea extends ResultsTextArea
{
	public SLAESPectrumTextArea(ResourceBundle bundle, Component owner)
	{
		super(bundle, owner);
	}

	@Override
	public void setData(Data result)
	{
		// The incoming result must not be null and must hold a "spectrum" record, because getData
		// is called on it here.
		super.setData(result.getData("spectrum"));
	}

	@Override
	protected String getTitle()
	{
		return Resources.getString("times", bundle);
	}

	protected void updateOutput()
	{
		if (result == null) return;

		String output = "";
		double value = result.getDouble("spectrumTime");
		if (value > -1) output += bundle.getString("Spectrum calculation time") + ": "
				+ ComputingDataModule.timeToString(value) + " " + bundle.getString("millisec");
		value = result.getDouble("propertyTime");
		if (value > -1) output += (output.length() == 0 ? "" : ". ") + bundle.getString("Property calculation time")
				+ ": " + ComputingDataModule.timeToString(value) + " " + bundle.getString("millisec");
		value = result.getDouble("normaTime");
		// The break is written only if something came before. With only the norm and condition
		// times present, the output is one line: "Norma ...: t1 millisec. Condition ...: t2
		// millisec".
		if (value > -1) output += (output.length() == 0 ? "" : "\r\n") + bundle.getString("Norma calculation time")
				+ ": " + ComputingDataModule.timeToString(value) + " " + bundle.getString("millisec");
		value = result.getDouble("conditionNumberTime");
		if (value > -1) output += (output.length() == 0 ? "" : ". ")
				+ bundle.getString("Condition number calculation time") + ": "
				+ ComputingDataModule.timeToString(value) + " " + bundle.getString("millisec");

		setText(output);
	}
}
