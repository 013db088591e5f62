package mipt.math.function.array;

import mipt.math.Number;
import mipt.math.array.Vector;

/**
 * Интерфейс любых классов, содержащих вектор (как сущность одинаковых
 * по семантике значений).
 * <p><a href="package-summary.html#package_description">см. описание пакета</a></p>
 */
public interface VectorWrapper
{
    /**
     * Возвращает вектор значений.
     * 
     * @return вектор значений.
     */
    public Vector getValues();
    
    /**
     * Устанавливает вектор значений.
     * 
     * @param values массив значений.
     */
    public void setValues(Number[] values);

    /**
     * Устанавливает вектор значений.
     * 
     * @param values вектор значений.
     */
    public void setValues(Vector values);

}
