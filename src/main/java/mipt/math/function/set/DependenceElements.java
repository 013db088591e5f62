package mipt.math.function.set;

import java.util.List;

import mipt.math.function.Function;
import mipt.math.function.Operation;
import mipt.math.function.Operator;

/**
 * interface of storage of {@link mipt.math.arg.func.Dependence} axuliary entries, 
 * for example {@link Operator}s, {@link Function} predefined instances or dynamic instances
 */
public interface DependenceElements {

    /**
     * @return 0 for default numbers, 1 for float numbers, 2 for big numbers
     */
    public int getNumberType();
    
    /**
     * @param value
     * @return {@link mipt.math.Number} instance of proper type
     */
    public mipt.math.Number createNumber(double value);

    /**
     * Creates {@link Function} with given parameter by given name. 
     * This function should initialize parameter, and defaults (as getFunction(name)) 
     * should be used for any non-parametrizzed function.
     * @param functionName
     * @param parameter parameter of function
     * @return created {@link Function} with given parameter by given name
     */
    public Function createFunction(String functionName, double parameter);

    /**
     * sets specified {@link Function} into functions map
     * @param name
     * @param function
     */
    public void setFunction(String name, Function function);

    /**
     * sets specified {@link Operator} into operators map
     * @param name
     * @param operator
     */
    public void setOperator(String name, Operator operator);

    /**
     * sets specified {@link Operation} into operations map
     * @param name
     * @param operation
     */
    public void setOperation(String name, Operation operation);

    /**
     * @param functionName
     * @return specified {@link Function} from functions map
     */
    public Function getFunction(String functionName);

    /**
     * @param operatorName
     * @return specified {@link Operator} from operators map
     */
    public Operator getOperator(String operatorName);

    /**
     * @param operationName
     * @return specified {@link Operation} from operations map
     */
    public Operation getOperation(String operationName);

    /**
     * @return list of functions keys
     */
    public List<String> getFunctionNames();

    /**
     * @return list of operators keys
     */
    public List<String> getOperatorNames();

    /**
     * @return list of operations keys
     */
    public List<String> getOperationNames();
}
