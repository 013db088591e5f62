/*
 * Extends the tree differentiator so that, while the derivative tree is built, the named arguments
 * appearing in the new tree are registered in a fresh DefaultDependence whose result is that tree.
 * getDerivativeDependence creates resultDependence before it triggers the build, and the
 * overridden process hooks scan the nodes they return only while that field is non-null. Named
 * arguments that are themselves Dependent are stored as Parameter constants holding their current
 * value; other named arguments are only registered. discardResult clears both caches, so changing
 * the root or the variable forces a rebuild.
 */
package mipt.math.arg.func.diff;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.Dependent;
import mipt.math.arg.func.DependentOperation;
import mipt.math.arg.func.NamedArgument;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.function.Operator;
import mipt.math.function.impl.MultOperator;

/**
 * Differentiator that also collects the named arguments used by the derivative
 * into a resulting DefaultDependence.
 */
public class DependenceDifferentiator extends FunctionTreeDifferentiator {
    
    //============================================================================================
    // CONSTRUCTORS
    //============================================================================================
    
    public DependenceDifferentiator() {
    }
    public DependenceDifferentiator(Argument root, Object varName) {
        super(root, varName);
    }
    /**
     * Only the dependence's result tree is differentiated, and it becomes the tree root.
     */
    public DependenceDifferentiator(DefaultDependence dependence, Object varName) {
        setDependence(dependence);
        setVarName(varName);
    }
    
    //============================================================================================
    // PUBLIC GET/SET
    //============================================================================================
    
    public DefaultDependence getDerivativeDependence() {
        // The dependence is cached until discardResult runs, which happens when the root or the
        // variable name changes.
        if (resultDependence != null) return resultDependence;
        resultDependence = new DefaultDependence();
        // Clearing result makes getDerivativeTreeRoot rebuild with the hooks active; a tree cached
        // by an earlier direct call would otherwise come back with no arguments registered.
        result = null;
        //The overridden process methods register arguments in resultDependence while the tree is built.
        resultDependence.setResult(getDerivativeTreeRoot());
        return resultDependence;
    }
    public void setDependence(DefaultDependence dependence) {
        // The dependence's own argument registrations are not carried over; the collected ones
        // come only from the derivative tree.
        setTreeRoot(dependence.getResult());
    }
    
    //============================================================================================
    // MANAGE STATE
    //============================================================================================
    
    protected void discardResult() {
        super.discardResult();
        resultDependence = null;
    }
    
    //============================================================================================
    // PROCESS METHODS
    //============================================================================================
    
    protected Argument processFunction(Dependent funcNode) {
        Argument resultNode = super.processFunction(funcNode);
        // The hooks do nothing when the tree is built through getDerivativeTreeRoot alone.
        if (resultDependence == null) return resultNode;
        if (resultNode == getZero()) return resultNode; //zero derivative contains no arguments
        // The superclass returns zero, a bare f'(x) node, or a product whose first factor is
        // f'(g); scanning that factor finds the names inside g, while the factor g' has already
        // been scanned by the recursive hooks that built it.
        if (resultNode instanceof OperatorDependent)
            findNamedArgumentsOf(((DependentOperation)resultNode).getArgument(0));
        else addNamedArgument(((Dependent)resultNode).getArgument());
        return resultNode;
    }
    protected Argument processMult(Operator operator, Argument a, Argument b) {
        Argument resultNode = super.processMult(operator, a, b);
        findNamedArgumentsOfMultDivide(resultNode);
        return resultNode;
    }
    protected Argument processDivide(Operator operator, Argument a, Argument b) {
        Argument resultNode = super.processDivide(operator, a, b);
        if (resultNode == getZero()) return resultNode;
        DependentOperation operNode = (DependentOperation)resultNode;
        // The divisor is still the original b by identity only in the a'/b form; in the other
        // forms the result is numerator/b^2.
        if (operNode.getArgument(1) == b) //a'/b
            findNamedArgumentsOf(b);
        else {
            // The numerator is a difference or product that mixes original factors with
            // derivatives, so it goes through the same selective scan as products.
            findNamedArgumentsOfMultDivide(operNode.getArgument(0));
            // b also appears in the denominator b^2, so its names are collected as well.
            findNamedArgumentsOf(b);
        }
        return resultNode;
    }
    protected Argument processPow(OperatorDependent operNode, Argument a, Argument b) {
        Argument resultNode = super.processPow(operNode, a, b);
        if (resultNode == getZero()) return resultNode;
        DependentOperation newOperNode = (DependentOperation)resultNode;
        // The second factor is the original a^b node only in the general-exponent form; otherwise
        // the first factor is a^(b-1) or just a, built from the original base.
        if (newOperNode.getArgument(1) == operNode) { //(ln(a)*b)'*(a^b)
            findNamedArgumentsOf(operNode);
        } else {
            findNamedArgumentsOf(newOperNode.getArgument(0));
        }
        return resultNode;
    }
    
    //============================================================================================
    // PROTECTED METHODS
    //============================================================================================
    
    /**
     * Find all named arguments.
     */
    private void findNamedArgumentsOfMultDivide(Argument resultNode) {
        if (resultDependence == null) return;
        if (resultNode == getZero()) return; //zero derivative contains no arguments
        // A non-operator result arises when createMult returned the original factor alone because
        // the derivative was one.
        if (!(resultNode instanceof OperatorDependent)) {
            findNamedArgumentsOf(resultNode);
            return;
        }
        OperatorDependent operNode = (OperatorDependent)resultNode;
        // createMult puts the original factor first and the derivative second, and the
        // derivative's names were already scanned by its own hooks.
        if (operNode.getOperator() instanceof MultOperator) {
            findNamedArgumentsOf(operNode.getArgument(0));
        }
        else try {
            // For sums and differences, both children are scanned whole; a null first child, as in
            // a unary minus, is skipped.
            findNamedArgumentsOf((DependentOperation)operNode.getArgument(1));
            DependentOperation arg0 = ((DependentOperation)operNode.getArgument(0));
            if (arg0 != null) findNamedArgumentsOf(arg0);
        } catch (ClassCastException e) {
            // This is reached when a child is not a DependentOperation, for example a bare named
            // argument; the whole result is then rescanned, which is harmless because
            // addNamedArgument ignores names already present.
            findNamedArgumentsOf(resultNode);
        }
    }
    
    /**
     * Preorder look for named arguments.
     */
    protected void findNamedArgumentsOf(Argument node) {
        if (resultDependence == null) return;
        if (node == getZero()) return;
        // A named node ends the descent, so a named Dependent's own argument is not searched.
        if (addNamedArgument(node)) return;
        if (node instanceof Dependent) //also function
            findNamedArgumentsOf(((Dependent)node).getArgument());
        else if (node instanceof DependentOperation) {
            DependentOperation operNode = (DependentOperation)node;
            findNamedArgumentsOf(operNode.getArgument(0));
            findNamedArgumentsOf(operNode.getArgument(1));
        }
    }
    
    /**
     * @return true if this argument is NamedArgument
     */
    protected boolean addNamedArgument(Argument arg) {
        if (!(arg instanceof NamedArgument)) return false;
        Object name = ((NamedArgument)arg).getArgumentName();
        // A name already present keeps its first registration.
        if (resultDependence.getArgument(name) != null) return true;
        if (arg instanceof Dependent) {
            // The argument's value is evaluated now, so the derivative dependence holds it as a
            // fixed constant.
            resultDependence.setArgument(name, new Parameter(arg.getValue())); //copy of the value
            resultDependence.registerArgument(name);
        } else resultDependence.registerArgument(name);
        return true;
    }
    
    //============================================================================================
    // FIELDS
    //============================================================================================
    
    protected DefaultDependence resultDependence;
    
    //============================================================================================
}
