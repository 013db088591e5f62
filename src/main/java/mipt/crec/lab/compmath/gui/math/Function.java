/*
 * Builds a table of (x, f(x)) rows for a formula parsed from a function name, with nodes over
 * xInterval on one of five grid types. The constructor skips parsing for the two special names
 * PIECEWISE_LINEAR and E_i_x, and also leaves the function null when parsing fails.
 * calcAllDataAsDouble needs setCountNode and setXInterval first, and it returns an empty table
 * while the function, count or interval is missing.
 */
package mipt.crec.lab.compmath.gui.math;

import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

public class Function {

	/**
	 * Integer codes for setGridType, compared one by one in calcAllDataAsDouble.
	 */
	public static class GridType {
		public static int UNIFORM = 0;
		public static int ZERO_CHEBYSHEV = 1;
		public static int EXTREMUM_CHEBYSHEV = 2;
		public static int UNIFORM_EVEN_TRIGONOMETRIC = 3;
		public static int UNIFORM_ODD_TRIGONOMETRIC = 4;
	}

	public static String PIECEWISE_LINEAR = "\u043a\u0443\u0441\u043e\u0447\u043d\u043e-\u043b\u0438\u043d\u0435\u0439\u043d\u0430\u044f";
	public static String E_i_x = "e(i,x)";

	private int gridType = GridType.UNIFORM;

	private Dependence function = null;
	private String functionName;
	private Integer eI;
	private Double piecewiseLinearTg;
	private Double[] xInterval;
	private Integer countNode;

	public Function(String functionName) {
		this.functionName = functionName;
		try {
			if (!PIECEWISE_LINEAR.equals(functionName) && !E_i_x.equals(functionName)) {
				// First, a |...| pair is rewritten to abs(...). A parse error is printed and
				// leaves function null.
				functionName = checkFunction(functionName);
				function = FormulaDependenceAnalyzer.getDependence(functionName);
			}
		}
		catch (IllegalArgumentException iae) {
			System.out.println("Incorrect function name = " + this.functionName + "    Exception:" + iae.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Double[][] calcAllDataAsDouble() {

		if (!argumentCorrect())
			return new Double[0][];

		int n = countNode.intValue();
		Double[][] res = null;

		if (gridType == GridType.UNIFORM) {
			res = new Double[n][2];

			// Evenly spaced nodes. For [0, 1] with n = 5, dx is 0.25, giving 0, 0.25, 0.5 and
			// 0.75. The last node is then set to the interval end itself, so it carries no
			// rounding error.
			double dx = (xInterval[1].doubleValue() - xInterval[0].doubleValue()) / (n - 1);
			for (int i = 0; i < n - 1; i++) {
				double tmpa = xInterval[0].doubleValue() + dx * i;
				res[i][0] = new Double(tmpa);
			}

			res[n - 1][0] = xInterval[1];
		} else if (gridType == GridType.ZERO_CHEBYSHEV) {
			res = calcZeroChebyshevGrid(n, xInterval[0].doubleValue(), xInterval[1].doubleValue());
		} else if (gridType == GridType.EXTREMUM_CHEBYSHEV) {
			res = calcExremumChebyshevGrid(n, xInterval[0].doubleValue(), xInterval[1].doubleValue());
		} else if (gridType == GridType.UNIFORM_EVEN_TRIGONOMETRIC) {
			res = calcEvenTrigonometric(n, xInterval[0].doubleValue(), xInterval[1].doubleValue());
		} else if (gridType == GridType.UNIFORM_ODD_TRIGONOMETRIC) {
			res = calcOddTrigonometric(n, xInterval[0].doubleValue(), xInterval[1].doubleValue());
		}

		// The second column holds f at each node, or NaN where evaluation fails.
		for (int i = 0; i < n; i++) {
			res[i][1] = new Double(calcValue(res[i][0].doubleValue()));
		}

		return res;
	}

	public static Double[][] calcEvenTrigonometric(int n, double a, double b) {
		Double[][] arr = new Double[n][2];

		// Gives the midpoints of n equal subintervals. For a = 0, b = 1 and n = 2, var is 0.25 and
		// the nodes are 0.25 and 0.75.
		double var = 1.0 * (b - a) / (2 * n);
		for (int m = 0; m < n; m++) {
			double value = a + var * (2 * m + 1);
			arr[m][0] = new Double(value);
		}

		return arr;
	}

	public static Double[][] calcOddTrigonometric(int n, double a, double b) {
		Double[][] arr = new Double[n][2];

		// Gives the left ends of n equal subintervals, so b itself is excluded. For a = 0, b = 1
		// and n = 4, the nodes are 0, 0.25, 0.5 and 0.75.
		double var = 1.0 * (b - a) / n;
		for (int m = 0; m < n; m++) {
			double value = a + var * m;
			arr[m][0] = new Double(value);
		}

		return arr;
	}

	public static Double[][] calcZeroChebyshevGrid(int n, double a, double b) {
		Double[][] arr = new Double[n][2];
		double value;
		Dependence func = FormulaDependenceAnalyzer.getDependence("cos(x)");
		// Cosine falls over (0, pi), so filling from the last index down gives ascending nodes.
		// For n = 2 on [-1, 1], about 0.707 goes to index 1 and -0.707 to index 0.
		for (int k = 0, l = n - 1; k < n; k++, l--) {
			value = calcValue(func, Math.PI * (k + 0.5) / n);
			value = mapChebyshev2Real(value, a, b);
			arr[l][0] = new Double(value);
		}

		return arr;
	}

	public static Double[][] calcExremumChebyshevGrid(int n, double a, double b) {
		Double[][] arr = new Double[n][2];
		double value;
		Dependence func = FormulaDependenceAnalyzer.getDependence("cos(x)");

		// Nodes at cos(pi*k/(n-1)) include both interval ends. For n = 3 on [0, 2], the nodes are
		// 0, about 1, and 2, in ascending order.
		for (int k = 0, c = n - 1, l = n - 1; k < n; k++, l--) {
			value = calcValue(func, Math.PI * k / c);
			value = mapChebyshev2Real(value, a, b);
			arr[l][0] = new Double(value);
		}

		return arr;
	}

	public static double mapChebyshev2Real(double chebValue, double a, double b) {
		// Maps -1 to a and 1 to b. For a = 2 and b = 6, 0 maps to 4.
		return 1.0 / 2 * (chebValue * (b - a) + b + a);
	}

	public static mipt.math.Number mapReal2Chebyshev(mipt.math.Number realValue, double a, double b) {
		mipt.math.Number clone = realValue.copy();
		// Inverse of mapChebyshev2Real: it takes a to -1 and b to 1. For a = 2 and b = 6, 4 maps
		// to 0.
		return clone.mult(2.0).add(-a - b).mult(1.0 / (b - a));
	}

	public static double mapReal2Chebyshev(double realValue, double a, double b) {
		return (2.0 * realValue - a - b) / (b - a);
	}

	public double calcValue(double argValue) {
		return calcValue(function, argValue);
	}

	/**
	 * Binds the argument "x" and evaluates. A null function, or an exception during evaluation,
	 * gives NaN, and the exception is printed.
	 */
	public static double calcValue(Dependence function, double argValue) {
		if (function == null)
			return Double.NaN;

		try {
			function.setArgumentValue("x", mipt.math.Number.createScalar(argValue));
			return function.getValue().doubleValue();
		} catch (IllegalStateException ise) {
			System.out.println("Function(" + argValue + "): " + function.toString() + "    Exception:" + ise.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return Double.NaN;
	}

	public static String checkFunction(String function) {
		String newFunctionName = null;

		int pos = -1;
		// Only the first pair of bars is changed, so "|x|*|y|" becomes "abs(x)*|y|". A single bar
		// leaves the text as it is.
		if ((pos = function.indexOf('|')) >= 0) {
			int pos2 = function.indexOf('|', pos + 1);
			if (pos2 >= 0) {
				StringBuffer buf = new StringBuffer(function);

				// The closing bar is replaced first, because putting four characters at pos would
				// shift pos2 out of place.
				buf.replace(pos2, 1 + pos2, ")");
				buf.replace(pos,  1 + pos, "abs(");

				newFunctionName = buf.toString();
			}
		}
		return (newFunctionName != null) ? newFunctionName : function;
	}

	private boolean argumentCorrect() {
		if (function == null) {
			return false;
		}
		// The node count must be positive, so zero or a negative count gives an empty table.
		if (countNode == null || countNode.doubleValue() <= 0) {
			return false;
		}
		if (xInterval == null) {
			return false;
		}
		return true;
	}
	public Integer getCountNode() {
		return countNode;
	}
	public void setCountNode(Integer countNode) {
		this.countNode = countNode;
	}
	public Integer getEI() {
		return eI;
	}
	public void setEI(Integer ei) {
		eI = ei;
	}
	public Double getPiecewiseLinearTg() {
		return piecewiseLinearTg;
	}
	public void setPiecewiseLinearTg(Double piecewiseLinearTg) {
		this.piecewiseLinearTg = piecewiseLinearTg;
	}
	public Double[] getXInterval() {
		return xInterval;
	}
	public void setXInterval(Double[] interval) {
		xInterval = interval;
	}
	public void setGridType(int gridType) {
		this.gridType = gridType;
	}
}
