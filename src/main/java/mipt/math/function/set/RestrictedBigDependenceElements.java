/*
 * Supplies the BigNumber set of named dependences, all built against one shared prototype of the
 * value one, whose precision and context govern the created numbers and functions. The prototype
 * comes from a constructor, setPrecision or setOnePrototype, or is created lazily with precision
 * 16 on first use. getPrecision, createNumber, createFunction and the init methods all read it
 * through onePrototype(). The function, operator and operation maps receive the precision and
 * prototype that are current when each map is built.
 */
package mipt.math.function.set;

import java.util.HashMap;
import java.util.Map;

import mipt.math.BigNumber;
import mipt.math.Number;
import mipt.math.function.ComplexFunction;
import mipt.math.function.Function;
import mipt.math.function.InvFunction;
import mipt.math.function.Operation;
import mipt.math.function.Operator;
import mipt.math.function.impl.big.BigAcos;
import mipt.math.function.impl.big.BigAsin;
import mipt.math.function.impl.big.BigAtan;
import mipt.math.function.impl.big.BigCos;
import mipt.math.function.impl.big.BigExp;
import mipt.math.function.impl.big.BigLn;
import mipt.math.function.impl.big.BigLog;
import mipt.math.function.impl.big.BigMaxOperation;
import mipt.math.function.impl.big.BigMinOperation;
import mipt.math.function.impl.big.BigPow;
import mipt.math.function.impl.big.BigPowOperator;
import mipt.math.function.impl.big.BigProductOperation;
import mipt.math.function.impl.big.BigSin;
import mipt.math.function.impl.big.BigSqrt;
import mipt.math.function.impl.big.BigSumOperation;
import mipt.math.function.impl.big.BigTan;

/**
 * Набор различных псевдоэлементарных функций, исходя из
 * которых можно определить все остальные однозначные зависимости,
 * используемые для стандартной работы с мат.выражениями.
 * Основа для всех реализаций от {@link BigNumber}.
 */
public class RestrictedBigDependenceElements extends DefaultDependenceElements {
    /**
     * Null until set or first read; onePrototype() fills it lazily.
     */
    private BigNumber onePrototype;
    
    public RestrictedBigDependenceElements() {}
    
    public RestrictedBigDependenceElements(int precision) {
        setPrecision(precision);
    }
    
    
    public RestrictedBigDependenceElements(BigNumber onePrototype) {
        setOnePrototype(onePrototype);
    }
    
    
    /**
     * Replaces the prototype with the delegate of BigNumber.oneBig(precision); the cast throws
     * ClassCastException if that delegate is not a BigNumber.
     */
    public void setPrecision(int precision) {
        setOnePrototype((BigNumber) (BigNumber.oneBig(precision).getDelegate()));
    }
    
    /**
     * Passing null makes the next onePrototype() call rebuild the default through
     * initDefaultOnePrototype.
     */
    public void setOnePrototype(BigNumber one) {
        this.onePrototype = one;
    }
    
    /**
     * After the no-arg constructor, the first call stores the precision-16 default. Later calls
     * return that same object until a setter replaces it.
     */
    public final BigNumber onePrototype() {
        if (onePrototype == null) {
            onePrototype = initDefaultOnePrototype();
        }
        return onePrototype;
    }

    /**
     * Hook for subclasses to choose another default; it is called only from onePrototype() when
     * the field is null.
     */
    protected BigNumber initDefaultOnePrototype() {
        return (BigNumber) (BigNumber.oneBig(16).getDelegate());
    }
    
    
    public final int getPrecision() {
        return onePrototype().getPrecision();
    }
    
    
    public final int getNumberType() {
        return 2;
    }
    
    /**
     * The double is converted with the prototype's context, so after setPrecision(30) new numbers
     * use that prototype's context instead of the default one.
     */
    public Number createNumber(double x) {
        return new BigNumber(x, onePrototype().getContext());
    }

    /**
     * Same id dispatch as the real-number set: "pow" receives the prototype and "log" the current
     * precision, while other ids give null.
     */
    public Function createFunction(String id, double parameter) {
        if (id.equals("pow")) {
            return new BigPow(parameter, onePrototype());
        }
        if (id.equals("log")) {
            return new BigLog(parameter, getPrecision());
        }
        return null;
    }

    /**
     * Ассоциативный набор всех стандартных функций.
     * Используется для поиска зависимостей, заданных идентификаторами.
     * 
     * @return ассоциативный набор стандартных функций
     */
    protected Map<String, Function> initDefaultFunctions() {
        // p and one are read once here, which also creates the lazy prototype if none was set yet.
        Map<String, Function> functions = createTrivialFunctions();
        int p = getPrecision();
        BigNumber one = onePrototype();
        functions.put("exp", new BigExp(p));
        functions.put("ln", new BigLn(p));
        functions.put("log", new BigLog(10.0, p));
        functions.put("sqrt", new BigSqrt(p));
        functions.put("sin", new BigSin(p));
        functions.put("cos", new BigCos(p));
        functions.put("tan", new BigTan(onePrototype()));
        functions.put("cot", new InvFunction(new BigTan(one)));
        functions.put("asin", new BigAsin(one));
        functions.put("acos", new BigAcos(one));
        functions.put("atan", new BigAtan(one));
        // The anonymous subclass overrides onePrototype() to return the enclosing object's
        // prototype at call time, not the one passed to the BigPow constructor. The other entries
        // keep the p and one given at construction.
        functions.put("acot", new ComplexFunction(new BigAtan(one), new BigPow(-1.0, one) {
            protected BigNumber onePrototype() {
                return RestrictedBigDependenceElements.this.onePrototype();
            }
        }));
        return functions;
    }

    /**
     * Ассоциативный набор всех стандартных операторов.
     * Используется для поиска зависимостей, заданных символично.
     * 
     * @return ассоциативный набор стандартных операторов
     */
    protected Map<String, Operator> initDefaultOperators() {
        Map<String, Operator> operators = super.initDefaultOperators();
        operators.put("^", new BigPowOperator(getPrecision()));
        return operators;
    }

    /**
     * Ассоциативный набор всех стандартных операций.
     * Используется для поиска зависимостей, заданных идентификаторами.
     * 
     * @return ассоциативный набор стандартных операций
     */
    protected Map<String, Operation> initDefaultOperations() {
        Map<String, Operation> operations = new HashMap<String, Operation>(6);
        int p = getPrecision();
        operations.put("min", new BigMinOperation(p));
        operations.put("max", new BigMaxOperation(p));
        operations.put("product", new BigProductOperation(p));
        operations.put("sum", new BigSumOperation(p));
        return operations;
    }
}
