/*
 * Supplies the real-number set of named dependences. Numbers are built as FloatNumber, and
 * parameterized functions are chosen by id. The default maps of functions, operators and
 * operations are filled by the init methods on top of what the parent class supplies.
 * getNumberType reports code 1, where the BigNumber-based set reports 2.
 */
package mipt.math.function.set;

import java.util.HashMap;
import java.util.Map;

import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.InvFunction;
import mipt.math.function.Operation;
import mipt.math.function.Operator;
import mipt.math.function.impl.single.FloatAcos;
import mipt.math.function.impl.single.FloatAsin;
import mipt.math.function.impl.single.FloatAtan;
import mipt.math.function.impl.single.FloatCos;
import mipt.math.function.impl.single.FloatExp;
import mipt.math.function.impl.single.FloatLn;
import mipt.math.function.impl.single.FloatLog;
import mipt.math.function.impl.single.FloatMaxOperation;
import mipt.math.function.impl.single.FloatMinOperation;
import mipt.math.function.impl.single.FloatPow;
import mipt.math.function.impl.single.FloatPowOperator;
import mipt.math.function.impl.single.FloatProductOperation;
import mipt.math.function.impl.single.FloatSin;
import mipt.math.function.impl.single.FloatSqrt;
import mipt.math.function.impl.single.FloatSumOperation;
import mipt.math.function.impl.single.FloatTan;

/**
 * Набор реализаций всех недвусмысленных зависимостей для вещественных
 * чисел: функции, операции, операторы и т.п.
 */
public class FloatDependenceElements extends DefaultDependenceElements {
    public final int getNumberType() {
        return 1;
    }

    public Number createNumber(double x) {
        return new FloatNumber(x);
    }

    /**
     * Only the ids "pow" and "log" are recognised, and the parameter goes straight into the
     * FloatPow or FloatLog constructor, the same way the default "log" entry is built with 10.0.
     * Any other id gives null, and a null id throws NullPointerException from equals.
     */
    public Function createFunction(String id, double parameter) {
        if (id.equals("pow")) {
            return new FloatPow(parameter);
        }
        if (id.equals("log")) {
            return new FloatLog(parameter);
        }
        return null;
    }

    /**
     * Ассоциативный набор всех стандартных вещественных функций.
     * Используется для поиска зависимостей, заданных символично.
     * 
     * @return ассоциативный набор стандартных функций
     */
    protected Map<String, Function> initDefaultFunctions() {
        // Starts from the map returned by createTrivialFunctions and adds the named functions to
        // it; a put with a key already present replaces that entry.
        Map<String, Function> functions = createTrivialFunctions();
        functions.put("exp", new FloatExp());
        functions.put("ln", new FloatLn());
        functions.put("log", new FloatLog(10.0));
        functions.put("sqrt", new FloatSqrt());
        functions.put("sin", new FloatSin());
        functions.put("cos", new FloatCos());
        functions.put("tan", new FloatTan());
        // cot has no class of its own here; it wraps a new FloatTan in InvFunction, an instance
        // separate from the one stored under tan.
        functions.put("cot", new InvFunction(new FloatTan()));
        functions.put("asin", new FloatAsin());
        functions.put("acos", new FloatAcos());
        functions.put("atan", new FloatAtan());
        // acot is likewise composed, from FloatAtan and a FloatPow with parameter -1.0 inside
        // ComplexFunction, rather than being a dedicated class.
        functions.put("acot", new ComplexFunction(new FloatAtan(), new FloatPow(-1.0)));
        return functions;
    }

    /**
     * Ассоциативный набор всех стандартных вещественных операторов.
     * Используется для поиска зависимостей, заданных символично.
     * 
     * @return ассоциативный набор стандартных операторов
     */
    protected Map<String, Operator> initDefaultOperators() {
        // Keeps every operator of the parent map and adds the real-valued "^"; if the parent
        // already maps "^", this put replaces it.
        Map<String, Operator> operators = super.initDefaultOperators();
        operators.put("^", new FloatPowOperator());
        return operators;
    }

    /**
     * Ассоциативный набор всех стандартных вещественных операций.
     * Используется для поиска зависимостей, заданных идентификаторами.
     * 
     * @return ассоциативный набор стандартных операций
     */
    protected Map<String, Operation> initDefaultOperations() {
        // A fresh map rather than the parent's, so only these four operations are found by id; the
        // capacity 6 is only a sizing hint for the HashMap.
        Map<String, Operation> operations = new HashMap<>(6);
        operations.put("min", new FloatMinOperation());
        operations.put("max", new FloatMaxOperation());
        operations.put("product", new FloatProductOperation());
        operations.put("sum", new FloatSumOperation());
        return operations;
    }
}
