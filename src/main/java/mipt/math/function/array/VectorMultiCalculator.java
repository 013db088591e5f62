package mipt.math.function.array;

import mipt.math.Number;

/**
 * Интерфейс классов, обеспечивающих построение вектора для MultiVectorFunction
 * при помощи значений некоторого набора многомерных функций (элементов).
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public interface VectorMultiCalculator extends VectorCalculator
{
    /** Устанавливает значения аргументов. */
    public void setArgValues(Number[] argValues);
}
