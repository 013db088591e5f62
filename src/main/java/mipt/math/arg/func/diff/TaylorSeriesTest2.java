/*
 * Runs the same comparison as the base test through TaylorSeries2, with order 10 and x = 3*pi/2.
 * Direction -1 is a plain reverse sum, so shouldHandleInSuper sends every step to the parent
 * classes.
 */
package mipt.math.arg.func.diff;

import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

class TaylorSeriesTest2 {
	
	public static void main(String[] args) {
		TaylorSeries taylorSeries = new TaylorSeries2();
		
		Dependence d = FormulaDependenceAnalyzer.getDependence("cos(x)");
		
		taylorSeries.setFunction(d);
		
		taylorSeries.addVariableForZero("x");
		
		taylorSeries.setOrder(10);
		// -1 is summed by TaylorSeries itself; 0, 2 or -2 would use the Horner or one-sign modes.
		taylorSeries.setSumDirection(-1);
		
		System.out.println(taylorSeries.getFunction());
		System.out.println(taylorSeries.getSeries());
		System.out.println(taylorSeries.getExactSeries());
		
		Number arg = Number.createScalar(3*Math.PI/2);
		System.out.println("x = " + arg.doubleValue());
		
		d.setArgumentValue("x", arg);
		System.out.println(d.toString() + " = " + d.getValue().doubleValue());

		taylorSeries.getSeries().setArgumentValue("x", arg);
		System.out.println("Dependence result sum: " + taylorSeries.getSeries().getValue().doubleValue());
		
		// true declares that (x-x0) is positive at the evaluation point; calcSeriesSum enforces
		// this only in the one-sign directions.
		TaylorSeries.FactorsResult result = new TaylorSeries2.FactorsResult2(true);
		taylorSeries.formSeries(result);
		System.out.println("Factors result sum: " + result.calcSeriesSum(arg).doubleValue());
		
		System.out.println("Number result sum: " + taylorSeries.getSeriesSum(arg).doubleValue());
	}
}
