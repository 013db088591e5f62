/*
 * Collects like terms in sums and differences. analizeArgument rebuilds operator nodes bottom-up
 * and, at each plus or minus node, flattens the whole additive chain into lists of added and
 * subtracted terms. addAndSubAllPosible splits each term into a numeric coefficient and a
 * remaining key, and sums the coefficients per key in a Factors record. constructResultArgument
 * then rebuilds a plus/minus chain in the order the keys first appeared. Numbers come from the
 * analyzer's DependenceElements, and merges of repeated keys are reported through formulaChanged.
 */
package mipt.math.arg.func.formula.simplification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.Dependent;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.NamedArgument;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.Function;
import mipt.math.function.Operator;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.set.DependenceElements;

public class SummationSimplification extends Simplification {
  
  public SummationSimplification() {
    this(null);
  }
  
  public SummationSimplification(SimplificationListener listener) {
    super(listener);
    analyzer = new FormulaDependenceAnalyzer();
  }
  
  /**
   * Shared constant-one key: every pure number term is filed under this one instance, and
   * extractFactor returns it when only numbers remain, so callers test for it with ==.
   */
  private static Parameter oneP;
  
  protected final Argument getOneParameter() {
    if (oneP == null)
      oneP = new Parameter(getOne());
    return oneP;
  }
  
  protected FormulaDependenceAnalyzer analyzer = null;
  
  protected DependenceElements getElements() {
    return getAnalyzer().getElements();
  }
    
  protected void setElements(DependenceElements elements) {
    getAnalyzer().setElements(elements);
  }
  
  public final FormulaDependenceAnalyzer getAnalyzer() {
    return analyzer;
  }
  
  /**
   * Holds a coefficient per term key; order keeps the keys in first-seen order so the rebuilt sum
   * keeps the input's term order, and grouping relies on the keys' equals and hashCode.
   */
  protected static class Factors {
    
    public Map map = new HashMap();
    
    public List order = new ArrayList();
    
    public String toString() {
      return order.toString();
    }
    
  }
  
  protected Argument analizeArgument(Argument arg) {
    if (arg == null)
      return null;
    
    if (arg instanceof OperatorDependent) {
      OperatorDependent operatorDependent = (OperatorDependent)arg;
      Operator operator = operatorDependent.getOperator();
      Argument dependentArgumnet1 = analizeArgument(operatorDependent.getArgument(0));
      Argument dependentArgumnet2 = analizeArgument(operatorDependent.getArgument(1));
      arg = new OperatorDependent(operator, dependentArgumnet1, dependentArgumnet2);
      // Products, quotients and other operators are only rebuilt from simplified operands; plus
      // and minus fall through to term collection below.
      if ((!(operator instanceof MinusOperator))
          &&(!(operator instanceof PlusOperator)))
        return arg;
    } else if (arg instanceof NamedArgument)
      return arg;
    
    if (arg instanceof Dependent) {
      Argument dependentArgumnet = analizeArgument(((Dependent)arg).getArgument());
      Function function = ((FunctionDependent)arg).getFunction();
      return new FunctionDependent(dependentArgumnet, function);
    }
    
    if (arg instanceof Parameter)
      return arg;
    
    // The whole chain of plus and minus nodes is collected at once, so a-(b-c) gives the plus
    // terms a and c and the minus term b.
    List plusArguments = new ArrayList();
    List minusArguments = new ArrayList();
    sortingPlusAndMinusOperands(arg, plusArguments, minusArguments);
    Factors factors = new Factors();
    addAndSubAllPosible(factors, plusArguments, minusArguments);
    
    return constructResultArgument(factors);
  }
  
  protected void sortingPlusAndMinusOperands(Argument dependence, List plusArguments, List minusArguments) {
    if (dependence instanceof OperatorDependent) {
      OperatorDependent operatorDependent = (OperatorDependent)dependence;
      Operator operator = operatorDependent.getOperator();
      if (operator instanceof MinusOperator)
        addPlusOrMinusOperand(false, operatorDependent, plusArguments, minusArguments);
      else if (operator instanceof PlusOperator)
        addPlusOrMinusOperand(true, operatorDependent, plusArguments, minusArguments);
    }
  }
  
  /**
   * The left operand always goes into the first list passed in, and a nested sum on the left is
   * flattened into the same lists. The right operand goes to the minus list under a minus, and a
   * nested sum there is flattened with the lists swapped, which flips every sign inside it. A null
   * left operand, as in a unary minus, adds nothing.
   */
  private void addPlusOrMinusOperand(boolean plus, OperatorDependent operatorDependent, List plusArguments, List minusArguments) {
    Argument operand1 = operatorDependent.getArgument(0);
    Argument operand2 = operatorDependent.getArgument(1);
    
    if (operand1 instanceof OperatorDependent) {
      OperatorDependent op1 = (OperatorDependent)operand1;
      // Products are normalised first so that a leading unary minus becomes a -1 factor that
      // extractFactor can absorb.
      extractMinusFromProduct(op1);
      if ((op1.getOperator() instanceof PlusOperator)
          ||(op1.getOperator() instanceof MinusOperator))
        sortingPlusAndMinusOperands(operand1, plusArguments, minusArguments);
      else
        plusArguments.add(operand1);
    } else if (operand1 != null)
      plusArguments.add(operand1);
    
    if (operand2 instanceof OperatorDependent) {
      OperatorDependent op2 = (OperatorDependent)operand2;
      extractMinusFromProduct(op2);
      if ((op2.getOperator() instanceof PlusOperator)
          ||(op2.getOperator() instanceof MinusOperator)) {
        if (plus)
          sortingPlusAndMinusOperands(operand2, plusArguments, minusArguments);
        else
          sortingPlusAndMinusOperands(operand2, minusArguments, plusArguments);
      } else if (plus)
        plusArguments.add(operand2);
      else
        minusArguments.add(operand2);
    } else if (plus)
      plusArguments.add(operand2);
    else
      minusArguments.add(operand2);
  }
  
  /**
   * Rewrites the product in place: when its left operand is a unary minus with a null first
   * argument, that operand becomes (-1)*y, so (-y)*z turns into ((-1)*y)*z.
   */
  private void extractMinusFromProduct(OperatorDependent op) {
    if (op.getOperator() instanceof MultOperator) {
      if (op.getArgument(0) instanceof OperatorDependent) {
        OperatorDependent child = (OperatorDependent)op.getArgument(0);
        if (child.getOperator() instanceof MinusOperator) {
          if (child.getArgument(0) == null) {
            op.setArgument(0, new OperatorDependent(op.getOperator(), 
                                                    new Parameter(getElements().createNumber(-1d)), 
                                                    child.getArgument(1)));
          }
        }
      }
    }
  }
  
  /**
   * For a product or quotient, a fresh 1 is multiplied up by extractFactor, so 2*(3*x) is filed as
   * x with 6. A constant is filed under the shared one key with its value, so 2+3 merges into 5.
   * Any other term is simplified recursively and filed with coefficient one, and subtracted terms
   * follow the same rules with the opposite sign.
   */
  protected void addAndSubAllPosible(Factors factors, List plusArguments, List minusArguments) {
    for (Iterator plusIterator = plusArguments.iterator(); plusIterator.hasNext();) {
      Argument plusArgument = (Argument)plusIterator.next();
      if ((plusArgument instanceof OperatorDependent)
          &&((((OperatorDependent)plusArgument).getOperator() instanceof MultOperator)
              ||(((OperatorDependent)plusArgument).getOperator() instanceof DivideOperator))) {
        mipt.math.Number factor = getElements().createNumber(1d);
        Argument argument = extractFactor(factor, plusArgument);
        updateFactorMap(factors, argument, factor, true);
      } else if (plusArgument instanceof Parameter) {
        updateFactorMap(factors, getOneParameter(), plusArgument.getValue(), true);
      } else {
        plusArgument = analizeArgument(plusArgument);
        updateFactorMap(factors, plusArgument, getOne(), true);
      }
    } for (Iterator minusIterator = minusArguments.iterator(); minusIterator.hasNext();) {
      Argument minusArgument = (Argument)minusIterator.next();
      if ((minusArgument instanceof OperatorDependent)
          &&((((OperatorDependent)minusArgument).getOperator() instanceof MultOperator)
          ||(((OperatorDependent)minusArgument).getOperator() instanceof DivideOperator))) {
        mipt.math.Number factor = getElements().createNumber(1d);
        Argument argument = extractFactor(factor, minusArgument);
        updateFactorMap(factors, argument, factor, false);
      }else if (minusArgument instanceof Parameter) {
        updateFactorMap(factors, getOneParameter(), minusArgument.getValue(), false);
      } else {
        minusArgument = analizeArgument(minusArgument);
        updateFactorMap(factors, minusArgument, getOne(), false);
      }
    }
  }
  
  /**
   * A new key stores the value, sign-flipped for subtraction, and is appended to order. An
   * existing key has the value added or subtracted and reports a change. For x+2*x-3*x, the x
   * coefficient goes 1, 3, 0.
   */
  private void updateFactorMap(Factors factors, Argument key, mipt.math.Number additionalValue, boolean isPlus) {
    mipt.math.Number lastFactor = (mipt.math.Number)factors.map.get(key);
    mipt.math.Number value;
    if (lastFactor == null) {
      value = isPlus ? additionalValue : additionalValue.copy().setMinus();
    } else {
      value = isPlus ? mipt.math.Number.add(lastFactor, additionalValue) :
                       mipt.math.Number.minus(lastFactor, additionalValue);
      formulaChanged();
    }
    if (factors.map.put(key, value) == null)
      factors.order.add(key);
  }
  
  /**
   * Each coefficient is split into sign and magnitude: the one key becomes the plain number, a
   * zero coefficient becomes a zero constant, and any magnitude other than one becomes
   * factor*term. The first positive term starts the result, and a leading negative term becomes a
   * unary minus. Zero constants after the start are dropped, and a zero result is replaced by the
   * next term. Keys x with 0 and one with -2 give 0 first, then a unary minus of 2.
   */
  protected Argument constructResultArgument(Factors factors) {
    Argument result = null;
    for (Iterator iter = factors.order.iterator(); iter.hasNext();) {
      Argument argument = (Argument)iter.next();
      mipt.math.Number factor = (mipt.math.Number)factors.map.get(argument);
      boolean isPlus = factor.doubleValue() >= 0;
      if (!isPlus)
        factor = factor.copy().setMinus();
      if (argument instanceof Parameter && argument.getValue().equals(getOne())) {
        argument = newParameter(factor);
      } else if (factor.doubleValue() == 0) {
        argument = new Parameter(getZero());
      } else if (!factor.equals(getOne())) {
        argument = new OperatorDependent(new MultOperator(), newParameter(factor), argument);
      }
      if ((result == null) && isPlus) {
        result = argument;
      } else {
        Operator operator = isPlus ? new PlusOperator() : new MinusOperator();
        if ((argument instanceof Parameter) && (argument.getValue().doubleValue() == 0))
          continue;
        if (result != null)
          if (result instanceof Parameter)
            if (result.getValue().doubleValue() == 0) {
              if (isPlus)
                result = argument;
              else
                result = new OperatorDependent(operator, null, argument);
              continue;
            }
        result = new OperatorDependent(operator, result, argument);
      }
    }
    return result;
  }
  
  /**
   * Multiplies every numeric factor reached through nested products into factor in place and
   * returns the non-numeric rest, or the one key when only numbers remain. In a quotient only the
   * numerator is searched, so 4/x yields 1/x with factor 4, and (2*x)/y yields x/y with factor 2.
   * A change is reported only when a number other than one meets an accumulated factor other than
   * one.
   */
  protected Argument extractFactor(mipt.math.Number factor, 
                                Argument dependent) {
    
    if (dependent instanceof OperatorDependent) {
      OperatorDependent operatorDependent = (OperatorDependent)dependent;
      Operator operator = operatorDependent.getOperator();
      if (operator instanceof MultOperator) {
        Argument operand1 = operatorDependent.getArgument(0);
        Argument operand2 = operatorDependent.getArgument(1);
        if ((operand1 instanceof Parameter) && (operand2 instanceof Parameter)) {
          if (!operand1.getValue().equals(getOne()) && !operand2.getValue().equals(getOne()) && !factor.equals(getOne())) {
            formulaChanged();
          }
          factor.mult(mipt.math.Number.mult(operand1.getValue(), operand2.getValue()));
          return getOneParameter();
        } else if (operand1 instanceof Parameter) {
          if (!operand1.getValue().equals(getOne()) && !factor.equals(getOne())) {
            formulaChanged();
          }
          factor.mult(operand1.getValue());
          return extractFactor(factor, operand2);
        } else if (operand2 instanceof Parameter) {
          if (!operand2.getValue().equals(getOne()) && !factor.equals(getOne())) {
            formulaChanged();
          }
          factor.mult(operand2.getValue());
          return extractFactor(factor, operand1);
        } else {
          // Both sides may contribute numbers, and a side reduced to the one key is dropped, so
          // (2*3)*x gives x with factor 6.
          Argument argument1 = extractFactor(factor, operand1);
          Argument argument2 = extractFactor(factor, operand2);
          if (argument1 == getOneParameter())
            return argument2;
          if (argument2 == getOneParameter())
            return argument1;
          return new OperatorDependent(operator, argument1, argument2);
        }
      } else if (operator instanceof DivideOperator) {
        Argument operand1 = operatorDependent.getArgument(0);
        Argument operand2 = operatorDependent.getArgument(1);
        if (operand1 instanceof Parameter) {
          if (!operand1.getValue().equals(getOne()) && !factor.equals(getOne())) {
            formulaChanged();
          }
          factor.mult(operand1.getValue());
          return new OperatorDependent(operator, getOneParameter(), operand2);
        } else {
          Argument argument1 = extractFactor(factor, operand1);
          return new OperatorDependent(operator, argument1, operand2);
        }
      }
    }
    return dependent;
  }
  
  
  
}
