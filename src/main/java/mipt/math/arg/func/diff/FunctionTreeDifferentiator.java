/*
 * Builds a new argument tree for the derivative of a function tree with respect to one named
 * variable, by applying structural rules recursively. getDerivativeTreeRoot caches the result;
 * processNode dispatches on node type: constants and other names give zero, the variable gives
 * one, a one-argument Dependent uses the chain rule, and an OperatorDependent uses the sum,
 * difference, product, quotient or power rule. Zero and one are single cached Parameter instances,
 * and the simplifications compare against them by identity, so a zero derivative is recognised
 * only when it is that exact instance. When dispatch throws a RuntimeException, the node is
 * reparsed from its string form and differentiated again, at most once per differentiator. The
 * process methods are protected so that subclasses can hook each rule.
 */
package mipt.math.arg.func.diff;

import mipt.math.BigNumber;
import mipt.math.FloatNumber;
import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.Dependent;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.NamedArgument;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.DifferentiableFunction;
import mipt.math.function.Function;
import mipt.math.function.Operator;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.LnFunction;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.set.BigDependenceElements;
import mipt.math.function.set.DependenceElements;

/**
 * Builds the derivative tree of a function tree with respect to one named variable.
 */
public class FunctionTreeDifferentiator {
    
    //============================================================================================
    // CONSTRUCTORS
    //============================================================================================
    
    public FunctionTreeDifferentiator() {
    }
    public FunctionTreeDifferentiator(Argument root, Object varName) {
        setTreeRoot(root);
        setVarName(varName);
    }
    
    //============================================================================================
    // PUBLIC GET/SET
    //============================================================================================
    
    public final DependenceElements getElements() {
        return elements;
    }
    /**
     * @param elements Elements for using custom Functions and Operators.
     */
    public void setElements(DependenceElements elements) {
        // Clearing the cached zero and one makes them rebuilt with the new number type; the cached
        // derivative itself is not discarded here.
        this.elements = elements;
        //zero and one
        zero = null;
        one = null;
    }
    
    public void setTreeRoot(Argument root) {
        this.root = root;
        // Any cached derivative belongs to the old tree, so it is dropped.
        discardResult();
    }
    public final Argument getTreeRoot() {
        return root;
    }
    public void setVarName(Object varName) {
        this.varName = varName;
        discardResult();
    }
    protected void discardResult() {
        result = null;
    }
    public final Object getVarName() {
        return varName;
    }
    
    public Argument getDerivativeTreeRoot() {
        if (result != null) return result;
        // The tree is built on the first call only; later calls return the same instance until
        // discardResult runs.
        result  = processNode(root);
        return result;
    }
    
    //============================================================================================
    // PROCESS METHODS
    //============================================================================================
    
    protected Argument processNode(Argument node) {
        // Order matters: NamedArgument is tested before Dependent, so a node that is both is
        // treated as a leaf and not as a function.
        try {
            if (node instanceof Parameter) return getZero();
            else if (node instanceof NamedArgument)
                return processArgument((NamedArgument)node);
            else if (node instanceof Dependent) {
                //dependence of one argument
                return processFunction((Dependent)node);
            }
            else if (node instanceof OperatorDependent) //dependence of two arguments
                return processOperator((OperatorDependent)node);
            else throw new IllegalArgumentException("Unknown node type: "+node);
        }catch(RuntimeException e) {
            //On the first failure, retry with the node reparsed from its string form.
            if (afterString) throw e;
            // Nothing in this class clears the flag, so after one retry every later failure on any
            // node propagates.
            afterString = true;
            return processNodeAgain(node);
        }
    }
    protected Argument processNodeAgain(Argument argument) {
        // The node's toString output is parsed as a formula, and the parsed argument is
        // differentiated instead; the analyzer's dependence is assumed to be a DefaultDependence.
        FormulaDependenceAnalyzer analyzer = new FormulaDependenceAnalyzer();
        analyzer.setFormula(argument.toString());
        DefaultDependence newArgument = (DefaultDependence)analyzer.getDependence();
        return processNode(newArgument.getArgument());
    }
    protected boolean isVariable(NamedArgument argNode) {
        // The variable is matched by equals on the argument name, so the same name in different
        // nodes counts as the same variable.
        return argNode.getArgumentName().equals(varName);
    }
    
    protected final Argument getZero() {
        // Number type code 1 selects a FloatNumber zero, code 2 a BigNumber zero with the
        // elements' precision, and any other code or null elements the default zero.
        if (zero == null) {
            mipt.math.Number value = mipt.math.Number.zero();
            if (elements != null) {
                switch (elements.getNumberType()) {
                    case 1: value = FloatNumber.zeroFloat(); break;
                    case 2:
                        value = BigNumber.zeroBig(
                            ((BigDependenceElements) elements).getPrecision());
                }
            }
            // This single instance is what every identity check against getZero compares with.
            zero = new Parameter(value);
        }
        return zero;
    }
    protected final Argument getOne() {
        if (one == null) {
            mipt.math.Number value = mipt.math.Number.one();
            if (elements != null) {
                switch (elements.getNumberType()) {
                    case 1: value = FloatNumber.oneFloat(); break;
                    case 2:
                        value = BigNumber.oneBig(
                            ((BigDependenceElements) elements).getPrecision());
                }
            }
            one = new Parameter(value);
        }
        return one;
    }
    
    protected Argument processArgument(NamedArgument argNode) {
        return (isVariable(argNode) ? getOne() : getZero());
    }
    protected Argument processFunction(Dependent funcNode) {
        Argument arg = funcNode.getArgument();
        // A function applied directly to a name gives f'(x) when that name is the variable, since
        // the chain factor would be one, and gives zero for any other name.
        if (arg instanceof NamedArgument) //simple function differentiate
            if (isVariable((NamedArgument)arg))
                return createFunctionDerivative(arg, funcNode);
            else return getZero();
        // Otherwise the chain rule yields f'(g)*g', unless g' is the cached zero.
        Argument argDeriv = processNode(arg);
        if (argDeriv == getZero())  return getZero();
        return new OperatorDependent(new MultOperator(),
            createFunctionDerivative(arg, funcNode), argDeriv);
    }
    private FunctionDependent createFunctionDerivative(Argument arg, Dependent funcNode) {
        // The node must be a FunctionDependent whose function is a DifferentiableFunction;
        // otherwise the ClassCastException sends processNode into its reparse retry.
        Function function = ((FunctionDependent)funcNode).getFunction();
        Function derivative = ((DifferentiableFunction)function).getDerivative();
        return new FunctionDependent(arg, derivative);
    }
    protected Argument processOperator(OperatorDependent operNode) {
        Operator operator = operNode.getOperator();
        Argument a = operNode.getArgument(0);
        Argument b = operNode.getArgument(1);
        // Operators are chosen by class; any other operator throws, which also triggers the single
        // reparse retry.
        if (operator instanceof PlusOperator)
            return processPlus(operator, a, b);
        else if (operator instanceof MinusOperator)
            return processMinus(operator, a, b);
        else if (operator instanceof MultOperator)
            return processMult(operator, a, b);
        else if (operator instanceof DivideOperator)
            return processDivide(operator, a, b);
        else if (operator instanceof PowOperator)
            return processPow(operNode, a, b);
        throw new UnsupportedOperationException("Operator "+operator+" not supported");
    }
    
    protected Argument processPlus(Operator operator, Argument a, Argument b) {
        // A null first operand is a unary plus, so only b is differentiated.
        if (a == null) return processNode(b);
        a = processNode(a);
        b = processNode(b);
        // Zero terms are dropped; for example, (x+5)' with respect to x returns the cached one
        // directly.
        if (a == getZero()) {
            if (b == getZero()) return getZero();
            else return b;
        } else if (b == getZero()) return a;
        return new OperatorDependent(operator, a, b);
    }
    
    protected Argument processMinus(Operator operator, Argument a, Argument b) {
        b = processNode(b);
        // A null first operand is a unary minus, so the result is -(b') or zero.
        if (a == null) {
            if (b == getZero()) return getZero();
            else return new OperatorDependent(operator, null, b);
        }
        a = processNode(a);
        // 0 - b' is written as a unary minus node.
        if (a == getZero()) {
            if (b == getZero()) return getZero();
            else return new OperatorDependent(operator, null, b);
        } else if (b == getZero()) return a;
        return new OperatorDependent(operator, a, b);
    }
    
    private Argument createMult(Argument ab, Argument baRes, Operator mult) {
        if (mult == null) mult = new MultOperator();
        // Multiplying by the cached one is skipped: createMult(y, one) returns y. The original
        // factor always comes first and the derivative second.
        return ((baRes == getOne()) ? ab : new OperatorDependent(mult, ab, baRes));
    }
    
    /**
    Multiplication derivative of 2 functions
    */
    protected Argument processMult(Operator operator, Argument a, Argument b) {
        //if a=0 or b=0 then function is 0
        if ((a instanceof Parameter && a.getValue().equals(getZero().getValue()))
            || (b instanceof Parameter && b.getValue().equals(getZero().getValue()))) return getZero();
        Argument aRes = processNode(a);
        Argument bRes = processNode(b);
        // For example, (x*y)' with respect to x gives aRes = one and bRes = zero, so the result is
        // createMult(y, one), that is y.
        if (aRes != getZero()) {
            if (bRes != getZero()) { //both derivatives are non-zero
                // The product terms reuse the node's own operator instance.
                Argument mult1 = createMult(b, aRes, operator);
                Argument mult2 = createMult(a, bRes, operator);
                //a1*b + a*b1
                return new OperatorDependent(new PlusOperator(), mult1, mult2);
            } else return createMult(b, aRes, operator); //a1*b (=a1*b+a*0)
        } else if (bRes != getZero()) return createMult(a, bRes, operator); //a*b1 (=0*b+a*b1)
        return getZero();
    }
    
    private Argument createPow(Argument x, double power) {
        // With the flag set, a pow function node is built and nested pow functions are folded;
        // otherwise a PowOperator node with a constant exponent is built.
        if (shouldCreatePowFunction()) {
            if (x instanceof FunctionDependent) {
                FunctionDependent xFunc = ((FunctionDependent)x);
                if (xFunc.getFunction() instanceof PowFunction) {
                    x = xFunc.getArgument();
                    // For example, x^3 raised again to 2.0 becomes a single x^6 function node.
                    power *= ((PowFunction) xFunc.getFunction()).getPower();
                }
            }
            return new FunctionDependent(x, (elements == null ? new PowFunction(power) :
                elements.createFunction("pow", power)));
        } else return createPowOperator(x, newParameter((elements == null ? mipt.math.Number
            .createScalar(power) : elements.createNumber(power))), (elements == null ?
                new PowOperator() : elements.getOperator("^")));
    }
    
    protected Parameter newParameter(mipt.math.Number value) throws RuntimeException {
        // An unreasonable value throws a RuntimeException, which goes through processNode's
        // reparse retry.
        if (!value.isReasonable()) throw new RuntimeException(
            "During differentiation, unreasonable value appears: "+value);
        return new Parameter(value);
    }
    
    private Argument createPowOperator(Argument x, Argument power, Operator pow) {
        // (x^p1)^power folds into x^(p1*power); two constant exponents are multiplied into one
        // Parameter, otherwise a product node is used.
        if (x instanceof OperatorDependent) {
            OperatorDependent xOper = ((OperatorDependent)x);
            if (xOper.getOperator() instanceof PowOperator) {
                x = xOper.getArgument(0);
                Argument p1 = xOper.getArgument(1);
                if (power instanceof Parameter && p1 instanceof Parameter)
                    power = newParameter(mipt.math.Number.mult(p1.getValue(), power.getValue()));
                else power = new OperatorDependent(new MultOperator(), p1, power);
            }
        }
        return new OperatorDependent(pow, x, power);
    }
    
    protected Argument processDivide(Operator operator, Argument a, Argument b) {
        // The numerator is compared by identity with the cached zero, while the divisor is
        // compared by value. A constant zero divisor throws, and since that is a RuntimeException
        // it goes through the single retry.
        if (a == getZero()) return getZero(); //0/b = 0
        else if (b instanceof Parameter && b.getValue().equals(getZero().getValue()))
            throw new UnsupportedOperationException("Division over zero: "
                +new OperatorDependent(operator, a, b));
        //(a'*b - a*b') / b^2
        Argument aRes = processNode(a);
        Argument bRes = processNode(b);
        if (aRes != getZero()) {
            if (bRes != getZero()) { //both derivatives are non-zero
                Argument mult1 = createMult(b, aRes, null);
                Argument mult2 = createMult(a, bRes, null);
                OperatorDependent minus = new OperatorDependent(new MinusOperator(), mult1, mult2);
                // The denominator b^2 is built by createPow, so it follows the pow-function
                // setting.
                Argument power = createPow(b, 2.0);
                return new OperatorDependent(operator, minus, power);
            } else return new OperatorDependent(operator, aRes, b); //a'/b
        }
        else if (bRes != getZero()) { //-a*b'/b^2
            // With a' zero, the result is (-a)*b'/b^2, where the minus is a unary node.
            OperatorDependent minus = new OperatorDependent(new MinusOperator(), null, a);
            Argument mult = createMult(minus, bRes, null);
            Argument power = createPow(b, 2.0);
            return new OperatorDependent(operator, mult, power);
        }
        return getZero();
    }
    
    protected Argument processPow(OperatorDependent operNode, Argument a, Argument b) {
        //Constant exponent: a^(b-1)*(b*a'); otherwise (ln(a)*b)'*(a^b).
        boolean isParameter = (b instanceof Parameter);
        // A zero derivative of the exponent means b is constant in the variable, so the power rule
        // applies. The derivative itself is discarded, but subclass hooks still run on it.
        if (processNode(b) == getZero()) {
            Argument aRes = processNode(a);
            if (aRes == getZero()) return getZero(); //0' = 0
            Argument power = null, minus = null;
            // For example, b = 3 gives the exponent 2 and the result a^2*(3*a'); b = 2 skips the
            // power and gives a*(2*a').
            if (isParameter) {
                mipt.math.Number value = b.getValue();
                if (value.doubleValue() == 2) power = a; //a^(2-1) = a
                else minus = newParameter(value.copy().add(-1.0));
            }
            else minus = new OperatorDependent(new MinusOperator(), b, getOne());
            if (power == null) power = createPowOperator(a, minus, operNode.getOperator());
            // b is reused to hold the product b*a'.
            b = new OperatorDependent(new MultOperator(), b, aRes);
            return new OperatorDependent(new MultOperator(), power, b);
        }
        // In the general case d(a^b) = (ln(a)*b)' * a^b, and the original a^b node is reused as
        // the second factor.
        FunctionDependent ln = new FunctionDependent(a, new LnFunction()); //(ln[a])
        OperatorDependent mult = new OperatorDependent(new MultOperator(), ln, b); //(ln[a]*b)
        a = processNode(mult);
        if (a == getZero()) return getZero(); //0' = 0
        return new OperatorDependent(new MultOperator(), a, operNode); //((ln[a]*b)'*(a^b))
    }
    
    //============================================================================================
    // SETTINGS
    //============================================================================================
    
    public final boolean shouldCreatePowFunction() {
        return createPowFunction;
    }
    
    public void setCreatePowFunction(boolean createPowFunction) {
        // The setting only affects createPow, which builds quotient denominators.
        this.createPowFunction = createPowFunction;
    }
    
    //============================================================================================
    // FIELDS
    //============================================================================================
    
    private DependenceElements elements = null;
    protected Argument root = null;
    protected Object varName = null;
    private boolean createPowFunction = false;
    /**
     * The cached derivative root, null until built or after discardResult.
     */
    protected Argument result = null;
    /**
     * Lazily created; it is reset to null when the elements change.
     */
    private Parameter zero = null;
    private Parameter one = null;
    
    /**
     * Set on the first processNode failure to limit the string reparse to one attempt.
     */
    protected boolean afterString = false;
    
    //============================================================================================
}
