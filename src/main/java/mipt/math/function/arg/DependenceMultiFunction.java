/*
 * Extends SimpleDependenceMultiFunction with two ways to control how dependence argument names map
 * to array positions. One is an explicit list of owned names, where a name's position is its index
 * in the list. The other is a fixed argument count that overrides the count the dependence
 * reports. Each setter calls setDependence again on the current dependence, so argumentIndexes is
 * rebuilt with the new rule.
 */
package mipt.math.function.arg;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mipt.math.arg.func.Dependence;

public class DependenceMultiFunction extends SimpleDependenceMultiFunction {
    /**
     * Only the identity of this empty array matters: setArgumentCount stores it in
     * argumentIndexes, and setDependence checks for it along with argumentCountIsSet.
     */
    protected static final int[] ARGUMENT_COUNT_IS_SET = new int[0];

    private List<String> ownedArgumentNames;

    private boolean argumentCountIsSet;

    public DependenceMultiFunction() {
    }

    public DependenceMultiFunction(Dependence dependence) {
        super(dependence);
    }

    public DependenceMultiFunction(String dependence) {
        super(dependence);
    }

    public void setOwnedArgumentNames(List<String> ownedArgumentNames) {
        this.ownedArgumentNames = ownedArgumentNames;
        // Rebuilds the index map under the new names; if no dependence is set yet, setDependence
        // returns at its null check.
        setDependence(getDependence());
    }

    public void setOwnedArgumentNames(Set<String> ownedArgumentNames) {
        String[] variableNames = new String[ownedArgumentNames.size()];
        ownedArgumentNames.toArray(variableNames);
        // The list order, and so each name's position, follows the set's iteration order.
        setOwnedArgumentNames(Arrays.asList(variableNames));
    }

    public void setOwnedArgumentNames(String[] ownedArgumentNames) {
        setOwnedArgumentNames(Arrays.asList(ownedArgumentNames));
    }

    public void setArgumentCount(int argumentCount) {
        argumentIndexes = ARGUMENT_COUNT_IS_SET;
        argumentCountIsSet = true;
        this.argumentCount = argumentCount;
        setDependence(getDependence());
    }

    public void setDependence(Dependence newDependence) {
        if (newDependence == null) return;
        dependence = newDependence;

        // With a fixed count, argumentCount keeps the value the caller gave, but argumentIndexes
        // still gets one slot per dependence name.
        boolean argCountIsSet = argumentCountIsSet || argumentIndexes == ARGUMENT_COUNT_IS_SET;
        int argCount = dependence.getArgumentCount();
        if (!argCountIsSet) {
            argumentCount = argCount;
        }
        argumentIndexes = new int[argCount];
        if (argCount == 0) return;

        int j = 0;
        outer:
        for (Iterator iter = dependence.nameIterator(); iter.hasNext();) {
            Object next = iter.next();
            // Names of the form base plus (i + shift), for i below the fixed count, are matched
            // first. For example, with base "y", shift 1 and count 3, "y2" maps to 1. Any other
            // name falls through to getIndexOf.
            if (argCountIsSet) {
                for (int i = 0; i < argumentCount; i++) {
                    String name = getVariableBase() + (i + getIndexShift());
                    if (name.equals(next)) {
                        argumentIndexes[j++] = i;
                        continue outer;
                    }
                }
            }
            argumentIndexes[j++] = getIndexOf((String) next, argCount);
        }
    }

    /**
     * With an owned list, a name not in it gets -1, and calc skips that name.
     */
    protected int getIndexOf(String name, int argCount) {
        if (ownedArgumentNames != null) {
            return ownedArgumentNames.indexOf(name);
        } else {
            return super.getIndexOf(name, argCount);
        }
    }

}
