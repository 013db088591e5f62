package mipt.math.sys.num.over;

import mipt.math.function.ComplexFunction;
import mipt.math.function.array.DefaultVectorFunction;
import mipt.math.function.impl.PolynomialFunction;
import mipt.math.function.impl.spec.LegendrePolynomial;

/**
 * Legendre polynomial basis. Collection of calculated Legendre polynomials on a
 * fixed interval.
 * <br>
 * <br>If transformation function is introduced (that is interval is set), the resulting Function is presented as the result of composition.
 */
public class LegendrePolynomialBasis extends OrthogonalFunctionalBasis {

	/**
	 * Construct a basis of given length.
	 */
	public void setDegree(int n) {
		basis = new DefaultVectorFunction(n);

		for (int i = 0; i < n; i++) {
			// The transformation is built by initTransformationFunction when the interval is set.
			// Until then it is null and building the basis throws.
			if (transformation == null) {
				throw new IllegalStateException("WTF?");
			} else {
				basis.set(i, new ComplexFunction(new LegendrePolynomial(i),transformation));
			}
		}
	}
	
	/**
	 * Initializes the transformation function that transforms input interval into [-1; 1] segment
	 */
	protected void initTransformationFunction() {
		mipt.math.Number[] bounds = getIntervalBounds();
		
		//f(x) = A*x + B
		mipt.math.Number[] coefficients = new mipt.math.Number[2];
		
		//A = 2/(b-a)
		coefficients[1] = mipt.math.Number.createScalar(2.0).divide(bounds[1].copy().minus(bounds[0]));
		
		//B = -(b+a)/(b-a)
		coefficients[0] = bounds[1].copy().add(bounds[0]).divide(bounds[1].copy().minus(bounds[0])).minus();
		
		transformation = new PolynomialFunction(coefficients);
	}

	/**
	 * @return the type code of the Legendre basis
	 */
	public int getType() {
		return 5;
	}
	
	/**
	 * @return L_n
	 */
	public String printFunction(int nFunction) {
		// The printed name is only "L" with its index. Interval and transformation do not appear
		// in it.
		return new String("L"+nFunction);
	}
}
