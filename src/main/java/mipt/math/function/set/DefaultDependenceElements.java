package mipt.math.function.set;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.InvFunction;
import mipt.math.function.Operation;
import mipt.math.function.Operator;
import mipt.math.function.impl.AbsFunction;
import mipt.math.function.impl.AcosFunction;
import mipt.math.function.impl.AsinFunction;
import mipt.math.function.impl.AtanFunction;
import mipt.math.function.impl.CosFunction;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.ExpFunction;
import mipt.math.function.impl.LnFunction;
import mipt.math.function.impl.LogFunction;
import mipt.math.function.impl.MaxOperation;
import mipt.math.function.impl.MinOperation;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.impl.ProductOperation;
import mipt.math.function.impl.SignFunction;
import mipt.math.function.impl.SinFunction;
import mipt.math.function.impl.SqrtFunction;
import mipt.math.function.impl.StepFunction;
import mipt.math.function.impl.SumOperation;
import mipt.math.function.impl.TanFunction;
import mipt.math.function.impl.ThetaFunction;

/**
 * dependence elements by default, which creates all {@link mipt.math.arg.func.Dependence} tail, 
 * except of numbers (they are created by {@link mipt.math.Number#createScalar(double value)})
 */
public class DefaultDependenceElements implements DependenceElements {

    /** functions map */
    private Map<String, Function> functions = null;

    /** operators map */
    private Map<String, Operator> operators = null;

    /** operations map */
    private Map<String, Operation> operations = null;

    /** 
     * @return 0
     * @see mipt.math.function.set.DependenceElements#getNumberType() 
     */
    public int getNumberType() {
        // 0 selects default scalar numbers. DefaultMathFactory parses through createNumber(double)
        // for it.
        return 0;
    }

    /**
     * @param value
     * @return default scalar number with given value
     */
    public mipt.math.Number createNumber(double value) {
        return mipt.math.Number.createScalar(value);
    }

    /**
     * Creates {@link Function} with given parameter by given name. 
     * This function should initialize parameter, and defaults (as getFunction(name)) 
     * should be used for any non-parametrizzed function.
     * @param functionName
     * @param parameter parameter of function
     * @return created {@link Function} with given parameter by given name
     */
    public Function createFunction(String functionName, double parameter) {
        // Only pow and log take a parameter. Other names give null, and plain lookups go through
        // getFunction.
        if (functionName.equals("pow")) {
            return new PowFunction(parameter);
        } else if (functionName.equals("log")) {
            return new LogFunction(parameter);
        }
        return null;
    }

    /**
     * sets specified {@link Function} into functions map
     * @param name
     * @param function
     */
    public void setFunction(String name, Function function) {
        // Going through the getter builds the defaults first. A custom entry then overrides a
        // default of the same name instead of being lost when defaults load later.
        getFunctionsMap().put(name, function);
    }

    /**
     * sets specified {@link Operator} into operators map
     * @param name
     * @param operator
     */
    public void setOperator(String name, Operator operator) {
        getOperatorsMap().put(name, operator);
    }

    /**
     * sets specified {@link Operation} into operations map
     * @param name
     * @param operation
     */
    public void setOperation(String name, Operation operation) {
        getOperationsMap().put(name, operation);
    }

    /**
     * @param name
     * @return specified {@link Function} from functions map
     */
    public final Function getFunction(String name) {
        // Unknown names give null, since this is a plain map lookup.
        return getFunctionsMap().get(name);
    }

    /**
     * @param name
     * @return specified {@link Operator} from operators map
     */
    public final Operator getOperator(String name) {
        return getOperatorsMap().get(name);
    }

    /**
     * @param name
     * @return specified {@link Operation} from operations map
     */
    public final Operation getOperation(String name) {
        return getOperationsMap().get(name);
    }

    /**
     * @return list of functions keys
     */
    public final List<String> getFunctionNames() {
        // This is a copy, so changing the list does not change the map. The order follows the
        // HashMap and is unspecified.
        return new ArrayList<String>(getFunctionsMap().keySet());
    }

    /**
     * @return list of operators keys
     */
    public final List<String> getOperatorNames() {
        return new ArrayList<String>(getOperatorsMap().keySet());
    }

    /**
     * @return list of operations keys
     */
    public final List<String> getOperationNames() {
        return new ArrayList<String>(getOperationsMap().keySet());
    }

    /**
     * @return list of functions map entries
     */
    public final List<Map.Entry<String, Function>> getFunctions() {
        // The list is a copy, but its entries are the map's own, so Entry.setValue on them changes
        // the stored function.
        return new ArrayList<Map.Entry<String, Function>>(getFunctionsMap().entrySet());
    }

    /**
     * @return list of operators map entries
     */
    public final List<Map.Entry<String, Operator>> getOperators() {
        return new ArrayList<Map.Entry<String, Operator>>(getOperatorsMap().entrySet());
    }

    /**
     * @return list of operations map entries
     */
    public final List<Map.Entry<String, Operation>> getOperations() {
        return new ArrayList<Map.Entry<String, Operation>>(getOperationsMap().entrySet());
    }

    /**
     * @return {@link #initDefaultFunctions()}, if not initialized yet
     */
    public final Map<String, Function> getFunctionsMap() {
        // Built on first access. Which entries appear is decided by the possibly overridden init
        // method.
        if (functions == null) {
            functions = initDefaultFunctions();
        }
        return functions;
    }

    /**
     * @return {@link #initDefaultOperators()}, if not initialized yet
     */
    public final Map<String, Operator> getOperatorsMap() {
        if (operators == null) {
            operators = initDefaultOperators();
        }
        return operators;
    }

    /**
     * @return {@link #initDefaultOperations()}, if not initialized yet
     */
    public final Map<String, Operation> getOperationsMap() {
        if (operations == null) {
            operations = initDefaultOperations();
        }
        return operations;
    }

    /**
     * @return default list of functions (exp, ln, etc...
     */
    protected Map<String, Function> initDefaultFunctions() {
        // The field is assigned here as well as returned. Calling createTrivialFunctions again
        // later replaces the whole map and drops any entries added before.
        functions = createTrivialFunctions();

        functions.put("exp", new ExpFunction());
        functions.put("ln", new LnFunction());
        functions.put("log", new LogFunction(10));
        functions.put("sqrt", new SqrtFunction());
        functions.put("sin", new SinFunction());
        functions.put("cos", new CosFunction());
        functions.put("tan", new TanFunction());
        functions.put("cot", new InvFunction(new TanFunction()));
        functions.put("asin", new AsinFunction());
        functions.put("acos", new AcosFunction());
        functions.put("atan", new AtanFunction());
        functions.put("acot", new ComplexFunction(new AtanFunction(), new PowFunction(-1)));
        return functions;
    }

    /**
     * @return map, containing functions, which not change the machine type of input number
     */
    protected Map<String, Function> createTrivialFunctions() {
        functions = new HashMap<String, Function>(25);

        functions.put("abs", new AbsFunction());
        functions.put("sign", new SignFunction());
        functions.put("step", new StepFunction());
        functions.put("theta", new ThetaFunction());
        
        return functions;
    }

    /**
     * @return default list of operators (*, +, -, /, ^)
     */
    protected Map<String, Operator> initDefaultOperators() {
        // Capacity 7 holds the five default operators without rehashing.
        operators = new HashMap<String, Operator>(7);

        operators.put("+", new PlusOperator());
        operators.put("-", new MinusOperator());
        operators.put("*", new MultOperator());
        operators.put("/", new DivideOperator());
        operators.put("^", new PowOperator());

        return operators;
    }

    /**
     * @return default list of operations (sum, prodict, min, max)
     */
    protected Map<String, Operation> initDefaultOperations() {
        operations = new HashMap<String, Operation>(6);

        operations.put("min", new MinOperation());
        operations.put("max", new MaxOperation());
        
        operations.put("product", new ProductOperation());
        operations.put("sum", new SumOperation());

        return operations;
    }

}
