package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Vector;
import mipt.math.sys.num.Algorithm;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.ode.ODEProblem;

/**
 * Общий интерфейс ДУ-алгоритмов начального старта
 */
public interface InitialAlgorithm extends Algorithm {
    /**
     * Sign convention for getOrder: negative for explicit schemes and positive for implicit ones.
     */
    public static final int EXPLICIT = -1;
    public static final int IMPLICIT = 1;

    /**
     * Вычисляет следующую точку решения
     * @param problem задача
     * @param step шаг схемы
     * @param x аргумент предыдущей точки
     * @param y значение решения в предыдущей точке
     * @param stepContext контекст алгоритма выбора шага
     * @param context контекст данного алгоритма
     * @return решение в следующей точке
     * @throws SolveException если не удалось вычислить
     */
    Vector nextPoint(ODEProblem problem, Number step, Number x, Vector y,
                     StepAlgorithmContext stepContext, InitialAlgorithmContext context) throws SolveException;

    /**
     * Создает контекст для передачи промежуточных данных между шагами метода
     */
    InitialAlgorithmContext initContext();

    /**
     * Возвращает порядок аппроксимации данной схемы
     * @return 1+ для неявной, 1- для явной
     */
    int getOrder();
}
