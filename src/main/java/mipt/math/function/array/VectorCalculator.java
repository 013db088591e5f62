package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.function.Function;

/**
 * Интерфейс любых классов, обеспечивающих построение вектора
 * при помощи значений некоторого набора функций (элементов).
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public interface VectorCalculator extends VectorWrapper
{
    /**
     * Устанавливает функцию вектору по номеру.
     * 
     * @param index номер элемента в векторе (начало отсчёта с 0).
     * @param element вычислитель нового элемента.
     */
    public void set(int index, Function element);
    
    /** Устанавливает аргумент. */
    public void setArgValue(Number argValue);

    /** Устанавливает простые элементы, задающие вектор. */
    public void setElements(Function[] elements);

}
