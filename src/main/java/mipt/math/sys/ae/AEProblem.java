package mipt.math.sys.ae;

import mipt.math.array.Vector;
import mipt.math.sys.Problem;

/**
 * Интерфейс системы алгебраических уравнений, представленной
 * как задача, для которой необходимо получить решение.
 */
public interface AEProblem extends Problem {
    /**
     * Рассчитывает для заданного вектора значение системы (невязку).
     * 
     * @param x заданный вектор {@link mipt.math.array.Vector}
     * 
     * @return вектор значений системы в точке x
     */
    Vector calcSystem(Vector x);
}
