/*
 * Evaluates a Dependence of several named arguments from a positional Number array. setDependence
 * builds argumentIndexes, one entry per name in the order of the dependence's name iterator, by
 * reading each name as the variable base followed by a number, minus indexShift. calc walks the
 * same iterator, stores xs at each mapped position into the dependence, skips names mapped to a
 * negative position, and then reads the value. This depends on nameIterator giving the names in
 * the same order at both times.
 */
package mipt.math.function.arg;

import java.util.Iterator;

import mipt.math.Number;
import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.Dependent;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.AbstractMultiFunction;

/** Function of several arguments whose value is computed by a Dependence.
Dependence argument names (variable base plus index) are mapped to argument positions. */

public class SimpleDependenceMultiFunction extends AbstractMultiFunction {
    protected Dependence dependence;
    protected int[] argumentIndexes;
    protected int argumentCount;
    /**
     * getIndexOf lowercases the name before the prefix test, so only a base in lower case can
     * match.
     */
    private String variableBase = "y";
    private int indexShift = 1; // by default variable indices start from 1 (y1, y2, ...)

    public SimpleDependenceMultiFunction() {
    }

    public SimpleDependenceMultiFunction(Dependence dependence) {
        setDependence(dependence);
    }

    public SimpleDependenceMultiFunction(String dependence) {
        setDependence(dependence);
    }

    public Number calc(Number[] xs) {
        Iterator i = dependence.nameIterator();
        int j = 0;
        while (i.hasNext()) {
            Object name = i.next();
            // A negative index marks a name with no position, and no value is set for it. A
            // positive index beyond xs.length throws ArrayIndexOutOfBoundsException.
            if (argumentIndexes[j++] < 0) continue;
            dependence.setArgumentValue(name, xs[argumentIndexes[j-1]]);
        }
        Number result = dependence.getValue();
        // When j is 0, the dependence has no names, and the result is copied without checking it
        // against the arguments.
        if (j == 0) {
            return result.copy();
        }
        // the result must not be the same object as one of the arguments
        for (j=0; j<xs.length; j++) {
            if (xs[j] == result) return result.copy();
        }
        return result;
    }

    public final int getArgumentCount() {
        return argumentCount;
    }

    public final Dependence getDependence() {
        return dependence;
    }

    public void setDependence(Dependence newDependence) {
        if (newDependence == null) return;
        dependence = newDependence;

        // Each call resets argumentCount to the dependence's own count.
        argumentCount = dependence.getArgumentCount();
        argumentIndexes = new int[argumentCount];
        if (argumentCount == 0) return;

        int j = 0;
        for (Iterator iter = dependence.nameIterator(); iter.hasNext();) {
            argumentIndexes[j++] = getIndexOf((String) iter.next(), argumentCount);
        }
    }

    /**
     * Example with base "y" and shift 1. "y3" becomes "3" and then 2. "Y3" matches after
     * lowercasing and also gives 2. "y" alone gives 0. "yz" gives -1 because parsing fails. A name
     * without the base, such as "t", gets argCount - 1, the last position.
     */
    protected int getIndexOf(String name, int argCount) {
        if (name.toLowerCase().startsWith(getVariableBase())) {
            int len = getVariableBase().length();
            if (name.length() > len) {
                name = name.substring(len);
                return getIndexFrom(name);
            }
            return 0;
        } else {
            return argCount - 1;
        }
    }

    protected int getIndexFrom(String name) {
        try {
            // Any parse failure, including a non-numeric suffix, yields -1, which calc treats as
            // "no argument".
            return Integer.parseInt(name)-getIndexShift();
        } catch (Exception e) {
            return -1;
        }
    }

    public final int getIndexShift() {
        return indexShift;
    }

    public void setIndexShift(int indexShift) {
        this.indexShift = indexShift;
    }

    public final String getVariableBase() {
        return variableBase;
    }

    public void setVariableBase(String variableBase) {
        this.variableBase = variableBase;
    }

    public String toString() {
        return getDependence().toString();
    }

    public void setDependence(String newDependence) {
        setDependence(FormulaDependenceAnalyzer.getDependence(newDependence));
    }

    /**
     * Requires the dependence to be a Dependent, otherwise the cast throws. The function counts as
     * constant only when its argument is a Parameter with a non-NaN value; otherwise this returns
     * null.
     */
    public Number getConstantValue() {
        Argument a = ((Dependent) getDependence()).getArgument();
        if (a instanceof Parameter) {
            Number value = ((Parameter) a).getValue();
            if (!Double.isNaN(value.doubleValue())) {
                return value;
            }
        }
        return null;
    }

    /**
     * Uses the same test as getConstantValue, returning a boolean instead of the value.
     */
    public boolean isConstant() {
        Argument a = ((Dependent) getDependence()).getArgument();
        if (a instanceof Parameter) {
            return !Double.isNaN(((Parameter) a).getValue().doubleValue());
        }
        return false;
    }
}
