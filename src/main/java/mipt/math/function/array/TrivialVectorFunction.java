package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.Function;

/**
 * Простейшая векторная функция.
 * Вектор функций формируется из набора простых элементов. Вектор значений
 * формируется из значений этих простых элементов.<br><br>
 * Фактически, класс является обёрткой для TrivialVectorFunctionHelper.
 * Аргумент можно устанавливать отдельно. До момента установки аргумента
 * вектор значений не вычисляется. Если же установлен аргумент, то при
 * изменении одной из компонент её значение автоматически пересчитывается.
 * Вычисления производятся только путём непосредственного обращения к простым
 * элементам.
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public class TrivialVectorFunction extends DefaultVectorFunction
									 implements VectorCalculator
{
    /** Помощник, рассчитывающий вектор значений. */
    protected VectorCalculator helper;
    
    /*
     * Конструкторы.
     */
    
    /** Создает пустую векторную функцию. */
    public TrivialVectorFunction()
    {
        // createHepler is called from the constructor, so an override runs before the subclass's
        // own field initializers and must not depend on them.
        helper = createHepler();
    }
    
    /**
     * Создает векторную функцию с заданным набором значений.
     * 
     * @param values вектор значений.
     */
    public TrivialVectorFunction(Vector values) {
        this();
        setValues(values);
    }

    /**
     * Создаёт векторную функцию по заданным простым элементам.
     * Значения устанавливаются автоматически при помощи вызова
     * метода calcVector помощника. 
     * 
     * @param virtualArgValue значение аргумента.
     * @param elements элементы вектора.
     */
    public TrivialVectorFunction(Number virtualArgValue, Function[] elements) {
        this();
        // The argument is set before the elements. setArgValue does nothing while the helper has
        // no elements, so the values are computed once, in setElements.
        setArgValue(virtualArgValue);
        setElements(elements);
    }

    /**
     * Создаёт векторную функцию заданной размерности.
     * Определится только размерность.
     * 
     * @param virtualArgValue значение аргумента.
     * @param size число элементов в векторе.
     */
    public TrivialVectorFunction(Number virtualArgValue, int size) {
        this();
        setArgValue(virtualArgValue);
        setElements(new Function[size]);
    }

    /*
     * Методы.
     */
    
    /**
     * Вычисляет значения на заданном наборе аргументов.
     * Если аргументы или элементы не заданы, возвращается
     * вектор значений помощника.
     *
     * @param v вектор значений аргументов.
     * @return вектор результатов, если v и элементы не
     * равны null, иначе вектор значений помощника.
     */
    public Vector calcEach(Vector v) {
        // Only the first element is checked. A null there marks a function given by stored values
        // (see setValues(Vector)), and then the stored vector is returned whatever the argument.
        return (v == null || elements == null || elements[0] == null) ?
                helper.getValues() :
                super.calcEach(v);
    }

    /**
     * Вычисляет значения вектора в указанной точке.
     * 
     * @param x значение аргумента.
     * @return значение в этой точке, если x и элементы не равны null,
     * иначе вектор значений помощника.
     */
    public Vector calcVector(Number x) {
        return (x == null || elements == null || elements[0] == null) ?
                helper.getValues() :
                super.calcVector(x);
    }

	public FunctionVector copyVector() {
        TrivialVectorFunction copy = new TrivialVectorFunction();
        // The cast requires createHepler to return a TrivialVectorFunctionHelper or a subclass,
        // and its copy() keeps the helper's actual type. The helper built by the copy's own
        // constructor is discarded.
        copy.helper =
        	((TrivialVectorFunctionHelper)helper).copy();
        copy.elements = (elements == null) ? null : elements.clone();
        return copy;
	}

	/**
	 * Метод создаёт и возвращает вспомогательный объект,
	 * рассчитывающий внутренний вектор значений
	 * функции. В базовом классе этот объект является
	 * простейшим. Переопределение этого метода позволяет
	 * подставить другой вычислитель.
	 * 
	 * @return объект, рассчитывающий элементы вектора.
	 */
	protected VectorCalculator createHepler() { // not final
		return new TrivialVectorFunctionHelper();
	}
	
	/* (non-Javadoc)
	 * @see mipt.math.function.array.VectorWrapper#getValues()
	 */
	public final Vector getValues() {
		return helper.getValues();
	}

	public void set(int index, Function element) {
		super.set(index, element);
		helper.set(index, element);
	}

	public void setArgValue(Number virtualArgValue) {
		helper.setArgValue(virtualArgValue);
	}

	public void setElements(Function[] newElements) {
		super.setElements(newElements);
		helper.setElements(newElements);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.VectorWrapper#setValues(mipt.math.Number[])
	 */
	public void setValues(Number[] values) {
		// Only the helper's values change here; the elements stay as they are.
		this.helper.setValues(values);
	}
	
    /**
     * Данный метод обеспечивает возможность для использования
     * уже вычисленных таблично (или иным способом) значений
     * функции.
     * 
     * @param values вектор значений.
     */
    public void setValues(Vector values) {
		// An array of null functions fixes the dimension and makes calcEach and calcVector fall
		// back to the stored vector. The values are stored afterwards so that the recomputation in
		// setElements cannot replace them.
		setElements(new Function[values.size()]);
		this.helper.setValues(values);
    }

	public String toString() {
		return getValues().toString();
	}
}
