package mipt.crec.lab.common.modules.math;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.aaf.edit.form.data.ObjectByDataCreator;
import mipt.crec.lab.common.reflect.NumberObjectByDataCreator;
import mipt.data.Data;
import mipt.math.sys.num.Solver;
import mipt.math.sys.num.manage.DefaultStopper;
import mipt.math.sys.num.manage.Manageable;
import mipt.math.sys.num.manage.Stopper;
import mipt.math.sys.num.manage.StopperManager;

/**
 * Class for obtaining a ready solver by its GUI model. It takes a prepared GUI model and returns a solver.  
 * <p><b>The solver parameters:</b> The solver instance will be created by special GUI mechanism and can have its
 * options. Stoppers can be added to the solver by {@link #addStopper(Stopper)}.
 * 
 * @see FullSolverPreprocessor
 */
public class SolverPreprocessor<S extends Solver>
{
	protected S solver = null;
	protected StopperManager manager = null;
	protected Stopper stopper = null;
	/**
	 * GUI model of a solver.
	 */
	protected Data model = null;
	
	protected ObjectByDataCreator<?> creator = null;
	
	/**
	 * The creator is created once, lazily, and its type is chosen by initObjectByDataCreator.
	 * Subclasses reuse this same instance for other objects as well.
	 */
	protected final ObjectByDataCreator<?> getObjectByDataCreator()
	{
		if (creator == null) creator = initObjectByDataCreator();
		return creator;
	}
	
	/**
	 * Creates a creator of solver. The created creator will be used in getting solver by data.
	 * By default it creates {@link ChoiceObjectByDataCreator}.
	 */
	protected ObjectByDataCreator<?> initObjectByDataCreator()
	{
		return new ChoiceObjectByDataCreator<S>();
	}
	
	@SuppressWarnings("unchecked")
	protected ObjectByDataCreator<S> getSolverByDataCreator()
	{
		return (ObjectByDataCreator<S>)getObjectByDataCreator();
	}
	
	/**
	 * Sets a GUI model of a solver and discards the obtained solver.
	 */
	public void setModel(Data model)
	{
		this.model = model;
		// The cached solver is dropped so the next getSolver rebuilds it from the new model.
		solver = null;
	}
	
	public final Data getModel()
	{
		return model;
	}

	/**
	 * Creates a solver stopper. It is used in
	 * {@link #addStopper(Stopper)} method. By default it returns {@code
	 * null}.
	 * 
	 * @see #getRealStopper()
	 */
	protected Stopper createStopper()
	{
		return null;
	}
	
	/**
	 * This is created lazily. With the default null, the first stopper passed to addStopper
	 * becomes the root itself.
	 */
	protected Stopper getRealStopper()
	{
		if (stopper == null) stopper = createStopper();
		return stopper;
	}

	/**
	 * Returns a solver instance. Uses {@link #initSolver()}.
	 */
	public S getSolver()
	{
		if (solver == null) solver = initSolver();
		return solver;
	}
	
	/**
	 * Returns a solver built by its GUI model.
	 */
	@SuppressWarnings("unchecked")
	protected S initSolver()
	{
		if (model == null) throw new IllegalArgumentException("Solver model was not set");
		getSolverByDataCreator().setData(model);
		return getSolverByDataCreator().getObject();
	}
	
	/**
	 * Returns {@link StopperManager} to interact with the solution process.
	 */
	public StopperManager getStopper()
	{
		if (manager == null)
			manager = new StopperManager();
		return manager;
	}
	
	/**
	 * Adds stopper to the obtained solver and to the stopper manager.  
	 */
	public void addStopper(Stopper stopper)
	{
		// The given stopper is appended at the end of the real stopper's parent chain. The solver
		// and the manager both receive the same root, and the solver must implement Manageable or
		// the cast fails.
		Stopper s = getRealStopper();
		if (s == null) s = stopper;
		else
		{
			setParent(s, stopper);
		}
		((Manageable)getSolver()).setStopper(s);
		getStopper().setStopper(s);
	}
	
	public void removeStopper(Stopper stopper)
	{
		removeParent(getRealStopper(), stopper);
	}
	
	/**
	 * The chain is followed only through DefaultStopper links, and the parent is attached to the
	 * first one that has none. A stopper of any other type has its parent replaced instead.
	 */
	private void setParent(Stopper target, Stopper parent)
	{
		if (target instanceof DefaultStopper)
		{
			Stopper s = ((DefaultStopper)target).getParentStopper();
			if (s == null) target.setParentStopper(parent);
			else setParent(s, parent);
		}
		else target.setParentStopper(parent);
	}
	
	/**
	 * This unlinks parent from the chain starting at target and returns the new head. The head
	 * differs from target only when target itself is removed. A null target or one that is not a
	 * DefaultStopper is returned untouched.
	 */
	private Stopper removeParent(Stopper target, Stopper parent)
	{
		if (target == null || !(target instanceof DefaultStopper))
			return target;
		Stopper s = ((DefaultStopper)target).getParentStopper();
		if (target == parent) 
			target = s;
		else
		if (s == parent)
		{
			if (s instanceof DefaultStopper)
				target.setParentStopper(((DefaultStopper)s).getParentStopper());
		}
		else
			removeParent(s, parent);
		return target;
	}
	
	/**
	 * This works only when the creator is a NumberObjectByDataCreator, as in
	 * FullSolverPreprocessor. With the default creator the cast fails.
	 */
	public void setNumberFormatData(Data data)
	{
		((NumberObjectByDataCreator<?>)getObjectByDataCreator()).setNumberFormat(data);
	}
}
