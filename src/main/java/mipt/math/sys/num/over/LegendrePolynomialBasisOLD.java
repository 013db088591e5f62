package mipt.math.sys.num.over;

import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.arg.func.formula.simplification.FormulaSimplifier;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.array.DefaultVectorFunction;

/**
 * Legendre polynomial basis. Collection of calculated Legendre polynomials on a
 * fixed interval in a form of Dependence.
 */
public class LegendrePolynomialBasisOLD extends OrthogonalFunctionalBasis {

	/**
	 * Construct a basis of given length.
	 */
	public void setDegree(int n) {
		basis = new DefaultVectorFunction(n);

		// On [-1;1] Legendre polynomials are just like that:
		basis.set(0, new DependenceFunction("x^0"));
		basis.set(1, new DependenceFunction("x^1"));
		// and the new ones can be calculated using a recurrent formula

		String stringLegendrePolynomial = new String();
		// Uses (i+1)P(i+1) = (2i+1)x P(i) - i P(i-1), building entry i+1 from the two before it.
		// For i = 1 this gives 3/2*x^2 - 1/2.
		for (int i = 1; i < n - 1; i++) {
			stringLegendrePolynomial = "("
					+ "2*" + i + "+1"
					+ ")/("
					+ i
					+ "+1)*"
					+ "x"
					+ "*("
					+ basis.get(i).toString()
					+ ")-"
					+ i 
					+ "/("
					+ i
					+ "+1)*("
					+ basis.get(i - 1).toString() 
					+ ")";

			DefaultDependence dependenceLegendrePolynomial = (DefaultDependence) FormulaDependenceAnalyzer
					.getDependence(stringLegendrePolynomial);
			
			FormulaSimplifier simplifier = new FormulaSimplifier();

			String tempString = simplifier.simplify(dependenceLegendrePolynomial).toString();
			tempString.replace("х", "x");
			dependenceLegendrePolynomial = (DefaultDependence) FormulaDependenceAnalyzer
					.getDependence(tempString);
			
			if(isDebugMode()){
				System.out.println("Legendre polynomial of order "+(i+1)+"is:");
				System.out.println(dependenceLegendrePolynomial);
			}

			basis.set(i + 1, new DependenceFunction(dependenceLegendrePolynomial));
		}
		
		// The substitution runs only after the recurrence, because the recurrence needs the
		// polynomials on [-1;1]. Each x becomes 2/(b-a)*x-(b+a)/(b-a).
		for (int i = 0; i < n; i++){
			
			
			stringLegendrePolynomial = basis.get(i).toString();
			
			stringLegendrePolynomial = stringLegendrePolynomial.replace("x",
					"(2/("
							+ getIntervalBounds()[1].toString()
							+ "-("
							+ getIntervalBounds()[0].toString()
							+ "))*x-("
							+ getIntervalBounds()[1].toString()
							+ "+("
							+ getIntervalBounds()[0].toString()
							+ "))/("
							+ getIntervalBounds()[1].toString()
							+ "-("
							+ getIntervalBounds()[0].toString() + ")))");
			
			if(isDebugMode()){
				System.out.println("");
				System.out.println("The replaced string for order "+i+"is:");
				System.out.println(stringLegendrePolynomial);
			}
			
			basis.set(i, new DependenceFunction(stringLegendrePolynomial));
		}
	}

	/**
	 * @return the type code of the Legendre basis
	 */
	public int getType() {
		return 5;
	}
	
	/**
	 * Creates no transformation for this kind of basis
	 */
	public void initTransformationFunction() {
		
	}
}
