/*
 * Parses (ln(x0)+x1/x2)/30 with 26-digit big-number elements, binds x0, x1 and x2, and prints the
 * value. The result is about 0.0476, since ln(2.718281828) is nearly 1 and 3/7 is about 0.4286.
 */
package mipt.math.arg.func.formula;

import mipt.math.BigNumber;
import mipt.math.ScalarNumber;
import mipt.math.function.set.BigDependenceElements;

class Test
{
	public static void main(String[] args) 
	{
		FormulaDependenceAnalyzer f = new FormulaDependenceAnalyzer();
		
		int precision = 26;
		
		// Output shows five digits beyond the working precision.
		ScalarNumber.getFormat().setMaximumFractionDigits(precision+5);
			
		f.setElements(new BigDependenceElements(precision));
			
		f.setFormula("(ln(x0)+x1/x2)/30");
			
		f.getDependence().
			setArgumentValue("x0", new BigNumber(2.718281828,precision));
			
		f.getDependence().
			setArgumentValue("x1", new BigNumber(3.0,precision));
			
		f.getDependence().
			setArgumentValue("x2", new BigNumber(7.0,precision));
			
		mipt.math.Number result = f.getDependence().getValue();
			
		System.out.println(result);
	}
}
