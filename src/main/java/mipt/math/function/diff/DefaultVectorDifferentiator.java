package mipt.math.function.diff;

import mipt.math.Number;
import mipt.math.array.ColumnMatrix;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.array.DefaultMultiVectorFunction;
import mipt.math.function.array.DefaultVectorFunction;
import mipt.math.function.array.MultiVectorFunction;
import mipt.math.function.array.VectorFunction;

/**
 * То же, что и DefaultDifferentiator, но для VectorFunction и MultiVectorFunction.
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public class DefaultVectorDifferentiator extends DefaultDifferentiator
										   implements VectorDifferentiator
{
    /** Если true, то вычисляется квадратная матрица (по числу функций). */
    private boolean calcSquareMatrix = true;
    
	/**
	 * Если true, то значения функций в самой точке вычисляются один раз
	 * и используются для всех координат.
	 */
	private boolean cacheFunctionValues = true;
    
	/** Создаёт дифференциатор первого порядка. */
	public DefaultVectorDifferentiator() {
        super();
    }
	
    /**
	 * Создаёт дифференциатор заданного порядка.
	 */
	public DefaultVectorDifferentiator(int order) {
        super(order);
    }
	
    /**
	 * Создаёт дифференциатор заданного порядка.
	 * 
	 * @param order порядок дифференцирования (>0).
	 * @param leftDifference если true, то производная влево,
	 * иначе производная вправо (для первого и третьего порядков,
	 * для второго и четвёртого берётся симметричная формула).
	 */
	public DefaultVectorDifferentiator(int order, boolean leftDifference) {
        super(order, leftDifference);
    }

	/**
	 * Данный метод вставляет вектор значений в набор векторов
	 * для узлов дифференциатора.
	 * 
	 * @param diff дифференциатор.
	 * @param values имеющийся набор векторов значений, либо null.
	 * @param value заданный вектор значений.
	 * @param index смещение узла, в котором эти значения были получены.
	 * @return созданный массив.
	 */
	public static Vector[] createValues(VectorDifferentiator diff, Vector[] values, Vector value, int index) {
		// Same rule as createValues for numbers, using the node offsets of the given
		// differentiator.
		double[] inds = diff.getXIndices();
		for (int i = 0; i < inds.length; i++) {
			if (inds[i] != index) // только когда совпадают x-координаты
				continue;
			if (values == null)
				values = new Vector[inds.length];
			values[i] = value;
			break;
		}
		return values;
	}
	
    //@see VectorDifferentiator#calcDerivative(VectorFunction, Number, Number, Vector[])
    public Vector calcDerivative(VectorFunction func, Number x, Number step, Vector[] values) {
        if (func instanceof DefaultVectorFunction) {
            DefaultVectorFunction dfunc = (DefaultVectorFunction) func;
            int n = func.size();
            Number[] result = new Number[n];
            Number[] vals = (Number[]) null;
            for (int i = 0; i < n; i++) {
            	// For each component the i-th entries of the node vectors are copied, so
            	// fillValues can fill the missing ones without touching the caller's vectors. With
            	// no values, fillValues allocates a fresh array per component.
            	if (values != null)
            		vals = getValuesAt(values, i, true);
				result[i] = calcDerivative(dfunc.get(i), x, step, vals);
			}
            return createVector(result);
        } else {
            throw new UnsupportedOperationException("Differentiation of non-default VectorFunctions is not implemented yet");
        }
    }
    
	/**
     * Данный метод создаёт массив значений на основе целой
     * матрицы рассчитанных значений.
     * 
     * @param values данная матрица.
     * @param i координата (индекс) всех устанавливаемых значений.
     * @param clone если true, то возвращаются копии значений.
     * @return массив, содержащий заданные значения.
     */
    protected final Number[] getValuesAt(Vector[] values, int i, boolean clone) {
    	Number[] vals = new Number[values.length];
		for (int j = 0; j < values.length; j++) {
			// A null node vector leaves its slot null so that fillValues computes it.
			if (values[j] != null) {
				vals[j] = values[j].get(i);
				if (clone)
					vals[j] = vals[j].copy();
			}
		}
		return vals;
	}

	/** Создаёт вектор из заданных элементов. */
	protected Vector createVector(Number[] elements) {
		return new DefaultVector(elements);
	}

	//@see VectorDifferentiator#calcDerivatives(MultiVectorFunction, Number[], Number[], Vector[])
	public Matrix calcDerivatives(MultiVectorFunction func, Number[] xs, Number[] steps, Vector[] values) {
        if (! (func instanceof DefaultMultiVectorFunction))
            throw new UnsupportedOperationException("Differentiation of non-default MultiVectorFunctions is not implemented yet");
        DefaultMultiVectorFunction dfunc = (DefaultMultiVectorFunction) func;
        int n = func.size();
        // Column k holds the partial derivatives of all n components with respect to xs[k]. A
        // square matrix has n columns; otherwise there is one column per coordinate.
        int m = shouldCalcSquareMatrix() ? n : xs.length;
        Vector[] result = new Vector[m];
        Number step = steps[0];
        Number[] vals = (Number[]) null;
        boolean optimize = shouldCacheFunctionValues();
        int j0 = -1;
        int J = indices.length;
        Number[] vals0 = (Number[]) null;
        // The value at the point itself (offset 0) is the same for every coordinate, so it is
        // computed once per component and reused.
        if (optimize) {
        	//находим узел с нулевым смещением для оптимизации
        	for (int j = 0; j < J; j++) {
        		if (indices[j] == 0) {
        			j0 = j;
        			break;
        		}
        	}
        	// если zero нет, то нет смысла кэшировать значения
        	if (j0 < 0) {
        		// Orders 2 and 4 without zero-factor storage have no such node.
        		optimize = false;
        	} else {
        		vals0 = new Number[n];
        		// Of the caller's vectors only the one at the zero node is used here; the other
        		// nodes are recomputed for each coordinate.
        		if (values != null) {
	        		for (int i = 0; i < n; i++)
	    				vals0[i] = values[j0].get(i);
	        	}
        		vals = new Number[J];
        	}
        }
        for (int k = 0; k < m; k++) {
        	// Missing steps reuse the last given one: steps {0.1, 0.01} with three columns give
        	// 0.1, 0.01, 0.01.
        	if (steps.length > k)
        		step = steps[k];
        	Number[] col = new Number[n];
        	for (int i = 0; i < n; i++) {
            	if (optimize) {
            		// скидываем кэш
            		//НАЧАЛО ОПТИМИЗИРОВАННОЙ ФОРМУЛЫ
					for (int j = 0; j < J; j++)
						vals[j] = null;
					// All slots are cleared for the new coordinate and the cached value is put
					// back, so fillValues computes only the shifted nodes.
					vals[j0] = vals0[i];
				    // The shared partial function is rebound to component i and coordinate k. vals
				    // is not null, so fillValues fills it in place.
				    vals = fillValues(getPartialFunction(dfunc.getMulti(i), xs, k), xs[k], step, vals);
                    // The cache gets a copy, and on later passes the array gets a copy, so the
                    // cached number and the one approxDerivative reads are always separate
                    // objects.
                    if (k == 0 && vals0[i] == null) {
                    	vals0[i] = vals[j0].copy();
                    } else {
                        vals[j0] = vals[j0].copy();
                    }
					col[i] = approxDerivative(vals, step);
					//КОНЕЦ ОПТИМИЗИРОВАННОЙ ФОРМУЛЫ
            	} else {
	            	// Without caching, each call gets fresh copies of the caller's values, or null
	            	// so that fillValues allocates.
	            	if (values != null)
	            		vals = getValuesAt(values, i, true);
					col[i] = calcPartialDerivative(dfunc.getMulti(i), xs, k, step, vals);
				}
			}
            result[k] = createVector(col);
        }
        return createMatrix(result);
    }
	
	/** Метод создаёт матрицу заданных столбцов. */
	protected Matrix createMatrix(Vector[] cols) {
		return new ColumnMatrix(cols);
	}

	/** true, если вычисляется квадратная матрица. */
	public final boolean shouldCalcSquareMatrix() {
		return calcSquareMatrix;
	}

	/** Устанавливает, следует ли вычислять квадратную матрицу. */
	public void setCalcSquareMatrix(boolean calcSquareMatrix) {
		this.calcSquareMatrix = calcSquareMatrix;
	}

	/**
	 * true, если значения функций в самой точке вычисляются один раз
	 * и используются для всех координат.
	 */
	public final boolean shouldCacheFunctionValues() {
		return cacheFunctionValues;
	}

	/**
	 * Устанавливает режим кэширования значений функции.
	 * Первоначальный режим устанавливается в значение true.
	 * 
	 * @param cacheFunctionValues значение true включает режим.
	 */
	public void setCacheFunctionValues(boolean cacheFunctionValues) {
		this.cacheFunctionValues = cacheFunctionValues;
	}
	
}
