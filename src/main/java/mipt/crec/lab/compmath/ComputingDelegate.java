/*
 * A data module hands its computation to this contract. prepare() takes the data, math factory and
 * listener before start(). Afterwards the module reads the solution, the error and the formatted
 * numbers to store the results.
 */
package mipt.crec.lab.compmath;

import mipt.crec.lab.common.compute.Computer;
import mipt.crec.lab.common.compute.ComputingListener;
import mipt.data.Data;
import mipt.data.MutableData;
import mipt.math.Number;
import mipt.math.function.set.MathFactory;

public interface ComputingDelegate extends Computer
{
	public void prepare(Data data, MathFactory mathFactory, ComputingListener listener) throws RuntimeException;
    
    public Thread start();
    
    public void storeResult(MutableData result, boolean computingIncomplete);
    
    public Object getMainSolution();
    
    public Number getMainError();
    
    public int getPointCount();

    public String number2string(Number v, boolean isError);
}
