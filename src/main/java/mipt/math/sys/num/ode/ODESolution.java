package mipt.math.sys.num.ode;

import mipt.math.Number;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Solution;

/**
 * Представляет решение ДУ одной переменной на сетке - совокупность значений
 * компонент вектора-функции y=(y<sub>1</sub>,..., y<sub>p</sub>) на сетке x=x<sub>k</sub>
 */
public interface ODESolution extends Solution {
    /**
     * iX indexes grid points and iY indexes components of y.
     */
    Number getArg(int iX);

    Vector getArgs();

    Vector getComponent(int iY);

    int getComponentCount();

    Matrix getMatrix();

    /**
     * All components at grid point iX.
     */
    Vector getPoint(int iX);

    Number getPointComponent(int iX, int iY);

    int getPointCount();

    int getStepCount();
}
