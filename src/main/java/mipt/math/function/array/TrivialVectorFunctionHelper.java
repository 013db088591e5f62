package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;
import mipt.math.function.Function;

/**
 * Простейший заполнитель вектора для VectorFunction
 * и MultiVectorFunction.
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public class TrivialVectorFunctionHelper implements VectorCalculator
{
    /** Значение аргумента. */
    protected Number arg;
    /** Простые элементы, задающие вектор. */
    protected Function[] elements;
    /** Вектор значений. */
    protected Vector values;
    
    /*
     * Конструкторы.
     */
    
    /** Создает пустой заполнитель вектора. */
    public TrivialVectorFunctionHelper()
    {
    }

    /**
     * Создает заполнитель по заданным значениям вектора.
     * Значение аргумента может остаться незаданным.
     * 
     * @param values вектор значений.
     */
    public TrivialVectorFunctionHelper(Vector values) {
        setValues(values);
    }

    /**
     * Создает заполнитель для заданных точек.
     * 
     * @param argValue значение аргумента.
     * @param elements элементы вектора.
     */
    public TrivialVectorFunctionHelper(Number argValue, Function[] elements) {
        setArgValue(argValue);
        setElements(elements);
    }
    
    /**
     * Создает заполнитель для заданных точек.
     * 
     * @param argValue значение аргумента.
     * @param size размерность вектора.
     */
    public TrivialVectorFunctionHelper(Number argValue, int size) {
        setArgValue(argValue);
        elements = new Function[size];
        values = createVector(new Number[size]);
    }
    
    /*
     * Методы.
     */
    
    //Заполняет вектор значений.
    protected void calcVector()
    {
        // An existing vector is refilled through the array from getElements when it has at least n
        // entries. A new one is made only when none exists or it is shorter.
        int n = size();
        boolean create = values == null || values.getElements().length < n;
        Number[] vals = create ? new Number[n] : values.getElements();
        for (int i = 0; i < n; i++) {
            // The first null element ends the pass. Entries before it are already written, and a
            // newly allocated array is then not kept.
            if (elements[i] == null)
                return;
            vals[i] = elements[i].calc(arg);
        }
        if (create)
            values = createVector(vals);
    }

    /** Возвращает копию. */
    public TrivialVectorFunctionHelper copy()
    {
        // The argument goes in first, while elements are still null, so values are computed only
        // once, in setElements; the original values then replace them. The array clones are
        // shallow.
        TrivialVectorFunctionHelper copy = new TrivialVectorFunctionHelper();
        if (arg != null) {
            copy.setArgValue(arg);
        }
        if (elements != null) {
            copy.setElements(elements.clone());
        }
        if (values != null) {
            copy.setValues(values.getElements().clone());
        }

        return copy;
    }

	/** Создаёт вектор из заданных элементов. */
	protected Vector createVector(Number[] elements) {
		return new DefaultVector(elements);
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.VectorWrapper#getValues()
	 */
	public final Vector getValues() {
		return values;
	}

	public void set(int index, Function element) {
        elements[index] = element;
        if (arg == null)
        	return;
        // Without a stored vector one of full size is made, and its other entries stay null.
        if (this.values == null)
        	this.values = createVector(new Number[size()]);
        this.values.set(index, element.calc(arg));
	}

	/**
	 * @param argValue the arg to set
	 */
	public void setArgValue(Number argValue) {
		this.arg = argValue;
		if (this.elements != null)
			calcVector();
	}

	public /* не final */ void setElements(Function[] newElements) {
		this.elements = newElements;
        // With no argument the elements are only stored; the values are computed on a later
        // setArgValue.
        if (arg == null)
        	return;
        calcVector();
    }

	/* (non-Javadoc)
	 * @see mipt.math.function.array.VectorWrapper#setValues(mipt.math.Number[])
	 */
	public void setValues(Number[] values) {
        setValues(createVector(values));
	}

	/* (non-Javadoc)
	 * @see mipt.math.function.array.VectorWrapper#setValues(mipt.math.array.Vector)
	 */
	public /* не final */ void setValues(Vector values) {
		// The vector is kept as given, with no recomputation. A later setArgValue or setElements
		// overwrites its entries.
		this.values = values;
	}

	protected final int size() {
		return this.elements.length;
	}
}
