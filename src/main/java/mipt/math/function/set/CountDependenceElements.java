package mipt.math.function.set;

import java.util.HashMap;
import java.util.Map;

import mipt.math.CountScalarNumber;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.InvFunction;
import mipt.math.function.Operation;
import mipt.math.function.Operator;
import mipt.math.function.impl.count.CountAbs;
import mipt.math.function.impl.count.CountAcos;
import mipt.math.function.impl.count.CountAsin;
import mipt.math.function.impl.count.CountAtan;
import mipt.math.function.impl.count.CountCos;
import mipt.math.function.impl.count.CountExp;
import mipt.math.function.impl.count.CountLn;
import mipt.math.function.impl.count.CountLog;
import mipt.math.function.impl.count.CountMaxOperation;
import mipt.math.function.impl.count.CountMinOperation;
import mipt.math.function.impl.count.CountPow;
import mipt.math.function.impl.count.CountPowOperator;
import mipt.math.function.impl.count.CountProductOperation;
import mipt.math.function.impl.count.CountSign;
import mipt.math.function.impl.count.CountSin;
import mipt.math.function.impl.count.CountSqrt;
import mipt.math.function.impl.count.CountStep;
import mipt.math.function.impl.count.CountSumOperation;
import mipt.math.function.impl.count.CountTan;
import mipt.math.function.impl.count.CountTheta;

/**
 * dependence elements implementation, which creates {@link mipt.math.CountScalarNumber} (optionally) 
 * and counting {@link Function}s
 */
public class CountDependenceElements extends DefaultDependenceElements {

    /** constant of mode, specifying to create {@link mipt.math.CountScalarNumber}s, but not count calls */
    public static final int NUMBER_MODE = 1;

    /** constant of mode, specifying to create count {@link Function}s, but only basic numbers */
    public static final int FUNCTION_MODE = 2;

    /** constant of mode, specifying to create both {@link mipt.math.CountScalarNumber}s and count {@link Function}s */
    public static final int ALL_MODE = NUMBER_MODE | FUNCTION_MODE;

    /** default mode {@link #ALL_MODE} */
    private int mode = ALL_MODE;

    /**
     * constructor
     */
    public CountDependenceElements() {
        super();
    }

    /**
     * constructor
     * @param mode mode
     */
    public CountDependenceElements(int mode) {
        super();
        // Modes are compared by equality, not as bit flags. Any value other than 1, 2 or 3 turns
        // off both counted numbers and counted calls.
        this.mode = mode;
    }

    /**
     * @return current mode {@link #ALL_MODE} by default
     */
    public final int getMode() {
        return mode;
    }

    /**
     * sets current mode
     * @param mode {@link #ALL_MODE} by default
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return whether we are creating {@link mipt.math.CountScalarNumber}s, accoring to the current mode
     */
    public final boolean shouldCreateCountNumbers() {
        // 1 and 3 match here, and 2 or any other value does not.
        if (mode == ALL_MODE || mode == NUMBER_MODE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return should should count calls, or not, according to the current mode
     */
    public final boolean shouldCountCalls() {
        if (mode == ALL_MODE || mode == FUNCTION_MODE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * creates {@link mipt.math.CountScalarNumber}
     * @param value value to initialize
     * @return new number
     */
    public mipt.math.Number createNumber(double value) {
        return (shouldCreateCountNumbers()) 
                ? new CountScalarNumber(value)
                : (mipt.math.Number.createScalar(value));
    }

    /**
     * @param functionName
     * @param parameter parameter of function
     * @return created {@link Function} with given parameter by given name
     */
    public Function createFunction(String functionName, double parameter) {
        // The flags are read when the function is built, so later mode changes do not affect it.
        boolean numbers = shouldCreateCountNumbers();
        boolean calls = shouldCountCalls();

        if (functionName.equals("pow")) {
            return new CountPow(parameter, numbers, calls);
        } else if (functionName.equals("log")) {
            return new CountLog(parameter, numbers, calls);
        }
        // Only pow and log take a parameter. Every other name gives null.
        return null;
    }

    /**
     * @return default list of functions (exp, ln, etc...
     */
    protected Map<String, Function> initDefaultFunctions() {
        // Starts from the map of trivial functions, so abs, sign, step and theta are included too.
        Map<String, Function> map = createTrivialFunctions();

        // The maps are built once, on first access through the superclass getters. A mode set
        // after that does not rebuild them, so set the mode before any lookup.
        boolean numbers = shouldCreateCountNumbers();
        boolean calls = shouldCountCalls();

        map.put("exp", new CountExp(numbers, calls));
        map.put("ln", new CountLn(numbers, calls));
        map.put("log", new CountLog(10, numbers, calls));
        map.put("sqrt", new CountSqrt(numbers, calls));
        map.put("sin", new CountSin(numbers, calls));
        map.put("cos", new CountCos(numbers, calls));
        map.put("tan", new CountTan(numbers, calls));
        map.put("cot", new InvFunction(new CountTan(numbers, calls)));
        map.put("asin", new CountAsin(numbers, calls));
        map.put("acos", new CountAcos(numbers, calls));
        map.put("atan", new CountAtan(numbers, calls));
        map.put("acot", new ComplexFunction(new CountAtan(numbers, calls), new CountPow(-1, numbers, calls)));
        
        return map;
    }

    /**
     * @return map, containing functions, which not change the machine type of input number
     */
    protected Map<String, Function> createTrivialFunctions() {
        // Returns a new map without touching the superclass field. getFunctionsMap stores the
        // final result.
        Map<String, Function> map = new HashMap<String, Function>(25);

        boolean numbers = shouldCreateCountNumbers();
        boolean calls = shouldCountCalls();
        
        map.put("abs", new CountAbs(numbers, calls));
        map.put("sign", new CountSign(numbers, calls));
        map.put("step", new CountStep(numbers, calls));
        map.put("theta", new CountTheta(numbers, calls));
        
        return map;
    }

    /**
     * @return default list of operators (*, +, -, /, ^)
     */
    protected Map<String, Operator> initDefaultOperators() {
        // Keeps the plain +, -, * and / from the superclass. Only ^ is replaced by a counting
        // operator.
        Map<String, Operator> map = super.initDefaultOperators();

        map.put("^", new CountPowOperator(shouldCreateCountNumbers(), shouldCountCalls()));
        
        return map;
    }

    /**
     * @return default list of operations (sum, prodict, min, max)
     */
    protected Map<String, Operation> initDefaultOperations() {
        // Builds a new map rather than extending the superclass one, so every operation here is a
        // counting version.
        Map<String, Operation> map = new HashMap<String, Operation>(6);
        boolean numbers = shouldCreateCountNumbers();
        boolean calls = shouldCountCalls();
        
        map.put("min", new CountMinOperation(numbers, calls));
        map.put("max", new CountMaxOperation(numbers, calls));
        
        map.put("product", new CountProductOperation(numbers, calls));
        map.put("sum", new CountSumOperation(numbers, calls));

        return map;
    }

}
