/*
 * Wraps a Dependence as a one-argument function. calc stores the argument in the dependence under
 * argName, which defaults to "x", then reads the dependence's value and returns a copy of it. A
 * constructor can take a Dependence directly or a formula string that FormulaDependenceAnalyzer
 * turns into one. The dependence keeps the last argument written by calc.
 */
package mipt.math.function.arg;

import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.AbstractFunction;

/** Function of one argument whose value is computed by a Dependence
    (the argument is passed to the dependence under the given argument name). */

public class DependenceFunction extends AbstractFunction {
    private Dependence dependence;
    /**
     * Used by calc as the key for setArgumentValue, so it must match the variable name in the
     * dependence or formula.
     */
    private Object argName = "x";

    public DependenceFunction() {
    }

    public DependenceFunction(Dependence dependence) {
        setDependence(dependence);
    }

    public DependenceFunction(Dependence dependence, Object argName) {
        this(dependence);
        setArgumentName(argName);
    }

    public DependenceFunction(String formula, Object argName) {
        this(FormulaDependenceAnalyzer.getDependence(formula));
        setArgumentName(argName);
    }

    public DependenceFunction(String formula) {
        this(FormulaDependenceAnalyzer.getDependence(formula));
    }

    public Number calc(Number x) {
        dependence.setArgumentValue(argName, x);
        Number result = dependence.getValue();
        // The copy gives the caller an object separate from the one held by the dependence.
        return result.copy();
    }

    public final Dependence getDependence() {
        return dependence;
    }

    public void setDependence(Dependence newDependence) {
        dependence = newDependence;
    }

    public Object getArgumentName() {
        return argName;
    }

    public void setArgumentName(Object argName) {
        this.argName = argName;
    }

    public String toString() {
        return getDependence().toString();
    }
}
