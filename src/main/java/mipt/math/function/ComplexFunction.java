package mipt.math.function;

import mipt.math.Number;
import mipt.math.function.impl.MultOperator;

/**
 * Комплексная функция.
 * 
 */
public class ComplexFunction implements Function, DifferentiableFunction {
	/**
	 * Функция-предок.
	 */
	protected Function funcParent;

	/**
	 * Функция-потомок.
	 */
	protected Function funcChild;

	/**
	 * Производная.
	 */
	protected Function derivative;
	
	/**
	 * Создание комплексной функции.
	 */
	public ComplexFunction() {
	}
	
	/**
	 * Создание комплексной функции.
	 * @param funcParent функция-предок.
	 * @param funcChild функция-потомок.
	 */
	public ComplexFunction(Function funcParent, Function funcChild) {
		setFunctionParent(funcParent);
		setFunctionChild(funcChild);
	}

	/**
	 * Функции равны, если они имеют одинаковый класс, для класса
	 * оберток в данный момент проверяются только поля на равенство.
	 * @param obj второй объект.
	 * @return равны ли объекты.
	 */
	public boolean equals(Object obj) {
		if ( obj == null ) {
			return false;
		}
		if ( getClass() != obj.getClass() ) {
			return false;
		}
		ComplexFunction f = (ComplexFunction) obj;
		// Parent and child are compared in order, so f(g(x)) and g(f(x)) are not equal.
		if ( !getFunctionParent().equals( f.getFunctionParent() ) ) {
			return false;
		}
		if ( !getFunctionChild().equals( f.getFunctionChild() ) ) {
			return false;
		}
		return true;
	}

	/**
	 * Установка функции-предка.
	 * @param func функция-предок.
	 */
	public void setFunctionParent(Function func) {
		funcParent = func;
	}
	/**
	 * Получение функции-предка.
	 * @return функция-предок.
	 */
	final public Function getFunctionParent() {
		return funcParent;
	}
	
	/**
	 * Установка функции-потомка.
	 * @param func функция-потомок.
	 */
	public void setFunctionChild(Function func) {
		funcChild = func;
	}
	/**
	 * Получение функции-потомка.
	 * @return функция-потомок.
	 */
	final public Function getFunctionChild() {
		return funcChild;
	}

	/**
	 * Производная.
	 * @return производная.
	 */
	public Function getDerivative() {
		if ( derivative == null ) {
			// Chain rule: (f(g(x)))' = f'(g(x)) * g'(x). Both parts must implement
			// DifferentiableFunction, or the cast throws ClassCastException.
			Function derivParent = ((DifferentiableFunction) funcParent).getDerivative();
			Function derivChild = ((DifferentiableFunction) funcChild).getDerivative();
			if ( derivParent instanceof TrivialFunction ) {
				TrivialFunction trivFunc = (TrivialFunction) derivParent;
				// A zero f' makes the whole derivative zero, and that same constant object is
				// reused.
				if ( trivFunc.getDoubleValue() == 0 ) {
					derivative = trivFunc;
				} else if ( derivChild instanceof TrivialFunction ) {
					// With both derivatives constant, the product is folded, e.g. f' = 3 and g' =
					// 2 give the constant 6.
					derivative = new TrivialFunction( trivFunc.getDoubleValue() * ((TrivialFunction) derivChild).getDoubleValue() );
				} else {
					derivative = FunctionFactor.getFunction( derivChild, trivFunc.getDoubleValue() );
				}
			} else if ( derivChild instanceof TrivialFunction ) {
				TrivialFunction trivFunc = (TrivialFunction) derivChild;
				// A zero g' also makes the derivative zero.
				if ( trivFunc.getDoubleValue() == 0 ) {
					derivative = trivFunc;
				} else {
					// A constant g' becomes a factor on f'(g(x)), so no product node is built.
					derivative = FunctionFactor.getFunction( new ComplexFunction(derivParent, funcChild), trivFunc.getDoubleValue() );
				}
			} else {
				// General case: f'(g(x)) times g'(x) as a product of two functions.
				derivative = new FunctionsOperator( new ComplexFunction(derivParent, funcChild), derivChild, new MultOperator() );
			}
		}
		return derivative;
	}

	/**
	 * Вычисление результата.
	 * @param x аргумент функции.
	 * @return результат вычислений.
	 */
	final public Number calc(Number x) {
		return funcParent.calc(funcChild.calc(x));
	}
	
	/**
	 * Получение функции в виде текста.
	 * @return функция в виде текста.
	 */
	public String toString() {
		String result = funcParent.toString();
		// The child's text replaces x in the parent's text, e.g. parent "ln(x)" and child "x^2"
		// give "ln(x^2)".
		return AbstractFunction.replaceArgument(result, funcChild.toString());
	}
}
