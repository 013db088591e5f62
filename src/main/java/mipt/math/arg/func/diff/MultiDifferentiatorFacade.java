/*
 * Keeps an ordered list of variable names, a map from each name to its cached first derivative,
 * and a lazily built square table of second derivatives. All differentiation goes through one
 * shared SimpleDifferentiatorFacade: the formula and then the variable name are set on it before
 * the derivative is requested. Adding or removing a variable, or setting a formula, discards the
 * affected caches, and the getters recompute missing entries on demand. The table is filled by
 * temporarily swapping each first derivative in as the formula, then restoring the original
 * formula.
 */
package mipt.math.arg.func.diff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mipt.math.arg.func.DefaultDependence;

/*
 * Computes first and second partial derivatives of a formula
 * with respect to a list of variables.
 */
public class MultiDifferentiatorFacade {
    
    //============================================================================================
    // CONSTRUCTORS AND GET/SET
    //============================================================================================
    
    public MultiDifferentiatorFacade() {
        // A null map value means that variable's derivative has not been computed yet.
        derivative = new HashMap(3);
        variableNames = new ArrayList();
    }
    
    public final SimpleDifferentiatorFacade getSimpleDifferentiator() {
        if (simpleDifferentiator == null) simpleDifferentiator = initSimpleDifferentiator();
        return simpleDifferentiator;
    }
    protected SimpleDifferentiatorFacade initSimpleDifferentiator() {
        return new SimpleDifferentiatorFacade();
    }
    public void setSimpleDifferentiator(SimpleDifferentiatorFacade simpleDifferentiator) {
        this.simpleDifferentiator = simpleDifferentiator;
    }
    
    public boolean addVariable(String variableName) {
        // Duplicate names are rejected and leave the caches untouched.
        boolean isAdded = !variableNames.contains(variableName);
        if (isAdded) {
            variableNames.add(variableName);
            derivative.put(variableName, null);
            // Existing first derivatives stay valid because each depends only on the formula and
            // its own variable; only the table changes shape.
            secondDerivates = null; //must be recomputed
        }
        return isAdded;
    }
    public boolean removeVariable(String variableName) {
        boolean isRemoved = variableNames.remove(variableName);
        if (isRemoved) {
            derivative.remove(variableName);
            secondDerivates = null; //must be recomputed
        }
        return isRemoved;
    }
    public final List getVariableList() {
        // The list itself is returned, so changes should go through addVariable and removeVariable
        // to keep the caches in step.
        return variableNames;
    }
    
    public void setFormula(Object formula) {
        getSimpleDifferentiator().setFormula(formula);
        // Every first derivative and the table depend on the formula, so all of them are cleared.
        discardResult();
    }
    public final DefaultDependence getFormula() {
        return getSimpleDifferentiator().getFormula();
    }
    protected void discardResult() {
        Iterator variableIterator = variableNames.iterator();
        while (variableIterator.hasNext()) {
            String variable = (String)variableIterator.next();
            derivative.put(variable, null);
        }
        secondDerivates = null;
    }
    
    //============================================================================================
    // PUBLIC METHODS
    //============================================================================================
    
    /**
     * Computes the derivatives that are not computed yet.
     */
    protected void getDerivative() {
        Iterator variableIterator = variableNames.iterator();
        while (variableIterator.hasNext()) {
            String variable = (String)variableIterator.next();
            DefaultDependence variableDerivative = (DefaultDependence)derivative.get(variable);
            // Only missing entries are computed.
            if (variableDerivative == null) {
                // The variable must be set on the shared differentiator before the derivative is
                // requested.
                getSimpleDifferentiator().setVariableName(variable);
                derivative.put(variable, getSimpleDifferentiator().getDerivativeAsDependence());
            }
        }
    }
    
    public DefaultDependence getDerivative(String variableName) {
        getDerivative();
        return (DefaultDependence)derivative.get(variableName);
    }
    
    public Map getAllDerivatives() {
        getDerivative();
        // The map itself is returned, with an entry for each listed variable.
        return derivative;
    }
    
    protected void getSecondDerivatives() {
        final int matrixSize = variableNames.size();
        if (secondDerivates == null) {
            //secondDerivatives[var1Index][var2Index] => var1, var2
            secondDerivates = new DefaultDependence[matrixSize][matrixSize];
            final DefaultDependence formula = getSimpleDifferentiator().getFormula();
            for (int index=0; index<matrixSize; ++index) {
                final String varName1 = (String)variableNames.get(index);
                // getDerivative(varName1) is evaluated before the formula is swapped, and its
                // first call fills every entry from the original formula, so later calls recompute
                // nothing under a swapped formula.
                getSimpleDifferentiator().setFormula(getDerivative(varName1));
                for (int i=0; i<matrixSize; ++i) {
                    final String varName2 = (String)variableNames.get(i);
                    getSimpleDifferentiator().setVariableName(varName2);
                    // The row is the first variable and the column the second, so the entry is the
                    // derivative of d/dvar1 with respect to var2.
                    secondDerivates[index][i] = getSimpleDifferentiator
                        ().getDerivativeAsDependence();
                }
            }
            // The original formula is restored so that later first-derivative computations use it.
            getSimpleDifferentiator().setFormula(formula);
        }
    }
    public DefaultDependence[][] getTableOfSecondDerivatives() {
        getSecondDerivatives();
        return secondDerivates;
    }
    public DefaultDependence getSecondDerivative(String firstVariable, String secondVariable) {
        // An unlisted name gives index -1, which makes the table lookup throw
        // ArrayIndexOutOfBoundsException.
        int var1 = variableNames.indexOf(firstVariable);
        int var2 = variableNames.indexOf(secondVariable);
        return getTableOfSecondDerivatives()[var1][var2];
    }
    
    //============================================================================================
    // FIELDS
    //============================================================================================
    
    protected Map derivative = null; //variable name -> derivative
    protected List variableNames = null;
    
    /**
     * Null until requested, and reset whenever the variables or the formula change.
     */
    protected DefaultDependence secondDerivates[][] = null;
    private SimpleDifferentiatorFacade simpleDifferentiator = null;
}
