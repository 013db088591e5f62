/*
 * Parses sin(x*y^2) and prints it without digit grouping or a forced decimal separator. It then
 * takes the derivative with respect to y twice, feeding the first derivative back in to get the
 * second.
 */
package mipt.math.arg.func.diff;

import java.text.DecimalFormat;

import mipt.math.ScalarNumber;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

class Test {
	
    public static void main(String[] args) {
		FormulaDependenceAnalyzer f = new FormulaDependenceAnalyzer();
		f.setFormula("sin(x*y^2)");
		
		DecimalFormat format = new DecimalFormat();
		format.setGroupingUsed(false);
		format.setDecimalSeparatorAlwaysShown(false);
		ScalarNumber.setFormat(format);

		System.out.println(f.getDependence());
		
		DependenceDifferentiator diff = new DependenceDifferentiator();
		// The cast is needed because setDependence takes a DefaultDependence while getDependence
		// returns a broader type.
		diff.setDependence((DefaultDependence)f.getDependence());
		diff.setVarName("y");
		diff.setCreatePowFunction(true);
		DefaultDependence result = diff.getDerivativeDependence();
		System.out.println(result);
		// Reusing the same differentiator with its result keeps y as the variable, so the next
		// call gives the second derivative.
		diff.setDependence(result);
		result = diff.getDerivativeDependence();
		System.out.println(result);
    }
}
