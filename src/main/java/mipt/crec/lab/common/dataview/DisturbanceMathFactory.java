/*
 * Math factory that adds a bounded random perturbation to numbers it creates. The disturbance
 * field stores twice the configured maximum, so disturb adds either a uniform offset within plus
 * or minus the maximum or, for WORST_TYPE, exactly plus or minus the maximum. A number is
 * perturbed when it is created with a negative item or with the item equal to disturbanceItem.
 * Formulas parsed by createDependence go through the inner Analyzer, whose shared item tag decides
 * whether each literal constant in the formula is perturbed.
 */
package mipt.crec.lab.common.dataview;

import java.util.Random;

import mipt.math.arg.Parameter;
import mipt.math.arg.func.Dependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.set.DefaultMathFactory;
import mipt.math.function.set.DependenceElements;

public class DisturbanceMathFactory extends DefaultMathFactory {
    
    public static int RND_UNIFORM_TYPE = 0;
    public static int WORST_TYPE = 1;
    
    private int disturbanceType = RND_UNIFORM_TYPE;
    private int disturbanceItem = 0;
    private double disturbance;
    
    protected Random rnd = new Random();
    
    public DisturbanceMathFactory(DependenceElements deElements, double disturbance) {
        super(deElements);
        setDisturbance(disturbance);
    }
    
    /**
     * Halves the stored width back to the value given to setDisturbance. For example,
     * setDisturbance(0.01) stores 0.02 and this returns 0.01.
     */
    public final double getDisturbance() {
        return disturbance * 0.5;
    }
    
    public void setDisturbance(double disturbance) {
        this.disturbance = disturbance * 2;
    }
    
    public final int getDisturbanceItem() {
        return disturbanceItem;
    }
    
    public void setDisturbanceItem(int disturbanceItem) {
        this.disturbanceItem = disturbanceItem;
    }
    
    public final int getDisturbanceType() {
        return disturbanceType;
    }
    
    public void setDisturbanceType(int disturbanceType) {
        this.disturbanceType = disturbanceType;
    }
    
    public mipt.math.Number createNumber(double value) {
        return super.createNumber(value);
    }
    
    protected final double disturb(double value) {
        // With a stored width of 0.02, the worst case returns value+0.01 or value-0.01 with equal
        // chance. Otherwise the result is value plus 0.02*(u-0.5) for u in [0,1), which lies in
        // [value-0.01, value+0.01).
        if (disturbanceType == WORST_TYPE)
            return value + disturbance * (rnd.nextBoolean() ? 0.5 : -0.5);
        return value + disturbance * (rnd.nextDouble() - 0.5);
    }
    
    /**
     * A negative item is always perturbed; any other item is perturbed only when it equals
     * disturbanceItem.
     */
    public final mipt.math.Number createNumber(double value, int item) {
        return super.createNumber(
                item < 0 || item == disturbanceItem ? disturb(value) : value);
    }
    
    /**
     * The tag becomes disturbanceItem+1, which never equals disturbanceItem and is non-negative
     * when disturbanceItem is at least -1, so the literals of this formula stay exact. The tag
     * stays set on the shared analyzer after the call.
     */
    public Dependence createDependence(String dependence) {
        ((Analyzer)getAnalyzer()).item = disturbanceItem + 1;
        return super.createDependence(dependence);
    }
    
    public final Dependence createDependence(String dependence, int item) {
        ((Analyzer)getAnalyzer()).item = item;
        return super.createDependence(dependence);
    }
    
    protected FormulaDependenceAnalyzer initAnalyzer() {
        return new Analyzer();
    }
    
    protected class Analyzer extends FormulaDependenceAnalyzer {
        /**
         * Starts at -1, so until a createDependence call sets it, every literal this analyzer
         * parses is perturbed.
         */
        public int item = -1;
        
        public Parameter createNumber(double num) {
            return new Parameter(DisturbanceMathFactory.this.createNumber(num, item));
        }
    }
}
