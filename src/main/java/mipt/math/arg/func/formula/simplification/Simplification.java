/*
 * Abstract base for formula simplifiers: simplify takes the root argument of a DefaultDependence,
 * hands it to the subclass's analizeArgument and wraps the returned tree in a new
 * DefaultDependence. Subclasses report each rewrite through formulaChanged, which forwards it to
 * the optional listener. They build constants with getOne, getZero and newParameter, whose number
 * type follows getElements. countElementsIn counts how often a function, operator or number occurs
 * in a tree.
 */
package mipt.math.arg.func.formula.simplification;

import mipt.math.BigNumber;
import mipt.math.FloatNumber;
import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.Dependent;
import mipt.math.arg.func.DependentOperation;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.OperationDependent;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.function.set.BigDependenceElements;
import mipt.math.function.set.DependenceElements;

/**
 * Упрощение формул.
 * Способ упрощения определяется конкретной реализацией
 * анализа аргумента.
 */
public abstract class Simplification implements FormulaSimplification {
  
  public Simplification() {}
  
  public Simplification(SimplificationListener listener) {
    setSimplificationListner(listener);
  }
  
  protected SimplificationListener listener = null;
  
  /**
   * These are static, so they are shared by every instance and subclass; whichever instance first
   * calls getOne or getZero fixes the number type for all later calls.
   */
  private static mipt.math.Number one;
  private static mipt.math.Number zero;
  
  /**
   * Builds the default one, then replaces it with a float one for number type 1, or with a big one
   * carrying the elements' precision for type 2; any other type, or null elements, keeps the
   * default.
   */
  protected mipt.math.Number getOne() {
    if (one == null) {
      one = mipt.math.Number.one();
      DependenceElements elements = getElements();
      if (elements != null)
        switch (elements.getNumberType()) {
          case 1:
            one = FloatNumber.oneFloat();
            break;
          case 2:
            one = BigNumber.oneBig(((BigDependenceElements)elements).getPrecision());
            break;
          default:
            break;
        }
    }
    return one;
  }
  
  protected mipt.math.Number getZero() {
    if (zero == null) {
      zero = mipt.math.Number.zero();
      DependenceElements elements = getElements();
      if (elements != null)
      switch (elements.getNumberType()) {
        case 1:
          zero = FloatNumber.zeroFloat();
          break;
        case 2:
          zero = BigNumber.zeroBig(((BigDependenceElements)elements).getPrecision());
          break;
        default:
          break;
      }
    }
    return zero;
  }
  
  /**
   * Returns null here, so getOne and getZero keep their default numbers unless a subclass supplies
   * elements.
   */
  protected DependenceElements getElements() {
    return null;
  }
  
  protected void setElements(DependenceElements elements) {}
  
  public final void setSimplificationListner(SimplificationListener listener) {
    this.listener = listener;
  }
  
  protected void formulaChanged() {
    if (listener != null)
      listener.formulaChanged();
  }
  
  /**
   * Wraps a computed coefficient as a constant, and throws a RuntimeException for any value that
   * fails isReasonable instead of building it into the formula.
   */
  protected Parameter newParameter(mipt.math.Number value)
      throws RuntimeException {
    if (!value.isReasonable()) {
      throw new RuntimeException(
        "During differentiation, unreasonable value appears: " + value);
    }
    return new Parameter(value);
  }
  
  public DefaultDependence simplify(DefaultDependence formula) {
    Argument root = formula.getResult();
    root = analizeArgument(root);
    return new DefaultDependence(root);
  }
  
  protected abstract Argument analizeArgument(Argument arg);
  
  protected int countElementsIn(Argument dependence, Object element) {
    return countElementsIn(dependence, element, 0);
  }
  
  /**
   * Walks the tree and threads the running count through the calls. A single-argument node counts
   * a matching function and then descends. An operation counts a matching operator or operation
   * and then visits each argument. Any other node counts only when element is a Number equal to
   * the node's value, and a value that throws when read counts as no match.
   */
  private int countElementsIn(Argument dependence, Object element, int count) {
    if (dependence instanceof Dependent) {
      if (dependence instanceof FunctionDependent)
        if (((FunctionDependent)dependence).getFunction().equals(element))
          count++;
      
      count = countElementsIn(((Dependent)dependence).getArgument(), 
                             element, count);
    } else if (dependence instanceof DependentOperation) {
      DependentOperation operation = (DependentOperation)dependence;
      if (operation instanceof OperatorDependent) {
        if (((OperatorDependent)operation).getOperator().equals(element))
          count++;
      } else if (operation instanceof OperationDependent) {
        if (((OperationDependent)operation).getOperation().equals(element))
          count++;
      }
        
      for (int i = 0, j = operation.getArgumentCount(); i < j; i++) {
        count = countElementsIn(operation.getArgument(i),
                                element, count);
      }
    } else if (element instanceof mipt.math.Number) {
      mipt.math.Number value = null;
      try { 
        value = dependence.getValue();
      } catch(RuntimeException re) {
      }
      if (value != null && value.equals(element))
        count++;
    }
    
    return count;
  }
  
}
