package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.function.Function;
import mipt.math.function.MultiFunction;

/**
 * Простейший заполнитель вектора для MultiVectorFunction.
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public class TrivialMultiVectorFunctionHelper extends TrivialVectorFunctionHelper
                                              implements VectorMultiCalculator
{
    /** Значения аргументов. */
    protected Number[] args;
    
    /*
     * Конструкторы.
     */
    
    /** Создает пустой заполнитель вектора. */
    public TrivialMultiVectorFunctionHelper()
    {
    }
    
    /**
     * Создает заполнитель для заданных точек.
     * 
     * @param argValues значения аргументов.
     * @param elements элементы вектора.
     */
    public TrivialMultiVectorFunctionHelper(Number[] argValues, MultiFunction[] elements) {
        // setArgValues runs first while the elements are still null, so the only evaluation
        // happens in setElements.
        this();
        setArgValues(argValues);
        setElements(elements);
    }
    
    /**
     * Создает заполнитель для заданных точек.
     * 
     * @param argValues значения аргументов.
     * @param size размерность вектора.
     */
    public TrivialMultiVectorFunctionHelper(Number[] argValues, int size) {
        this();
        setArgValues(argValues);
        values = createVector(new Number[size]);
        elements = new Function[size];
    }
    
    /**
     * Создает заполнитель по заданным значениям вектора.
     * Значения аргументов могут остаться незаданными.
     * 
     * @param values вектор значений.
     */
    public TrivialMultiVectorFunctionHelper(Vector values) {
        super(values);
    }
    
    /*
     * Методы.
     */
    
    //Заполняет вектор значений.
    protected void calcVector()
    {
        // With neither a single argument nor an argument array there is nothing to evaluate. This
        // also covers calls from setArgValues and setArgValue made before any argument is known.
        if (arg == null && args == null) {
            return;
        }
        
        int n = size();
        boolean create = values == null || values.getElements().length < n;
        Number[] vals = create ? new Number[n] : values.getElements();
        for (int i = 0; i < n; i++) {
            if (elements[i] == null)
                return;
            // The argument array takes precedence over the single argument. When it is set, every
            // element must be a MultiFunction or the cast fails.
            vals[i] = args == null ? elements[i].calc(arg) : ((MultiFunction) elements[i]).calc(args);
        }
        if (create)
            values = createVector(vals);
    }

    /** Возвращает копию. */
    public TrivialVectorFunctionHelper copy()
    {
        // The copy is a TrivialMultiVectorFunctionHelper despite the declared return type.
        // Arguments go in before the cloned elements, so setElements computes values once, and the
        // original values are then laid over them. The array clones are shallow: functions and
        // numbers are shared.
        TrivialMultiVectorFunctionHelper copy = new TrivialMultiVectorFunctionHelper();
        if (args != null) {
        	copy.setArgValues(args);
        }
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

	public void set(int index, Function element) {
        elements[index] = element;
        if (arg == null && args == null)
        	return;
        if (this.values == null)
        	this.values = createVector(new Number[size()]);
        // Only the changed entry is recomputed, with args taking precedence over arg as in
        // calcVector.
        this.values.set(index,
        		args == null ?
        		element.calc(arg) :
        			((MultiFunction) element).calc(args));
	}

    /**
     * Данный метод устанавливает значения аргументов, по которым
     * вычисляется вектор значений.
     * 
     * @param argValues значения аргументов.
     */
    public void setArgValues(Number[] argValues) {
    	this.args = argValues;
    	if (elements != null)
    		calcVector();
    }

    /* (non-Javadoc)
	 * @see mipt.math.function.array.TrivialVectorFunctionHelper#setElements(mipt.math.function.Function[])
	 */
	public void setElements(Function[] newElements) {
		this.elements = newElements;
        if (arg == null && args == null)
        	return;
        calcVector();
	}
    
}
