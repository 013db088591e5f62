package mipt.math.function.diff;

import mipt.math.Number;
import mipt.math.function.Function;

/**
 * Дифференциатор по умолчанию.
 * Вычисляет по конечно-разностным формулам производную (численную) заданной функции
 * в заданной точке.
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public class DefaultDifferentiator extends AbstractDifferentiator
{
	/**
	 * Численные множители при отдельных значениях
	 * многоточечной формулы для нахождения приближённого значения
	 * производной.
	 */
	protected double[] factors;

	/**
	 * То же, что и factors, в виде дробей. Шаблон записи:
	 * &lt;числитель&gt;[/&lt;знаменатель&gt;]
	 */
	protected String[] factorStrings;

	/**
	 * Если true, то хранятся и значения с нулевым множителем.
	 */
	protected boolean storeZeroFactorValues = false;
	
	/** Создаёт дифференциатор первого порядка. */
	public DefaultDifferentiator() {
		this(1);
	}

	/**
	 * Создаёт дифференциатор заданного порядка.
	 */
	public DefaultDifferentiator(int order) {
		super(order);
	}

	/**
	 * Создаёт дифференциатор заданного порядка.
	 * 
	 * @param order порядок дифференцирования (>0)
	 * @param leftDifference если true, то производная влево,
	 * иначе производная вправо (для первого и третьего порядков,
	 * для второго и четвёртого берётся симметричная формула).
	 */
	public DefaultDifferentiator(int order, boolean leftDifference) {
		setOrder(order, leftDifference);
	}

	/**
	 * Вычисляет приближённое значение производной
	 * по значениям функции в узлах формулы.
	 * 
     * @param values значения на одном шаге.
	 */
	protected Number approxDerivative(Number[] values, Number step) {
		// Terms with a zero factor are skipped, so their slots may hold null, but the first slot
		// is always used. For order 2 this gives (-1/2*f(x-h) + 1/2*f(x+h))/h.
		Number dif = values[0].mult(factors[0]);
		for (int i = 1; i < factors.length; i++) {
			if (factors[i] != 0)
				dif = dif.add(values[i].mult(factors[i]));
		}
		return dif.divide(step);
	}

	//@see Differentiator#calcDerivative(Number[], Number)
	public Number calcDerivative(Number[] values, Number step) {
		int n = values.length;
		// The arithmetic works on copies, so the caller's numbers are never handed to mult and
		// add. Null slots stay null, which approxDerivative accepts only where the factor is zero
		// and not in the first slot.
		Number[] copy = new Number[n];
		for (int i = 0; i < n; i++)
			copy[i] = values[i] == null ? null : values[i].copy();
		return approxDerivative(copy, step);
	}

	//@see Differentiator#calcDerivative(Function, Number, Number, Number[])
	public Number calcDerivative(Function func, Number x, Number step, Number[] values) {
		return approxDerivative(fillValues(func, x, step, values), step);
	}

	/** Возвращает true, если производная вычисляется методом влево. */
	public final boolean isLeftDifference() {
		// для первого порядка множитель -1 стоит первым в обоих вариантах, поэтому проверяется и первый узел
		return !(factors == null || order/2*2 == order || indices[0] >= 0 || factors[0] != -1);
	}

	public void setOrder(int order) {
		// The one-argument form always chooses the left difference for odd orders.
		setOrder(order, true);
	}
	
	/**
	 * Данный метод устанавливает новый порядок дифференцирования.
	 * Если новый порядок некорректен, то метод ничего не делает (таковым
	 * считается неположительный порядок).
	 * 
	 * @param order новый порядок дифференцирования.
	 * @param leftDifference если true, то производная влево,
	 * иначе производная вправо (для первого и третьего порядков,
	 * для второго и четвёртого берётся симметричная формула).
	 */
	public void setOrder(int order, boolean leftDifference) {
        // A non-positive order leaves every field unchanged, including the initial order of -1
        // with no tables.
        if (order <= 0)
            return;
        this.order = order;
        switch (order) {
            case 1:
            	if (leftDifference) {
                    indices = new double[]{-1, 0};
            	} else {
                    indices = new double[]{0, 1};
            	}
                factorStrings = new String[]{"-1", "1"};
                break;
            case 2:
                // Without zero-factor storage the central node is left out, so both arrays have
                // two entries. With it, a middle node with factor 0 is kept.
                indices = storeZeroFactorValues ? new double[]{-1, 0, 1}: new double[]{-1, 1};
                factorStrings = storeZeroFactorValues ? new String[]{"-1/2", "0", "1/2"} : new String[]{"-1/2", "1/2"};
				break;
			case 3:
            	if (leftDifference) {
                    indices = new double[]{-1, 0, 1, -2};
                    factorStrings = new String[]{"-1", "1/2", "1/3", "1/6"};
				} else {
	                indices = new double[]{-1, 0, 1, 2};
	                factorStrings = new String[]{"-1/3", "-1/2", "1", "-1/6"};
				}
				break;
			case 4:
				String a12 = "1/12";
				String a34 = "2/3";
                indices = storeZeroFactorValues ? new double[]{-2, -1, 0, 1, 2} : new double[]{-2, -1, 1, 2};
                // '-' + a34 is a char plus a String, giving the string "-2/3".
                factorStrings = storeZeroFactorValues ? new String[]{a12, '-'+a34, "0", a34, '-'+a12} : new String[]{a12, '-'+a34, a34, '-'+a12};
				break;
            default:
                break;
		}
        // Each string becomes a double. "-1/2" is split at '/' into -1 and 2, giving -0.5, while
        // "1" is parsed directly.
        factors = new double[factorStrings.length];
        for (int i = 0; i < factors.length; i++) {
        	String f = factorStrings[i];
        	int j = f.indexOf('/');
        	factors[i] = j < 0 ?
        		Double.parseDouble(f) :
        			Double.parseDouble(f.substring(0, j))/Double.parseDouble(f.substring(j + 1));
        }
	}

    /**
     * Данный метод заполняет имеющийся массив значений функции,
     * вычисляя и вставляя туда недостающие значения.
     * 
     * @param func функция, значения которой берутся
     * @param x аргумент
     * @param step шаг h (должен быть положительным!).
     * @param values имеющийся массив значений, если null, то создаётся
     * фиксированный для данной модели.
     * @return заполненный массив (если values не был null,
     * то индексы не сдвигаются).
     */
    public Number[] fillValues(Function func, Number x, Number step, Number[] values) {
        switch (order) {
            case 1:
                if (values == null)
                    values = new Number[2];
                // Only null slots are computed, so values a caller already has are reused.
                // indices[0] == -1 tells the left formula (x-h, x) from the right one (x, x+h).
                if (values[0] == null)
                    values[0] = func.calc(indices[0] == -1 ? Number.minus(x, step) : x);
                if (values[1] == null)
                    values[1] = func.calc(indices[0] == -1 ? x : Number.add(x, step));
                break;
            case 2:
                if (values == null)
                    values = new Number[storeZeroFactorValues ? 3 : 2];
                if (values[0] == null)
                    values[0] = func.calc(Number.minus(x, step));
                if (values[1] == null)
                	values[1] = storeZeroFactorValues ? func.calc(x) : func.calc(Number.add(x, step));
                if (storeZeroFactorValues) {
	                if (values[2] == null)
	                    values[2] = func.calc(Number.add(x, step));
                }
                break;
            case 3:
                if (values == null)
                    values = new Number[4];
                if (values[0] == null)
                    values[0] = func.calc(Number.minus(x, step));
                if (values[1] == null)
                    values[1] = func.calc(x);
                if (values[2] == null)
                    values[2] = func.calc(Number.add(x, step));
                // The fourth node is x-2h for the left formula (factors[0] == -1) and x+2h for the
                // right one, matching indices.
                if (values[3] == null)
	                values[3] = factors[0] == -1 ? func.calc(Number.minus(x, step).minus(step)) : func.calc(Number.add(x, step).add(step));
                break;
            case 4:
                if (values == null)
                    values = new Number[storeZeroFactorValues ? 5 : 4];
                if (values[0] == null)
                    values[0] = func.calc(Number.minus(x, step).minus(step));
                if (values[1] == null)
                    values[1] = func.calc(Number.minus(x, step));
                if (values[2] == null)
                	values[2] = storeZeroFactorValues ? func.calc(x) : func.calc(Number.add(x, step));
                if (values[3] == null)
                	values[3] = storeZeroFactorValues ? func.calc(Number.add(x, step)) : func.calc(Number.add(x, step).add(step));
                if (storeZeroFactorValues) {
	                if (values[4] == null)
	                	values[4] = func.calc(Number.add(x, step).add(step));
	            }
				break;
            default:
                break;
        }
        return values;
    }
    
    /**
     * Данный метод сдвигает массив значений, приписывая его краю
     * null.
     * 
     * @param values имеющийся массив значений.
     * @param back если true, то значения сдвигаются к концу массива, иначе к началу.
     * @return сдвинутый массив (или null, если order = 2 или 4 и значения
     * с нулевым множителем не хранятся).
     */
    public Number[] shiftValues(Number[] values, boolean back) {
        // Without zero-factor storage the even-order nodes are not evenly spaced, so no shift is
        // possible and null is returned.
        if (! storeZeroFactorValues && (order == 2 || order == 4))
            return null;
        int n = values.length - 1;
        int i;
        if (back) {
        	Number edge = null;
        	// In the left third-order layout the x-2h value sits last. Moving back, it is taken
        	// out and becomes the new x-h value once the other values shift one step toward the
        	// end.
        	if (order == 3 && factors[0] == -1) {
        		edge = values[n];
        		values[n--] = null;
        	}
        	for (i = n; i > 0; i--) {
        		values[i] = values[i - 1];
        	}
        	values[0] = edge;
        } else {
        	// Moving forward, the old x-h value goes to the last slot as the new x-2h value. The
        	// remaining slots shift toward the start, and x+h becomes null.
        	if (order == 3 && factors[0] == -1) {
        		values[n--] = values[0];
        	}
        	for (i = 1; i <= n; i++) {
        		values[i - 1] = values[i];
        	}
        	values[n] = null;
        }
        return values;
    }

    /**
     * Создаёт и вставляет в набор значений заданное значение value
     * в соответствие с заданным индексом index:
     * если index равен смещению узла, то value будет вставлено туда.
     * 
     * @param values имеющийся массив значений, либо null.
     * @param value заданное значение.
     * @param index индекс, под которым это значение было получено.
     * @return созданный массив.
     */
    public Number[] createValues(Number[] values, Number value, int index) {
        double[] inds = getXIndices();
        for (int i = 0; i < inds.length; i++) {
            // The integer offset is compared with the double node offsets. If no node matches,
            // values comes back unchanged, possibly null.
            if (inds[i] != index) // только когда совпадают x-координаты
                continue;
            if (values == null)
                values = new Number[inds.length];
            values[i] = value;
            break;
        }
        return values;
    }

	/**
	 * Устанавливает режим хранения лишних значений.
	 * Когда режим включен, лишние значения из массива при применении
	 * метода расчёта приближенной производной не отбрасываются.
	 * По умолчанию действие выключено.
	 * 
	 * @param storeZeroFactorValues новый режим: если true, то включён.
	 */
	public void setStoreZeroFactorValues(boolean storeZeroFactorValues) {
        this.storeZeroFactorValues = storeZeroFactorValues;
        // The tables are rebuilt for the current order, keeping the direction given by
        // isLeftDifference, which matters only for odd orders.
        if (indices != null && order > 0)
        	setOrder(order, isLeftDifference());
	}

	/** true, если включен режим хранения лишних значений. */
	public final boolean shouldStoreZeroFactorValues() {
		return this.storeZeroFactorValues;
	}

	/**
	 * Возвращает строковое представление дифференциатора.
	 */
	public String toString() {
		// Without tables the default object string is returned.
		if (indices == null)
			return super.toString();
		int n = indices.length - 1;
		StringBuffer b = new StringBuffer(indices.length*10 + 4);
		b.append("(");
		for (int i = 0; i <= n; i++) {
			if (factors[i] != 0) {
				if (i > 0 && factors[i] > 0)
					b.append('+');
				if (factors[i] == -1) {
					b.append("-f(x");
				} else if (factors[i] == 1) {
					b.append("f(x");
				} else {
					b.append(factorStrings[i]).append("*f(x");				
				}
				// Offsets print as "-h", "+h" or a multiple such as "-2*h". For order 4 without
				// stored zeros the result is
				// (1/12*f(x-2*h)-2/3*f(x-h)+2/3*f(x+h)-1/12*f(x+2*h))/h.
				switch (Math.abs((int)indices[i])) {
					case 0:
						b.append(')');
						break;
					case 1:
						b.append(indices[i] > 0 ? '+' : '-').append("h)");
						break;
					default:
						if (indices[i] > 0)
							b.append('+');
						b.append((int)indices[i]).append("*h)");
						break;
				}
			}
		}
		b.append(")/h");
		return b.toString();
	}
}
