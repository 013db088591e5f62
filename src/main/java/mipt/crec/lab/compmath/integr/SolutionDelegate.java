/*
 * Computes a definite integral for the solution module and exposes the result and the plot series
 * by index. prepare reads the problem, improper-point, algorithm, accuracy and number settings
 * from the data tree, picks a quadrature method and sets the end points of the uniform sample grid
 * xs; compute then fills the interior grid points and runs the method. The getters read the
 * method's integral, error, iteration count and point lists, so prepare and compute must run
 * first. While the method has no integral, the main value and error getters return the incomplete
 * marker.
 */
package mipt.crec.lab.compmath.integr;

import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.common.dataview.NumberOptionsFormCreator;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.ComputingGraphDataModule;
import mipt.crec.lab.compmath.ThreadComputingDelegate;
import mipt.crec.lab.compmath.integr.math.AbstractIntegrMethod;
import mipt.crec.lab.compmath.integr.math.RectangleMethod;
import mipt.crec.lab.compmath.integr.math.SimpsonMethod;
import mipt.crec.lab.compmath.integr.math.TrapeziumMethod;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public class SolutionDelegate
	extends ThreadComputingDelegate
{
	public final Number getMainError() {
		if (isComputingIncomplete()) {
			return ComputingGraphDataModule.createIncompleteMainValue();
		}
		else {
			return method.getError();
		}
	}

	public final Object getMainSolution() {
		if (isComputingIncomplete()) {
			return ComputingGraphDataModule.createIncompleteMainValue();
		}
		else {
			return method.getIntegral();
		}
	}
	
	public void storeResult(MutableData resultData, boolean incomplete) {
	}

	/**
	 * Completeness is judged only by whether the method has produced an integral; a null integral
	 * counts as incomplete.
	 */
	protected final boolean isComputingIncomplete() {
		if (method.getIntegral() == null) {
			return true;
		}
		else return false;
	}

	public final int getIterationCount() {
		return method.getIterationCount();
	}

//================= get graph plots ==========================
	public final int getPointCount() {
		return xs.length;
	}
	public final int getHPointCount() {
		return method.getXsH().size();
	}
	public final int getDiffPointCount() {
		return method.getXsDiff().size();
	}
	public final int getDepPointCount() {
		return method.getDep().size();
	}

// by index =============================================
	public final Number getArgument(int index) {
		return xs[index];
	}

	public final Number getHArgument(int index) {
		return (Number)method.getXsH().get(index);
	}

	public final Number getDiffArgument(int index) {
		return (Number)method.getXsDiff().get(index);
	}

	public final Number getDepArgument(int index) {
		// Each dependence entry pairs a step with an error value; this returns the step as the x
		// coordinate of the error-versus-step plot.
		return ((AbstractIntegrMethod.Dependence)method.getDep().get(index)).step;
	}
	
	public String number2string(Number num, boolean error) {
		// Error values keep the inherited formatting; all other numbers use the data module's
		// shared formatting.
		if(error) return super.number2string(num, error);
		else return ComputingDataModule.numberToString(num);
	}

//================= PROBLEM ==========================

private DependenceFunction function;
public DependenceFunction getFunction() {
	if(function == null) {
		// Created once and reused; prepare calls getFunction before passing the function field to
		// a method constructor, so the field is never null there and later prepares only swap its
		// dependence.
		function = new DependenceFunction() {
			public Number calc(Number x) {
				// the redefined value replaces the function at the break point
				if(defineFunctinValue && xFunctinValue.equals(x))
					return yFunctinValue;
				else return super.calc(x);
			}
		};
	}
	return function;
}

private boolean defineFunctinValue = false;
private Number xFunctinValue, yFunctinValue;

public void prepare(Data data, MathFactory factory, ComputingListener listener) throws RuntimeException {
	Dependence d = factory.createDependence(data.getData("problem").getString("function"));
	getFunction().setDependence(d);
	defineFunctinValue = data.getData("improper").getBoolean("defineValue");

	xFunctinValue = factory.createNumber(data.getData("improper").getDouble("xValue"));
	yFunctinValue = factory.createNumber(data.getData("improper").getDouble("yValue"));

	Double[] xInterval = (Double[])data.getData("problem").get("xInterval");
	
	// Method code 1 selects the trapezium rule and 2 Simpson's rule; 0 and any other value fall
	// back to the rectangle method.
	int methodNo = data.getData("algorithm").getInt("method");
	
	switch(methodNo) {
	case 1:
		method = new TrapeziumMethod(factory, function); break;
	case 2:
		method = new SimpsonMethod(factory, function); break;
	case 0: default:
		method = new RectangleMethod(factory, function); break;
	}

	// These limits are static, so the values set here apply to every method instance, not only the
	// one just created.
	AbstractIntegrMethod.MAX_POINT_TO_PLOT = data.getInt("plotPoints");
	double min1 = data.getData("algorithm").getDouble("minStep");
	int digits = NumberOptionsFormCreator.getDigits(data.getData("number"));
	// The minimum step is the larger of the configured minimum and one unit in the last shown
	// digit; for example minStep 1e-6 with 4 digits gives max(1e-6, 1e-4) = 1e-4.
	double min2 = Math.pow(10, -digits);
	AbstractIntegrMethod.MIN_STEP = Math.max(min1, min2);

	method.setStep0(factory.createNumber(
			data.getData("algorithm").getDouble("step")));
	method.setXInterval(xInterval);
	method.setE(data.getData("accuracy").getDouble("tolerance"));
	method.setStepType(data.getData("accuracy").getInt("stepType"));
	method.setCalculationType(data.getData("accuracy").getInt("calculationType"));

	// The grid has plotPoints+1 nodes, that is plotPoints intervals; only the two ends are set
	// here and compute fills the interior.
	xs = new Number[data.getInt("plotPoints")+1];
	xs[0] = factory.createNumber(xInterval[0]);
	xs[xs.length-1] = factory.createNumber(xInterval[1]);
}

protected Number[] xs;
public void compute() throws RuntimeException {
	int n = xs.length-1;
	// For example, interval [0, 2] with 4 plot points gives n = 4, dx = 0.5 and interior nodes
	// 0.5, 1.0, 1.5; dx is copied before scaling so each node starts from the unscaled step.
	Number dx = Number.minus(xs[n], xs[0]).mult(1./n);
	for(int i=1; i<n; i++) {
		xs[i] = dx.copy().mult(i).add(xs[0]);
	}
	
	method.calculate();
	
}

private AbstractIntegrMethod method;

public final Number getFunctionValue(int index) {
	// Evaluated through the wrapper function, so a grid node equal to the break point shows the
	// redefined value.
	return getFunction().calc(xs[index]);
}
public final Number getHFunctionValue(int index) {
	return (Number)method.getYsH().get(index);
}
public final Number getDiffFunctionValue(int index) {
	return (Number)method.getYsDiff().get(index);
}
public final Number getDepFunctionValue(int index) {
	return ((AbstractIntegrMethod.Dependence)method.getDep().get(index)).error;
}
public final void calculateDepFuncPoints() {
	// The error-versus-step series is filled only when its list is empty, so repeated calls reuse
	// the first result.
	if(method.getDep().isEmpty())
		method.fillDependenceErrorOfStep();
}
}
