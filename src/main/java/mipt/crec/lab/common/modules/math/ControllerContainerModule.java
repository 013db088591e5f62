/*
 * Runs a solver built by the solver preprocessor from the "system" data, times it, stores the time
 * in the "result" data, and notifies the child views on the Swing event thread. start(boolean)
 * only resumes a paused run. Otherwise it resets the result, stops any live calculation thread,
 * reconfigures the preprocessor, then solves synchronously in the calling thread and finishes.
 * pause and stop act through the preprocessor's stopper and do nothing unless the calculation
 * thread is alive.
 */
package mipt.crec.lab.common.modules.math;

import java.awt.EventQueue;
import mipt.aaf.edit.form.FieldModel;
import mipt.crec.lab.Module;
import mipt.crec.lab.common.compute.AjustableComputingModule;
import mipt.crec.lab.common.containers.data.MultiDataContainerModule;
import mipt.crec.lab.common.dataview.FullNumberOptionsDataDecorator;
import mipt.crec.lab.common.modules.ComputingDataModule;
import mipt.crec.lab.compmath.gui.GraphsDataModuleView;
import mipt.crec.lab.data.DataModuleView;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.event.DataModelEvent;
import mipt.gui.OptionPane;
import mipt.math.function.set.MathFactory;
import mipt.math.sys.Problem;
import mipt.math.sys.num.SolveException;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.ae.iter.SimpleIterativeAEAlgorithm;
import mipt.math.sys.num.manage.DefaultStopper;
import mipt.math.sys.num.manage.Manageable;
import mipt.math.sys.num.manage.Stopper;

public class ControllerContainerModule<S extends Solver,
	P extends Problem> extends MultiDataContainerModule implements AjustableComputingModule
{
	/**
	 * Names of sub-data in the wrapped data: the result record, the number-format options, and the
	 * result field that receives the time in milliseconds.
	 */
	public static final String RESULT="result", NUMBER="number",CALCULATION_TIME="calculationTime";
	
	protected FieldModel fieldModel=null;
	
	protected SolverPreprocessor<S> solverPreprocessor=null;
	
	private boolean isPaused=false;
	
	protected Thread thread=null;
	
	protected Thread calculationThread=null;
	
	protected Stopper solverStopper=null;
	
	public ControllerContainerModule()
	{
	}
	
	public ControllerContainerModule(DataWrapper data)
	{
		setData(data);
	}

	public void setFieldModel(FieldModel fieldModel)
	{
		this.fieldModel= fieldModel;
	}
	
	public void addStopper(Stopper stopper)
	{
		getSolverPreprocessor().addStopper(stopper);
	}
	
	/**
	 * The stopper is always switched to step mode, but it is registered with the preprocessor only
	 * for a Manageable solver.
	 */
	public void addSolverStopper(Solver solver)
	{
		Stopper stopper=getSolverStopper();
		stopper.stepMode(true);
		if(solver instanceof Manageable)
			getSolverPreprocessor().addStopper(stopper);
	}
	
	public final SolverPreprocessor<S> getSolverPreprocessor()
	{
		if(solverPreprocessor == null)
			solverPreprocessor= initSolverPreprocessor();
		return solverPreprocessor;
	}

	protected SolverPreprocessor<S> initSolverPreprocessor()
	{
		return new FullSolverPreprocessor<S, P>();
	}
	
	public void setPreprocessorData(String dataName)
	{
		getSolverPreprocessor().setModel(getData().getData(dataName));
		getSolverPreprocessor().setNumberFormatData(getData().getData(NUMBER));
	}
	
	public S getSolver()
	{
		try
		{
			return getSolverPreprocessor().getSolver();
		}
		catch(RuntimeException exc)
		{
			exc.printStackTrace();
			OptionPane.show(getView().getComponent(),new String[]{
					Resources.getInstance().getString(this,"Solver creation error"),
					exc.getMessage()},
				-1,0);
			return null;
		}
	}
	
	/**
	 * If the run is paused, the flag is cleared and the stopper resumed as well, since a suspended
	 * run would otherwise stay suspended after stop.
	 */
	public void stop()
	{
		if(!getCalculationThread().isAlive()) return;
		getSolverPreprocessor().getStopper().stop();
		if(isPaused())
		{ 
			disablePause(); 
			getSolverPreprocessor().getStopper().resume();
		}
	}
	
	public void pause()
	{
		if(!getCalculationThread().isAlive()) return;
		isPaused=true;
		getSolverPreprocessor().getStopper().suspend();
	}
	
	public boolean isPauseSupported()
	{
		return true;
	}
	
	public boolean isStopSupported()
	{
		return true;
	}
	
	public boolean shouldStartOnChange()
	{
		return true;
	}
	
	public final boolean isPaused()
	{
		return isPaused;
	}
	
	public final void disablePause()
	{
		isPaused=false;
	}
	
	/**
	 * Solves in the calling thread and returns whatever calculation thread has been created so
	 * far, which may be null.
	 */
	public Thread start()
	{
		start(false);
		return calculationThread;
	}
	
	/**
	 * An interrupted join is ignored, so the method can return before the thread ends.
	 */
	protected final void waitFor(Thread thread)
	{
		if(thread.isAlive())
			try 
			{
				thread.join();
			} catch (InterruptedException e) {}
	}
	
	protected final void stop(Thread thread)
	{
		if(thread.isAlive())
			thread.stop();
	}
	
	@SuppressWarnings("deprecation")
	public void start(boolean dataChanged)
	{
		// Liveness is captured before anything is reset. The null check avoids creating a
		// calculation thread just to test it.
		boolean isAlive=calculationThread!=null&&getCalculationThread().isAlive();
		
		if(isPaused())
		{
			disablePause();
			getSolverPreprocessor().getStopper().resume();
			return;
		}
		Data result=getData().getData(RESULT);
		
		resetSolution(result);
		
		// Sends a non-final event so the views show the reset result before solving.
		dataChanged(result,false);
		
		if(isAlive) 
		{
			// The stopper is resumed before stop, so a suspended solver can observe the stop. The
			// solver stopper is dropped so that getSolverStopper builds a new one.
			getSolverPreprocessor().getStopper().resume();
			stop();
			solverStopper=null;
		}
		if(thread!=null) stop(thread);
		
		setPreprocessorData("system");
		
		Solver solver=getSolver();
		
		if(calculationThread!=null&&solver instanceof Manageable)
			getSolverPreprocessor().removeStopper(getSolverStopper());
		
		if(solver==null) return;
		
		// Runs in the calling thread; a return of -2 makes storeSolution skip storing the time.
		long calculationTime=solve(true);
		
		finish(result,calculationTime);
	}

	/**
	 * Returns the elapsed nanoseconds (0 when not measuring), or -2 on failure. A null solver sets
	 * an empty error, which still returns -2 but shows no dialog. Each exception type picks a
	 * message key, e.g. an ArithmeticException shows "Arithmetic error" followed by its message.
	 */
	protected long solve(boolean measure)
	{
		long beginning=measure?before():0;
		String error=null,errorType=null;
		try
		{
			if(getSolver()!=null)
				getSolver().solve();
			else error="";
		}
		catch(ArithmeticException exc)
		{
			error=exc.getMessage();
			errorType="Arithmetic";
		}
		catch(IllegalArgumentException exc)
		{
			error=exc.getMessage();
			errorType="Method";
		}catch (UnsupportedOperationException exc) {
			error=exc.getMessage();
			errorType="Unsupported";
		}catch (SolveException exc) {
			error=exc.getMessage();
			errorType="Solution";
		}
		long calculationTime=measure?after(beginning):0;
		if(error==null) return calculationTime;
		if(error.length()>0)
			OptionPane.show(getView().getComponent(),new String[]{
				Resources.getInstance().getString(this,errorType+" error")+":",error},
					-1,0);
		return -2;
	}
	
	/**
	 * Clears the shared computing counters before the clock starts, so the counts cover only this
	 * solve.
	 */
	protected long before()
	{
		ComputingDataModule.clearCounters();
		return System.nanoTime();
	}
	
	/**
	 * Stops the counting display of the solution module, which is module 1, when its view is a
	 * GraphsDataModuleView.
	 */
	protected long after(long beginning)
	{
		long end=System.nanoTime();
		Module m=getSolutionModule();
		if(m.getView() instanceof GraphsDataModuleView)
			((GraphsDataModuleView)m.getView()).stopCounting();
		return end-beginning;
	}
	
	@SuppressWarnings("unchecked")
	protected Module getSolutionModule()
	{
		return getModule(1);
	}
	
	protected void finish(Data result,long calculationTime)
	{
		storeSolution(result,calculationTime);
		dataChanged(result,true);
	}
	
	/**
	 * Returns false for -2. A time of -1 is accepted but not stored. Otherwise nanoseconds become
	 * milliseconds, e.g. 2,500,000 ns is stored as 2.5.
	 */
	protected boolean storeSolution(Data result,long calculationTime)
	{
		if(calculationTime<-1) return false;
		if(calculationTime>=0)
			((MutableData)result).
				setDouble(calculationTime*1e-6,CALCULATION_TIME);
		return true;
	}
	
	protected void resetSolution(Data result) {}
	
	/**
	 * A final event carries type 1 with the data as both values, and views are told from the last
	 * module to the first. The int overload below notifies them in forward order.
	 */
	protected void dataChanged(Data data,boolean isFinal)
	{
		if(inEventThread(()->dataChanged(data,isFinal))) return;
		DataModelEvent event=isFinal?
				new DataModelEvent(this,
						1,data,data):
				new DataModelEvent(this,data);
		for(int i= getModuleCount() - 1; i >= 0; i--)
			((DataModuleView)getModule(i).getView()).dataChanged(event);
	}	
	
	protected void dataChanged(Data data,int type)
	{
		if(inEventThread(()->dataChanged(data,type))) return;
		for(int i= 0; i < getModuleCount(); i++)
			((DataModuleView)getModule(i).getView()).dataChanged(
					new DataModelEvent(this,type,data,null)
		);
	}
	
	/** Tells the (Swing) views in the event thread, the calling (computing) thread waiting; false if called in it. */
	private static boolean inEventThread(Runnable tell)
	{
		if(EventQueue.isDispatchThread()) return false;
		// Any failure of invokeAndWait is rethrown unchecked to the computing thread.
		try {EventQueue.invokeAndWait(tell);}
		catch(Exception e) {throw new RuntimeException(e);}
		return true;
	}
	
	protected Thread getCalculationThread()
	{
		if(calculationThread==null)
			calculationThread=getNewCalculationThread();
		return calculationThread;
	}
	
	/**
	 * Daemon, so an unfinished calculation does not keep the JVM running.
	 */
	protected Thread getNewCalculationThread()
	{
		Thread newThread=new Thread(new Runnable()
		{
			public void run()
			{
				solve(false);
			}
		});
		newThread.setDaemon(true);
		return newThread;
	}
	
	/**
	 * Wraps the preprocessor's stopper; it is rebuilt after start sets it to null.
	 */
	protected Stopper getSolverStopper()
	{
		if(solverStopper==null)
			solverStopper=new DefaultStopper(getSolverPreprocessor().getStopper());
		return solverStopper;
	}
	
	public final DataWrapper getData()
	{
		return getDataModel().getData();
	}

	public Object getNumberOptions()
	{
		return new FullNumberOptionsDataDecorator((Data)getData().getData(NUMBER));
	}

	/**
	 * Zero and one are static on SimpleIterativeAEAlgorithm, so the new constants affect every
	 * instance. With start true, a new calculation runs as after a data change.
	 */
	public void setMathFactory(MathFactory factory,boolean start)
	{
		SimpleIterativeAEAlgorithm.setZero(
				factory.createConstant(0.0));
		SimpleIterativeAEAlgorithm.setOne(
				factory.createConstant(1.0));
		if(start)
			start(true);
	}
	
}
