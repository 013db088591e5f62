/*
 * Base for delegates that work on a table of (x, y) points, optionally backed by a formula.
 * prepare() resets the per-run state and reads the table points, visual interval and data source.
 * calcVisualDots() then sorts the points and finds the slice inside the visual interval. When the
 * source is a formula, prepareFuncBlock() builds the function and sample array. Plotting code
 * reads the slice through the getDot* methods and the sampled curve through
 * getPointCount/getArgument/getFunctionValue.
 */
package mipt.crec.lab.compmath;

import java.util.Arrays;
import java.util.Comparator;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.gui.math.Function;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.math.Number;
import mipt.math.arg.func.Dependence;
import mipt.math.function.arg.DependenceFunction;
import mipt.math.function.set.MathFactory;

public abstract class TableBlockDelegate implements ComputingDelegate
{
    protected Double[] xVisualInterval;
    protected Function nativeFunction; 
    protected DependenceFunction function;       
    protected MathFactory factory;    
    /**
     * Data source code: 0 means the table comes from a formula, any other value means imported
     * points.
     */
    protected int importer = 2;
    /**
     * Each row is {x, y}; only the first two entries are read.
     */
    protected Double[][] dots;
    protected double[] xs;//points
    /**
     * startPos and length describe the slice of dots inside the visual interval, as set by
     * calcVisualDots().
     */
    protected int startPos = 0, length = 0;
    protected Double[] xInterval;

    /**
     * All instances share one static format, so it cannot be changed per instance.
     */
    public String number2string(Number v, boolean isError) 
    {
        return ComputingDataModule.
                numberToString(v, doubleFormat);
    }
    
    private static DoubleFormat doubleFormat =
            new DoubleFormatter.Fractional9Format(4, 1, true);
    
    public DependenceFunction getFunction() 
    {
        if (function == null)
            function = new DependenceFunction();
        return function;
    }    
    
    public void prepare(Data data, MathFactory factory,
            ComputingListener listener) throws RuntimeException 
    { 
        // Run state is reset first, so if reading the data throws, getPointCount() reports 0
        // rather than the last run's count.
        this.factory = factory;
        xs = new double[0];
        startPos = length = 0;
        xInterval = null;
        
        checkSomething(data);
        dots = (Double[][])data.getData("table").get("xYPoints");
        xVisualInterval = (Double[])data.get("xVisualInterval");
        importer = data.getData("table").getInt("dataSource");
        // Must come after dots and importer are read, because whether the points get sorted
        // depends on the source.
        calcVisualDots(xVisualInterval);
        xInterval = prepareFuncBlock(data);
    }  
    
    /**
     * Hook that lets subclasses reject data before anything is read; the default accepts
     * everything.
     */
    public void checkSomething(Data data) throws IllegalStateException
    { }   
    
    public abstract Thread start();
    
    protected Double[] prepareFuncBlock(Data data)
    {
        Double[] xInterval = null;
        if (importer == 0) {
            String functionName = data.getData("table").getData("functionBlock").getString("function");
            Integer eI = data.getData("table").getData("functionBlock").getInt("eI");
            Double piecewiseLinearTg = data.getData("table").getData("functionBlock").getDouble("piecewiseLinearTg");
            xInterval = (Double[])data.getData("table").getData("functionBlock").get("xInterval");
            // Holds plotPoints + 1 samples, so 100 gives 101 entries; only the first and last are
            // set here, to the ends of the visual interval, and the rest stay 0.0.
            xs = new double[data.getInt("plotPoints") + 1];  //точки, вычисленные по формулам
            xs[0] = xVisualInterval[0];
            xs[xs.length - 1] = xVisualInterval[1];
            nativeFunction = new Function(functionName);
            nativeFunction.setEI(eI);
            nativeFunction.setPiecewiseLinearTg(piecewiseLinearTg);
            // The formula text passes through Function.checkFunction before the factory parses it
            // into the dependence held by getFunction().
            Dependence dependence = factory.createDependence(Function.checkFunction(functionName));
            getFunction().setDependence(dependence); 
        }
        return xInterval;
    }
    
    protected void calcVisualDots(Double[] xVisualInterval)
    { 
        Comparator<Double[]> comp = new Comparator<Double[]>()
                {
                    public int compare(Double[] o1, Double[] o2) 
                    { return o1[0].compareTo(o2[0]); }
                };

        // Imported points are sorted by x; points from a formula must already be in order for the
        // binary searches.
        if(importer != 0) Arrays.sort(dots, 0, dots.length, comp);
        // Both searches use the interval array itself as the key: the first compares each x with
        // the lower bound, the second, through o2[1], with the upper bound.
        int posA = Arrays.binarySearch(dots, xVisualInterval, comp);
        int posB = Arrays.binarySearch(dots,  xVisualInterval, new Comparator<Double[]>() {//двоичный поиск
                    public int compare(Double[] o1, Double[] o2) 
                    { return o1[0].compareTo(o2[1]); }
                });  
        
        startPos = length = 0; //nothing to draw
        // Nothing is drawn when both bounds fall before every point (-1) or after every point (-1
        // - length).
        if(posA == posB && (posA == -1 || posA == -1 - dots.length))
            return;
        
        // Example: with x values 1,2,3,4 and interval [1.5, 3], posA is -2, so startPos is 1. posB
        // finds 3 at index 2 and becomes 3, so length is 2, covering x = 2 and 3.
        startPos = posA >= 0 ? posA : -1 - posA;
        posB = posB >= 0 ? posB + 1 : -1 - posB;
        length = posB - startPos;        
    }
    
    public int getDotCount()
    { return length; }
    
    /**
     * The index is relative to the visible slice, so 0 maps to dots[startPos].
     */
    public final double getDotArgument(int pointIndex) 
    { return dots[pointIndex + startPos][0]; }    
    
    public final double getDotFunctionValue(int pointIndex) 
    { return dots[pointIndex + startPos][1]; }  
    
    public final int getPointCount() 
    { return xs.length; }    
    
    public final double getArgument(int pointIndex) 
    { return xs[pointIndex]; }
    
    /**
     * Evaluates the formula on every call; nativeFunction is set only when importer is 0.
     */
    public final double getFunctionValue(int pointIndex) 
    { 
        return nativeFunction.calcValue(xs[pointIndex]); 
    }    
    
    public boolean isPauseSupported() { return false; }

    public boolean isStopSupported() { return false; }

    public void pause() { }

    public void stop() { }
    
    public abstract Number getMainError();

    public abstract Object getMainSolution();
    
    public void storeResult(MutableData result, boolean computingIncomplete) 
    { }

    public boolean isFuncImporter()
    {
        if(importer == 0) return true;
        return false;
    }


    
}
