/*
 * Samples a chosen interpolation method, and optionally the function it approximates, on a uniform
 * plotting grid. The constructor converts the nodes to the factory's number type, hands them to
 * the method and prepares it. It also prepares a separate LagrangeMethod over the same nodes,
 * which supplies the Lebesgue function. calculate must run before the getters, which until then
 * return null. Any interval the method needs must be set on it before construction, because
 * prepareData runs here and the Lagrange helper copies that interval.
 */
package mipt.crec.lab.compmath.interp.math;

import mipt.crec.lab.compmath.interp.math.methods.AbstractMethod;
import mipt.crec.lab.compmath.interp.math.methods.LagrangeMethod;
import mipt.math.Number;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public class Interpolator {

	private AbstractMethod method;
	private DependenceFunction function;
	private MathFactory factory;
	/**
	 * Nodes as {x, y} rows; without an interval, the first and last rows give the plot range.
	 */
	private Double dots[][];
	/**
	 * Number of grid intervals; the grid holds plotPoints + 1 points.
	 */
	private int plotPoints;
	private Double[] interval;
	LagrangeMethod lm;

	private Number[] xs;
	private Number[] interpY;
	private Number[] errorY;
	private Number[] lebesgueY;

	private Number maxError = null;
	private Number maLebesgue = null;

	/**
	 * Конструктор класса для "соединения" интерполирующей функции и множества
	 * узлов и их значений
	 * 
	 * @param method
	 *            - интерполирующая функция
	 * @param factory
	 *            - фабрика, определяющая точность вычислений
	 * @param function
	 *            - интерполируемая функция*/
	public Interpolator(AbstractMethod method, MathFactory factory,
			DependenceFunction function, Double dots[][], Double[] interval,
			int plotPoints, final int gridType) {
		this.method = method;
		this.factory = factory;
		this.dots = dots;
		this.plotPoints = plotPoints;
		this.interval = interval;
		this.function = function;
		// Preparation happens once here, so later calcValue calls in calculate rely on it.
		method.setDots(convertDots(dots));
		method.prepareData();

		lm = initLagrangeMethod();

	}

	private Number[][] convertDots(Double[][] dots) {
		if (dots == null)
			return null;
		Number[][] result = new Number[dots.length][2];
		for (int i = 0; i < dots.length; i++) {
			for (int j = 0; j < dots[0].length; j++) {
				result[i][j] = factory.createNumber(dots[i][j]);
			}
		}
		return result;
	}

	/** Собственно расчет интерполяционной функции */
	public void calculate() {

		// With no nodes the result arrays are empty and no maxima are computed.
		if(dots == null || dots.length == 0){
			xs = new Number[0];
			interpY = new Number[0];
			errorY = new Number[0];
			return;
		}
		
		xs = prepareXs();

		interpY = new Number[1 + plotPoints];
		errorY = new Number[1 + plotPoints];
		lebesgueY = new Number[1 + plotPoints];
		// The error is tracked only when a function to compare against is given, with the maximum
		// seeded by createConstant of the first grid x.
		if (function != null)
			maxError = Number.createConstant(xs[0], false);
		for (int i = 0; i < xs.length; i++) {
			interpY[i] = method.calcValue(xs[i]);
			// Lebesgue values always come from the Lagrange helper, whichever method is chosen;
			// the null check makes the first value the initial maximum, and copies keep the maxima
			// apart from the arrays.
			lebesgueY[i] = lm.calcLebesgueValue(xs[i]);
			if (maLebesgue == null || maLebesgue.compareTo(lebesgueY[i]) < 0)
				maLebesgue = lebesgueY[i].copy();
			if (function != null) {
				errorY[i] = calcDotError(xs[i], interpY[i]);
				if (maxError.compareTo(errorY[i]) < 0)
					maxError = errorY[i].copy();
			}
		}

	}

	private LagrangeMethod initLagrangeMethod() {
		LagrangeMethod lm = new LagrangeMethod();
		lm.setInterval(method.getInterval());
		lm.setDots(convertDots(dots));
		lm.prepareData();
		return lm;
	}

	/**
	 * Подготавливает массив со значениями Х для построения графика интерполяции
	 */
	private Number[] prepareXs() {
		Number[] arr = (Number[]) null;
		Double a = dots[0][0];
		Double b = dots[dots.length - 1][0];
		// An explicit interval overrides the range spanned by the first and last nodes.
		if (interval != null) {
			a = interval[0];
			b = interval[1];
		}
		arr = new Number[1 + plotPoints];
		arr[0] = factory.createNumber(a);
		arr[plotPoints] = factory.createNumber(b);
		// Step dx = (b - a) / plotPoints; for a = 0, b = 1, plotPoints = 4 the grid is 0, 0.25,
		// 0.5, 0.75, 1. Both ends are created directly, so the last point is exactly b.
		Number dx = Number.minus(arr[plotPoints], arr[0]).mult(1.0 / plotPoints);
		for (int i = 1; i < plotPoints; i++)
			arr[i] = dx.copy().mult(i).add(arr[0]);
		return arr;
	}

	/** Возвращает массив вычисленных значений ошибки интерполяции */
	public final Number[] getErrorY() {
		return errorY;
	}

	/** Возвращает массив вычисленных значений интерполирующей функции */
	public final Number[] getInterpY() {
		return interpY;
	}

	/** Возвращает массив значений аргумента интерполируемой функции */
	public final Number[] getXs() {
		return xs;
	}

	public final Number[] getLebesgueY() {
		return lebesgueY;
	}

	public final Number getMaxLebesgue() {
		return maLebesgue;
	}

	/** Возвращает максимальную величину ошибки интерполяции */
	public final Number getMaxError() {
		return maxError;
	}

	/**
	 * Absolute error |f(x) - y|, negating the difference when it is below zero; needs a non-null
	 * function.
	 */
	public Number calcDotError(Number x, Number y) {
		Number err = function.calc(x).minus(y);
		return err.compareTo(0.0) < 0 ? err.setMinus() : err;
	}
}
