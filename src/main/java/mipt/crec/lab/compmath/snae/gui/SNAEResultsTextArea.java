/*
 * Turns a result into text: the solution components wrapped to the owner's width, then the
 * iteration count and time, then the discrepancy and the q parameter.
 */
package mipt.crec.lab.compmath.snae.gui;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.ResourceBundle;

import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.parts.ResultsTextArea;

public class SNAEResultsTextArea extends ResultsTextArea {
	private static final String calcTime = "Calculation time",
		calcIteration = "A number of done iteration",
		calcAccuracy = "Current discrepancy", 
		falseСonvergenceParameterQ = "False convergence parameter q"
		,
		millisec = "millisec";

	public SNAEResultsTextArea(ResourceBundle bundle, Component owner) {
		super(bundle, owner);
	}

	protected void updateOutput() {
		if (result == null)
			return;

		final String[] solution = (String[])result.get("solution");
		String output = "";
		if (solution != null) {
			String sol = "";
			FontMetrics fontMetrics = getMetrics(owner);
			int currentLength = 0;
			String addition = null;
			int additionalLength = 0;
			// The wrap width is 80% of the owner's width, or 500 when the owner has not been laid
			// out yet.
			int length = ((owner.getWidth()==0)?(500):((int)(0.8*owner.getWidth())));
			// wrap the solution components into lines fitting the owner width
			for (int i=0; i<solution.length; i++) {
				addition = getVariableName() + (i+1) + " = " + solution[i] + "   ";
				if (fontMetrics == null) {
					additionalLength = addition.length()*12;
				} else 
					additionalLength = fontMetrics.stringWidth(addition);
				if (currentLength + additionalLength > length) {
					output += sol + ((currentLength==0)?(""):("\r\n"));
					sol = addition;
					currentLength = additionalLength;
				} else {
					sol += addition;
					currentLength += additionalLength;
				}
			}
			output += sol;
		}
		Integer iterationCount = result.getData("inexactitude").getInt("iterationCount");
		double calculationTime = result.getDouble("calculationTime");

		// A negative iteration count skips this line. Printing the time here sets it to -1, so the
		// final block does not print it again.
		if (iterationCount >= 0) {
			if (solution != null)
				output += "\r\n"; 
			output += bundle.getString(calcIteration) +": " + iterationCount +".";
			if (calculationTime >= 0) {
				output += "  " + bundle.getString(calcTime)
				+ ": " + ComputingDataModule.timeToString(calculationTime) + " " + bundle.getString(millisec) + ".";
				calculationTime = -1.;
			}
		}
		
			Double deviationValue = result.getData("inexactitude").getDouble("deviationValue");
			// The q value is shown only when the discrepancy is non-negative and is itself
			// non-negative.
			if (deviationValue >= 0) {
				output += "\r\n" + bundle.getString(calcAccuracy) + ": " + deviationValue;
			
			Double qValue = result.getData("inexactitude").getDouble("qValue");
			if (qValue >= 0) {
				output += ". " + bundle.getString("False convergence parameter q") + ": "
				+ qValue;
			}
			}
			
		
		// The time gets its own line only when the iteration line did not already include it.
		if (calculationTime >=0) {
			output += "\r\n" + bundle.getString(calcTime)
			+ ": "
			+ ComputingDataModule.timeToString(calculationTime)  + " " + bundle.getString(millisec) + ".";
		}
		setText(output);
	}
}
