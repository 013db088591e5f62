/*
 * Runs a delegate's computation for a module and writes the outcome into the module's result data.
 * start() prepares the delegate when the data changed or was never prepared, then starts it. If
 * the delegate returns a thread, a second thread joins it and then calls finish(); otherwise
 * finish() runs at once. finish() records elapsed time, solution and error in the RESULT record,
 * lets the delegate store extra fields and refreshes the graphs view, and complete() clears
 * isStarted and notifies the listener. The isStarted and isPrepared flags are shared by start()
 * and these callbacks to block overlapping runs and skip repeated preparation.
 */
package mipt.crec.lab.compmath;

import mipt.crec.lab.common.compute.AjustableComputingModule;
import mipt.crec.lab.common.compute.ComputingEventSource;
import mipt.crec.lab.common.compute.ComputingListener;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.common.modules.gui.GraphsModuleView;
import mipt.crec.lab.compmath.gui.GraphsDataModuleView;
import mipt.crec.lab.gui.ModuleView;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.event.DataModelEvent;
import mipt.data.event.DataModelListener;
import mipt.math.Number;
import mipt.math.function.set.MathFactory;

public class ComputingGraphDataModule extends ComputingDataModule implements AjustableComputingModule, CompMathNames
{
    protected MathFactory factory;
    private ComputingDelegate delegate;
    /**
     * Read lazily from the data by getPointsBeforeUpdate(); -1 means not read yet.
     */
    protected int pointsBeforeUpdate = -1; 
    /**
     * isStarted makes start() return null until complete() runs; isPrepared lets a manual start()
     * skip prepare() when the data is unchanged.
     */
    protected boolean isStarted = false, isPrepared = false;
    
    public ComputingGraphDataModule(ComputingDelegate delegate) 
    {
        setDelegate(delegate);
    }
    
    public final GraphsModuleView getGraphsView()
    { return (GraphsModuleView)getView(); }
    
    public void dataChanged(DataModelEvent e) 
    {
        //do not start here
        getGraphsView().updateResults();
    }

    public void dataAdded(DataModelEvent e)
    {
    }

    public void dataRemoved(DataModelEvent e)
    {
    }
    
    /**
     * finish() stores this NaN scalar as the error value when getting or storing results throws.
     */
    public static Number createIncompleteMainValue()
    {
        return Number.createScalar(Double.NaN);
    }
    
    public Data getMainResult()
    {
        return ((Data)getData()).getData(RESULT);
    }   

    public boolean shouldStartOnChange()
    {
        return getData().getBoolean(AUTOSTART);
    }
    
    public Object getNumberOptions()
    {
        return getDataField(NUMBER);
    }    
    
    /**
     * The math factory is rebuilt from the NUMBER options before the superclass stores the data.
     * Then, if the delegate accepts a listener and the view is one, the view gets progress events
     * only when PLOT_POINTS_BEFORE_UPDATE is non-negative; otherwise the listener is set to null.
     */
    public void setData(DataWrapper data)
    {
        updateMathFactory(data);
        
        super.setData(data);

        if(getDelegate() instanceof ComputingEventSource &&
                getView() instanceof ComputingListener)
            ((ComputingEventSource)getDelegate()).setComputingListener(
                    shouldUpdatePlotsDuringComputing(data)? (ComputingListener)getView() : null);
        
    }
    
    public void updateMathFactory(Data thisData)
    {
        setMathFactory(createMathFactory(thisData.getData(NUMBER)), false);        
    }
    
    public final int getPointsBeforeUpdate()
    { 
        // The value is cached after the first call, so later changes to the data field are never
        // re-read.
        if(pointsBeforeUpdate < 0)
        {
            pointsBeforeUpdate = 
                initPointsBeforeUpdate(getData());
        }
        return pointsBeforeUpdate;
    }
    
    protected int initPointsBeforeUpdate(Data data)
    {
        Object points = data.get(PLOT_POINTS_BEFORE_UPDATE);
        // Defaults to 10 when the field is absent; a present value must be an Integer or the cast
        // throws.
        return points == null ? 10 : ((Integer)points).intValue();
    }
    
    protected boolean shouldUpdatePlotsDuringComputing(Data data)
    {
        // A negative setting turns off plot updates during computation: -1 gives false, 0 gives
        // true.
        if(data.getInt(PLOT_POINTS_BEFORE_UPDATE) >= 0)
            return true;
        return false;
    }
    
    /**
     * With start true, the new factory triggers start(true), which still respects the autostart
     * flag.
     */
    public void setMathFactory(MathFactory factory, boolean start)
    { 
        this.factory = factory;
        if(start) start(true);
    }
    
    protected void updateView(String fieldName)
    {
        ModuleView view = getParamsView();
        if(view instanceof DataModelListener)
            ((DataModelListener)view).dataChanged(
                    new DataModelEvent(getDataModel(), getDataField(fieldName)));
    }
    
    public ModuleView getParamsView()
    { 
        // The params module id is built from this id up to and including the first '_', so
        // "Lab1_GraphModule" gives "Lab1_ParamsModule". With no '_', indexOf returns -1, the
        // prefix is empty and the id is just "ParamsModule".
        String id = getID();
        // the params module id shares this module's prefix up to '_'
        id = new StringBuilder(id.substring(0, id.indexOf('_') + 1)).
                                    append(getParamsModuleKeyword()).append("Module").toString();
        return getOtherModule(id).getView();
    }
  
    protected String getParamsModuleKeyword()
    { return "Params"; }
    
    protected final ComputingListener getComputingListener()
    {
        return getView() instanceof ComputingListener ? 
                (ComputingListener)getView() : null;
    }
    
    public Thread start()
    {
        return start(false);
    }
    
    /**
     * dataChanged is true for restarts driven by the data. Such a restart is ignored while a run
     * is active, is skipped when autostart is off, and otherwise forces prepare(). Returns the
     * delegate's thread, or null when nothing started, the computation ran synchronously, or
     * starting failed.
     */
    public Thread start(boolean dataChanged)
    {
        if(isStarted)
            return null;
        
        if(dataChanged && !shouldStartOnChange())
        {	
            // Clearing isPrepared makes the next manual start() call prepare() with the changed
            // data.
            isPrepared = false;
            return null;
        }

        final ComputingListener listener = getComputingListener();

        if(dataChanged || !isPrepared)
        {
            try
            {
                // Set before prepare() so it stays true on success; the catch resets it so a
                // failed preparation is retried on the next start.
                isPrepared = true;
                getDelegate().prepare(getData(), factory, listener);
            }
            catch (RuntimeException e)
            {
                isPrepared = false;
                getGraphsView().showError("PreprocErrorMessage", e);
                e.printStackTrace();
                return null;
            }
        }
        
        // Tells the listener that computing has begun; complete() later sends the matching false.
        if(listener != null)
            listener.computationStateChanged(true);
        
        final long begin = System.nanoTime();
        
        Thread thread = null;
        try
        {
            clearCounters();
            
            final Thread t = thread = getDelegate().start();
            
            // Set before the synchronous finish() below, so the complete() call inside it can
            // reset the flag.
            this.isStarted = true;
            
            if(t == null)
            {
                finish(begin);
            }
            else
            {
                // A watcher thread waits for the delegate's thread, so finish() runs after the
                // computation without blocking the caller. If it is interrupted, it returns
                // without calling finish(), and isStarted stays set.
                new Thread("Storing solution of " + t.getName())
                {
                    public void run()
                    {
                        try 
                        {
                            t.join();
                            finish(begin);
                        } 
                        catch (InterruptedException e) 
                        {
                            return;
                        }
                    }
                }.start();
            }
        }
        catch (RuntimeException e)
        {
            // A failure while starting, or during a synchronous finish outside its own catch,
            // shows the error and resets the state through complete().
            getGraphsView().showError("SolverErrorMessage", e);
            complete();
        }  
        
        return thread;
    }
    
    protected void finish(long begin)
    {
        // Elapsed nanoseconds; multiplying by 1e-6 gives milliseconds, so 2,500,000 ns becomes
        // 2.5.
        long time = System.nanoTime() - begin;
        
        if(getView() instanceof GraphsDataModuleView)
            ((GraphsDataModuleView)getView()).stopCounting();
        
        Data res = getMainResult();
        // The RESULT record must be mutable, or this cast fails.
        MutableData result = (MutableData)res;
        result.set(timeToString(time * 1e-6), RESULT_calculationTime);
        
        Object solution = getDelegate().getMainSolution();
        // A solution whose text is empty marks the run as incomplete. Such a solution still
        // overwrites an existing stored solution, but when none is stored the field stays unset.
        boolean incomplete = solution != null && solution.toString().equals(""); 
        if(!incomplete || res.get(RESULT_solution) != null)
            storeSolution(result, solution);
        
        try
        {
            Number error = getDelegate().getMainError();
            storeError(result, error);
            
            getDelegate().storeResult(result, incomplete);
            if(incomplete)
                getGraphsView().updateIncompleteResults();
            else getGraphsView().updateResults();
        }
        catch (RuntimeException e) 
        {
            // If reading the error or storing results fails, the error field gets NaN and the
            // error message is shown instead of refreshed results.
            Number error = createIncompleteMainValue();
            storeError(result, error);
            
            getGraphsView().showError("GraphErrorMessage", e);
            incomplete = true;
        }
        
        complete();
    }
    
    protected void complete()
    {
        ComputingListener listener = getComputingListener();
        if(listener != null)
            listener.computationStateChanged(false);

        this.isStarted = false;
    }
    
    protected void storeSolution(MutableData result, Object solution)
    {
        // Number solutions use the delegate's formatting, other objects use toString(), and null
        // clears the field.
        if(solution instanceof Number)
            result.set(getDelegate().number2string(
                    (Number)solution, false), RESULT_solution);
        else result.set(solution == null ? null : solution.toString(), RESULT_solution);
    }
    
    protected void storeError(MutableData result, Number error)
    {
        result.set(error == null ? null : 
            getDelegate().number2string(error, true), RESULT_error);
    }
    
    public void setDelegate(ComputingDelegate delegate)
    {
        this.delegate = delegate;
        
        // A ThreadComputingDelegate needs this back reference so its run() can report errors
        // through this module's graphs view.
        if(delegate instanceof ThreadComputingDelegate)
            ((ThreadComputingDelegate)delegate).setParent(this);
    }

    public final ComputingDelegate getDelegate()
    { return delegate; }

    /**
     * The pause and stop controls below are passed straight to the delegate.
     */
    final public boolean isPauseSupported() 
    {
        return getDelegate().isPauseSupported();
    }

    final public boolean isStopSupported() 
    {
        return getDelegate().isStopSupported();
    }

    final public void pause() 
    {
        getDelegate().pause();
    }

    final public void stop() 
    {
        getDelegate().stop();
    }
    
}
