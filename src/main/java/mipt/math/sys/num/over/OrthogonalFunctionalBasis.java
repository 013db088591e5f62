package mipt.math.sys.num.over;

import mipt.math.function.Function;

/**
 * Basis with orthogonality on fixed interval [a;b].
 * <br>
 * For single dependence function it uses transformation function.
 */
public abstract class OrthogonalFunctionalBasis extends FunctionalBasis {
	// the interval on which the basic functions are orthogonal
	protected mipt.math.Number[] interval;
	
	//if interval setted, true interval bounds are replaced inside the dependence
	protected Function transformation;
	
	public OrthogonalFunctionalBasis() {
		interval = null;
		transformation = null;
	}
	
	/**
	 * Sets Interval on which Functional Basis is orthogonal.
	 */
	public final void setIntervalBounds(mipt.math.Number a, mipt.math.Number b) {
		// some interval checking can be needed, a!=b, a!=neg_inf, etc.
		
		if (isDebugMode()){
			System.out.println("");
			System.out.println("The interval of interpolating is:");
			System.out.println("[" + a.toString() + " " + b.toString() + "]");
		}
		
		interval = new mipt.math.Number[2];
		interval[0] = a;
		interval[1] = b;
		
		// The transformation is rebuilt before the basis, because setDegree in subclasses reads
		// it.
		initTransformationFunction();
		
		// An existing basis is rebuilt at the same size for the new interval. Before the first
		// setDegree nothing is built.
		if (basis != null) {
			setDegree(basis.size());
		}
	}
	
	/**
	 * Initializes the transformation function, that is combined with dependence to create a function on a given interval
	 */
	protected void initTransformationFunction() {
		//By default creates no transformation
	}

	/**
	 * Returns Interval on which Functional Basis is orthogonal.
	 */
	public final mipt.math.Number[] getIntervalBounds() {
		if (interval == null) {
			throw new IllegalStateException("The interval of interpolation " +
					"is not set. Orthogonal polynomials cannot be calculated " +
					"without it.");
		}
		
		return interval;
	}
}
