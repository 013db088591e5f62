package mipt.math.function.set;

import mipt.math.BigNumber;

/**
 * dependence elements by default, which implements simplest constructor
 */
public class BigDependenceElements extends RestrictedBigDependenceElements {

    /**
     * constructor
     */
    public BigDependenceElements() {
        // DefaultMathFactory casts the elements to this class when getNumberType returns 2, so
        // big-number element sets must extend it.
        super();
    }

    /**
     * constructor
     * @param precision default {@link BigNumber} precision
     */
    public BigDependenceElements(int precision) {
        super(precision);
    }

    /**
     * constructor
     * @param onePrototype prototype {@link BigNumber}
     */
    public BigDependenceElements(BigNumber onePrototype) {
        super(onePrototype);
    }

}
