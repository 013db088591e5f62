/*
 * Turns a solver result into text for the results area. The solution entries are wrapped into
 * lines about 80% as wide as the owner, followed by the iteration count, the current discrepancy
 * with its optional q, and the calculation time. updateOutput reads the inherited result record
 * and its "inexactitude" sub-record, then replaces the whole text with setText. A negative number
 * means the value is absent, so each part is written only when its value is zero or more.
 */
package mipt.crec.lab.compmath.slae.gui;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.ResourceBundle;

import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;

public class SLAEResultsTextArea extends ResultsTextArea
{
	/**
	 * These constants are resource bundle keys, not display text; bundle.getString turns each one
	 * into the shown label.
	 */
	private static final String calcTime = "Calculation time";
	private static final String calcIteration = "A number of done iteration";
	private static final String calcAccuracy = "Current discrepancy";
	private static final String falseСonvergenceParameterQ = "False convergence parameter q";

	private static final String millisec = "millisec";

	public SLAEResultsTextArea(ResourceBundle bundle, Component owner)
	{
		super(bundle, owner);
	}

	@Override
	protected void updateOutput()
	{
		if (result == null) return;
		String[] solution = (String[]) result.get("solution");
		String output = "";
		if (solution != null)
		{
			String sol = "";
			FontMetrics fontMetrics = getMetrics(owner);
			int currentLength = 0;
			String addition = null;
			int additionalLength = 0;
			// A width of 0 means the owner has not been laid out yet, so 500 pixels is used
			// instead; for an owner 600 wide the wrap width is 480.
			int length = (owner.getWidth() == 0 ? 500 : (int) (0.8 * owner.getWidth()));
			for (int i = 0; i < solution.length; i++)
			{
				addition = getVariableName() + (i + 1) + " = " + solution[i] + "   ";
				// Without font metrics, the width is estimated at 12 pixels per character, so "x1
				// = 0.5   " (11 chars) counts as 132.
				if (fontMetrics == null) additionalLength = addition.length() * 12;
				else additionalLength = fontMetrics.stringWidth(addition);
				// When the entry does not fit, the current line is flushed and the entry starts a
				// new one. If currentLength is 0, the first entry alone is too wide, so no empty
				// line or break is written.
				if (currentLength + additionalLength > length)
				{
					output += sol + (currentLength == 0 ? "" : "\r\n");
					sol = addition;
					currentLength = additionalLength;
				}
				else
				{
					sol += addition;
					currentLength += additionalLength;
				}
			}
			// The last line is appended without a trailing break.
			output += sol;
		}
		Integer iterationCount = result.getData("inexactitude").getInt("iterationCount");
		double calculationTime = result.getDouble("calculationTime");
		if (iterationCount >= 0)
		{
			// A line break is needed only when solution lines come before.
			if (solution != null) output += "\r\n";
			output += bundle.getString(calcIteration) + ": " + iterationCount + ".";
			if (calculationTime >= 0)
			{
				output += "  " + bundle.getString(calcTime) + ": ";
				output += ComputingDataModule.timeToString(calculationTime) + " " + bundle.getString(millisec) + ".";
				// Resetting to -1 stops the block at the end from printing the time again. The
				// time goes on the iteration line when there is a count, and on its own last line
				// otherwise.
				calculationTime = -1; // Write it once
			}
		}
		Double deviationValue = result.getData("inexactitude").getDouble("deviationValue");
		if (deviationValue >= 0)
		{
			output += "\r\n" + bundle.getString(calcAccuracy) + ": " + deviationValue;
			Double qValue = result.getData("inexactitude").getDouble("qValue");
			// q is shown only next to a discrepancy that is not negative.
			if (qValue >= 0)
			{
				output += ". " + bundle.getString(falseСonvergenceParameterQ) + ": " + qValue;
			}
		}
		if (calculationTime >= 0)
		{
			output += "\r\n" + bundle.getString(calcTime) + ": ";
			output += ComputingDataModule.timeToString(calculationTime) + " " + bundle.getString(millisec) + ".";
		}
		setText(output);
	}
}
