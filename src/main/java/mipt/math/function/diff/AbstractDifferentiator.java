package mipt.math.function.diff;

import mipt.math.Number;
import mipt.math.function.Function;
import mipt.math.function.MultiFunction;

/**
 * Абстрактный базовый класс для дифференциаторов.
 * Частные производные вычисляются через производную функции
 * одной переменной.
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public abstract class AbstractDifferentiator implements Differentiator
{
	/**
	 * Порядок дифференцирования.
	 */
	protected int order = -1;

	/**
	 * Смещения узлов (в шагах h), по которым происходит вычисление производной:
	 * значения берутся в точках x + h*indices[i].
	 */
	protected double[] indices;
	
	// функция для частного дифференцирования
	protected PartialFunction partFunc;
	
	/**
	 * Функция для частного дифференцирования.
	 * Одна координата в многомерной функции как в параметре меняется,
	 * остальные остаются постоянными.
	 */
	public static class PartialFunction implements Function {
		private MultiFunction func;
		private Number[] xs;
		private int index;
		/** Инициализирует функцию. */
		public final void init(MultiFunction func, Number[] xs) {
			this.func = func;
			this.xs = xs;
		}
		/** Устанавливает индекс меняющейся координаты. protected final */
		protected final void setVariableIndex(int index) {
			this.index = index;
		}
		//@see mipt.math.function.Function#calc(mipt.math.Number)
		public Number calc(Number x) {
			// The caller's coordinate array is changed in place for the call and restored
			// afterwards, so the same xs can be reused for the next coordinate or component.
			Number temp = xs[index];
			xs[index] = x;
			Number result = func.calc(xs);
			xs[index] = temp; // на будущее
			return result;
		}
	}
	
	/** Пустой конструктор. */
	public AbstractDifferentiator() {
	}

	/** Конструктор. */
	public AbstractDifferentiator(int order) {
		// The subclass's setOrder runs from this constructor, before subclass field initializers,
		// so it sees their default values.
		setOrder(order);
	}
	
	/** Устанавливает порядок дифференцирования. */
	public abstract void setOrder(int order);

	/** Возвращает порядок дифференцирования. */
	public final int getOrder() {
		return order;
	}
	
	/** Возвращает смещения узлов, по которым происходит вычисление производной. */
	public final double[] getXIndices() {
		// The internal array is returned as is; changing it changes the formula nodes.
		return indices;
	}

	/**
	 * Реализация вычисления частной производной.
	 */
	//@see Differentiator#calcPartialDerivative(MultiFunction, Number[], int, Number, Number[])
	public Number calcPartialDerivative(MultiFunction func, Number[] xs, int index, Number step, Number[] values) {
		// xs[index] is read as the point before the partial function changes that slot during
		// evaluation.
		return calcDerivative(getPartialFunction(func, xs, index), xs[index], step, values);
	}

	/**
	 * Возвращает функцию для частного дифференцирования.
	 * 
	 * @param func многомерная функция.
	 * @param xs другие координаты на заданных постоянных значениях.
	 * @param index индекс дифференцируемой переменной.
	 * @return функция, задающая зависимость значения исходной функции
	 * в переданных точках, за исключением переменной координаты.
	 */
	protected final PartialFunction getPartialFunction(MultiFunction func, Number[] xs, int index) {
		// One PartialFunction is kept per differentiator and rebound on every call. A function
		// returned earlier therefore refers to the latest func, xs and index.
		if (partFunc == null)
			partFunc = initPartialFunction();
		partFunc.init(func, xs);
		partFunc.setVariableIndex(index);
		return partFunc;
	}
	
	/** Создаёт функцию для частного дифференцирования. */
	protected PartialFunction initPartialFunction() {
		return new PartialFunction();
	}

	/**
	 * Устанавливает функцию для частного дифференцирования.
	 */
	public void setPartialFunc(PartialFunction partFunc) {
		this.partFunc = partFunc;
	}

}
