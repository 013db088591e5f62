/*
 * Base for delegates that compute on a thread managed by ThreadComputer; the constructor registers
 * this object as its own solver. run() calls compute() and sends RuntimeExceptions to the parent
 * module's graphs view, or to standard output when no parent is set. Numbers are formatted with a
 * format created lazily that can be replaced.
 */
package mipt.crec.lab.compmath;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.compute.ThreadComputer;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.math.Number;

public abstract class ThreadComputingDelegate extends ThreadComputer
implements ComputingDelegate, Runnable
{
    private DoubleFormat doubleFormat = null;
    protected ComputingGraphDataModule parent = null;

    public ThreadComputingDelegate() 
    {
        setSolver(this);
    }
    
    public ThreadComputingDelegate(ComputingGraphDataModule parent)
    { this(); this.parent = parent; }
    
    public void setParent(ComputingGraphDataModule parent)
    { this.parent = parent; }
    
    /**
     * The format is created on first use through initDoubleFormat(), so overriding that hook, or
     * calling setDoubleFormat before first use, changes it.
     */
    public final DoubleFormat getDoubleFormat()
    { 
        if(doubleFormat == null)
            doubleFormat = initDoubleFormat();
        return doubleFormat; 
    }
    
    protected DoubleFormat initDoubleFormat()
    {
        return new DoubleFormatter.Fractional9Format(4, 1, true);
    }
    
    public void setDoubleFormat(DoubleFormat doubleFormat)
    {
        this.doubleFormat = doubleFormat;
    }
    
    public String number2string(Number n, boolean isError)
    { 
        return ComputingDataModule.numberToString(n, getDoubleFormat());
    }
    
    protected abstract boolean isComputingIncomplete();
    
    public void run()
    {
        try
        { compute(); }
        catch(RuntimeException e) 
        {
            if(parent != null)
                parent.getGraphsView().showError(
                        "SolverErrorMessage", e);
            else System.out.println("Error duting computations: " + e.getMessage());
        }
    }
    
    public abstract void compute() throws RuntimeException; 

}
