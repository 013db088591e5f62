/*
 * Removes zero operands, and zero powers, in a single top-down pass. analizeArgument checks each
 * operator node's original operands for literal zeros and returns the reduced form at once when a
 * rule matches. Otherwise it rebuilds the node from its recursively simplified operands. Because
 * the checks see operands before rewriting, (x*0)+y becomes 0+y in one pass. The elements given to
 * setElements decide the constant type only if they are set before getOne or getZero first caches
 * its result.
 */
package mipt.math.arg.func.formula.simplification;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.function.Function;
import mipt.math.function.Operator;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.set.DependenceElements;

/**
 * Упрощение формулы с нулевыми операндами: умножение на ноль,
 * деление ноля, сложение и вычитание ноля, возведение в нулевую степень.
 */
public class ZeroSimplification extends Simplification {
  
  public ZeroSimplification() {}
  
  public ZeroSimplification(SimplificationListener listener) {
    super(listener);
  }
  
  private DependenceElements elements;

  protected final DependenceElements getElements() {
    return elements;
  }
  
  public void setElements(DependenceElements elements) {
    this.elements = elements;
  }
  
  protected Argument analizeArgument(Argument arg) {
    if (arg instanceof OperatorDependent) {
      OperatorDependent operatorDependent = (OperatorDependent)arg;
      Operator operator = operatorDependent.getOperator();
      Argument dependentArgumnet1 = operatorDependent.getArgument(0);
      Argument dependentArgumnet2 = operatorDependent.getArgument(1);

      // Any zero factor makes the whole product zero.
      if (operator instanceof MultOperator) {
        if (checkZeroArgument(dependentArgumnet1) || checkZeroArgument(dependentArgumnet2)
          || (checkZeroArgument(dependentArgumnet1) && checkZeroArgument(dependentArgumnet2))) {
          formulaChanged();
          return new Parameter(getZero());
        }
      } else if (operator instanceof DivideOperator) {
        // Zero divided by something else is zero; when the divisor is also a literal zero, the
        // node is kept and rebuilt.
        if (checkZeroArgument(dependentArgumnet1) && !checkZeroArgument(dependentArgumnet2)) {
          formulaChanged();
          return new Parameter(getZero());
        }
      } else if (operator instanceof PlusOperator) {
        // A zero on either side of a sum leaves the other side, simplified.
        if (checkZeroArgument(dependentArgumnet1)) {
          formulaChanged();
          return analizeArgument(dependentArgumnet2);
        } else if (checkZeroArgument(dependentArgumnet2)) {
          formulaChanged();
          return analizeArgument(dependentArgumnet1);
        }
      } else if (operator instanceof MinusOperator) {
        // a-0 gives a, and a unary minus of zero gives zero; 0-b becomes the unary minus of the
        // simplified b.
        if (checkZeroArgument(dependentArgumnet2)) {
          formulaChanged();
          if (dependentArgumnet1 != null)
            return analizeArgument(dependentArgumnet1);
          return new Parameter(getZero());
        } else if (checkZeroArgument(dependentArgumnet1)) {
          formulaChanged();
          return new OperatorDependent(operator, null, analizeArgument(dependentArgumnet2));
        }
      } else if (operator instanceof PowOperator) {
        // Any zero exponent, even over a zero base, gives one.
        if (checkZeroArgument(dependentArgumnet2)) {
          formulaChanged();
          return new Parameter(getOne());
        }
      }
      
      return new OperatorDependent(operator, 
          analizeArgument(dependentArgumnet1), analizeArgument(dependentArgumnet2));
    } else if (arg instanceof FunctionDependent) {
      FunctionDependent function = (FunctionDependent)arg;
      Function func = function.getFunction();
      Argument functionArgument = function.getArgument();
      if (func instanceof PowFunction) {
        // A pow function with power 0 gives one without looking at its argument.
        if (((PowFunction)func).getPower() == 0) {
          formulaChanged();
          return new Parameter(getOne());
        }
      }
      return new FunctionDependent(analizeArgument(functionArgument), function.getFunction());
    }
    return arg;
  }
  
  /**
   * Counts as zero only a constant whose value is 0, or a unary minus (null first operand) of such
   * a zero, checked recursively. A null argument or any other expression is not zero, even if it
   * would evaluate to 0.
   */
  protected final boolean checkZeroArgument(Argument arg) {
    if (arg == null)
      return false;
    if (arg instanceof Parameter) {
      mipt.math.Number value = arg.getValue();
      if ((value != null))
        if (value.doubleValue() == 0)
          return true;
      return false;
    } else if (arg instanceof OperatorDependent) {
      OperatorDependent op = (OperatorDependent)arg;
      if (op.getOperator() instanceof MinusOperator)
        if (op.getArgument(0) == null)
          return checkZeroArgument(op.getArgument(1));
    }
    return false;
  }

}
