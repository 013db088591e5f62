package mipt.math.function.set;

import java.math.BigDecimal;

import mipt.math.BigNumber;
import mipt.math.FloatNumber;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.Function;
import mipt.math.function.arg.DependenceFunction;

/**
 * mathematical factory default implementation
 */
public class DefaultMathFactory implements MathFactory {

    /** formulas analyzer, uses {@link DependenceElements} factory methods */
    private FormulaDependenceAnalyzer analyzer;

    /**
     * constructor, specifying the {@link DependenceElements} storage
     * @param storage {@link DependenceElements} storage
     */
    public DefaultMathFactory(DependenceElements storage) {
        super();
        // The elements are stored on the analyzer, not on this factory. Going through getAnalyzer
        // creates the default analyzer first.
        setElements(storage);
    }

    /**
     * constructor, specifying the {@link FormulaDependenceAnalyzer}
     * @param analyzer analyzer
     */
    public DefaultMathFactory(FormulaDependenceAnalyzer analyzer) {
        super();
        // A null analyzer is allowed: getAnalyzer creates a default one on first use.
        setAnalyzer(analyzer);
    }
    
    /**
     * @return dependence elements container
     */
    public final DependenceElements getElements() {
        // The elements belong to the analyzer, so replacing the analyzer also replaces them.
        return getAnalyzer().getElements();
    }
    
    /**
     * @param elements
     */
    public void setElements(DependenceElements elements) {
        getAnalyzer().setElements(elements);
    }

    /**
     * @param value value to parse the number from
     * @return {@link BigNumber} (if {@link DependenceElements#getNumberType()} is 2)
     * or {@link FloatNumber} (if {@link DependenceElements#getNumberType()} is 1) 
     * or {@link #createNumber(double value)} of the parsed double
     */
    public mipt.math.Number createNumber(String value) throws NumberFormatException {
        // The types are 1 for float and 2 for big numbers. A malformed string throws
        // NumberFormatException from whichever parser handles it.
        switch(getElements().getNumberType()) {
        case 1: // float numbers
            return new FloatNumber(value);
        case 2: // big numbers
            // Type 2 requires the elements to be BigDependenceElements. Any other class here
            // throws ClassCastException.
            return BigNumber.createNumber(new BigDecimal(value), 
                            ((BigDependenceElements) getElements()).onePrototype());
        default:
            // The parsed double goes through the elements, so a subclass can still wrap it, for
            // example as a counting number.
            return createNumber(Double.parseDouble(value));
        }
    }

    /**
     * @param value to initialize result number
     * @return {@link DependenceElements#createNumber(double value)}
     */
    public mipt.math.Number createNumber(double value) {
        return getElements().createNumber(value);
    }

    /**
     * creates optimized number with the value
     * @param value value to initialize
     * @return {@link FloatNumber#zeroFloat()}, {@link BigNumber#zeroBig(int precision)}, 
     * {@link mipt.math.Number#zero()} or {@link #createNumber(double value)}
     */
    public mipt.math.Number createConstant(double value) {
        // Only exact 0 and 1 get the shared constants, and -0.0 counts as 0 here. Big constants
        // take their precision from the elements.
        if (value == 0) {
            switch(getElements().getNumberType()) {
            case 1: // float numbers
                return FloatNumber.zeroFloat();
            case 2: // big numbers
                return BigNumber.zeroBig(((BigDependenceElements) getElements()).getPrecision());
            default:
                return mipt.math.Number.zero();
            }
        } else if (value == 1) {
            switch(getElements().getNumberType()) {
            case 1: // float numbers
                return FloatNumber.oneFloat();
            case 2: // big numbers
                return BigNumber.oneBig(((BigDependenceElements) getElements()).getPrecision());
            default:
                return mipt.math.Number.one();
            }
        } else {
            return createNumber(value);
        }
    }

    /**
     * creates {@link Dependence} from given formula
     * @param formula
     * @return {@link Dependence} from given formula
     */
    public Dependence createDependence(String formula) {
        // The analyzer keeps the last formula set. The result reflects this formula only because
        // setFormula runs first.
        getAnalyzer().setFormula(formula);
        return getAnalyzer().getDependence();
    }

    /**
     * creates {@link DependenceFunction} by given formula and argument name
     * @param formula dependence formula
     * @param argName argument name
     * @return {@link DependenceFunction} by given formula and argument name
     */
    public Function createFunction(String formula, String argName) {
        return new DependenceFunction(createDependence(formula), argName);
    }

    /**
     * @return the analyzer
     */
    public final FormulaDependenceAnalyzer getAnalyzer() {
        if (analyzer == null) {
            analyzer = initAnalyzer();
        }
        return analyzer;
    }

    /**
     * @return new instance of underlying {@link FormulaDependenceAnalyzer}
     */
    protected FormulaDependenceAnalyzer initAnalyzer() {
        return new FormulaDependenceAnalyzer();
    }

    /**
     * @param analyzer the analyzer to set
     */
    public void setAnalyzer(FormulaDependenceAnalyzer analyzer) {
        // Elements set earlier through setElements stay with the replaced analyzer and do not
        // carry over to the new one.
        this.analyzer = analyzer;
    }
}
