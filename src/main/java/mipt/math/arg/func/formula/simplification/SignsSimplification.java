/*
 * Rewrites an expression tree of operator and function nodes into one with fewer sign operators,
 * where a unary sign is a Plus or Minus node whose first argument is null. analizeArgument walks
 * the tree recursively and builds new nodes instead of editing the old ones. It folds a unary sign
 * on the right of a sum or difference into the binary operator, collects the parity of unary
 * minuses around both factors of a product, and moves minuses out of a fraction. Rewrites it
 * counts as changes are reported through formulaChanged from the Simplification base class.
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

public class SignsSimplification extends Simplification {
	public SignsSimplification() {}

	public SignsSimplification(final SimplificationListener listener) {
		super(listener);
	}

	@Override
	protected Argument analizeArgument(final Argument argument) {
		if(argument == null)
			return null;
			
		// Following the order is very importent
		// (in particular, processing division should be preceded
		// by analysing the arguments)

		if(argument instanceof OperatorDependent) {
			OperatorDependent operatorDependent = (OperatorDependent)argument;

			Operator operator = operatorDependent.getOperator();
			Argument arg1 = operatorDependent.getArgument(0);
			Argument arg2 = operatorDependent.getArgument(1);

			if(operator instanceof MinusOperator || operator instanceof PlusOperator) {
				int factor1 = 0;
				int factor2 = 0;

				if(operator instanceof PlusOperator)
					factor1 = 1;
				else
					factor1 = -1;

				// A unary plus (null first operand) is dropped, and only its operand is
				// simplified.
				if(factor1 == 1 && arg1 == null) {
					formulaChanged();
					return analizeArgument(arg2);
				}

				if(arg2 instanceof OperatorDependent) {
					OperatorDependent dependent = (OperatorDependent)arg2;

					if(dependent.getOperator() instanceof PlusOperator)
						factor2 = 1;
					if(dependent.getOperator() instanceof MinusOperator)
						factor2 = -1;

					// Example: x - (-y) gives factors -1 and -1 with product 1, so x + y results;
					// -(-y) becomes the unary plus +y, because analizeArgument(null) returns null.
					if(factor2 != 0 && dependent.getArgument(0) == null) {
						formulaChanged();
						return new OperatorDependent(factor1 * factor2 > 0 ? new PlusOperator() : new MinusOperator(),	// (x (+) -y --> x + y)
								analizeArgument(arg1),
								analizeArgument(dependent.getArgument(1)));
					}
				}
			} else if(operator instanceof MultOperator) {
				// One-slot holder shared by both loops; removeUnaryMinus toggles it, so afterwards
				// it is non-null only when an odd number of unary minuses were stripped from the
				// two factors.
				Operator minus[] = new Operator[1];
				Argument oldArg1 = arg1;
				Argument op;

				// Each pass strips one unary minus and re-simplifies, since simplifying can expose
				// another; the loop ends on the first pass that strips nothing. Example: (-x) *
				// (-y) toggles the slot twice back to null and yields x * y.
				do {
					op = removeUnaryMinus(arg1, minus);	// x * -y * -z
					if(op != null)
						arg1 = op;
					arg1 = analizeArgument(arg1);

				} while(op != null);

				do {
					op = removeUnaryMinus(arg2, minus);
					if(op != null)
						arg2 = op;
					arg2 = analizeArgument(arg2);

				} while(op != null);

				if(minus[0] == null)
					return new OperatorDependent(operator, arg1, arg2);

				// A parameter as first factor takes the sign into a copy of its value instead of
				// gaining a wrapping node; a change is reported only if the result differs from
				// the original first factor.
				if(arg1 instanceof Parameter) {
					Parameter p = (Parameter)arg1;
					arg1 = new Parameter(p.getValue().copy().setMinus());
					if(!arg1.equals(oldArg1))
						formulaChanged();
					return new OperatorDependent(operator, arg1, arg2);
				}

				// No change is reported when the first factor already was a unary minus of the
				// same simplified operand, so a product that is already settled stays unreported.
				if(oldArg1 instanceof OperatorDependent) {
					OperatorDependent od = (OperatorDependent)oldArg1;
					if(!(od.getOperator() instanceof MinusOperator) || od.getArgument(0) != null || arg1.equals(od.getArgument(1)) == false)
						formulaChanged();
				} else
					formulaChanged();

				// The minus operator instance found while stripping is reused for the new unary
				// node on the first factor.
				return new OperatorDependent(operator, new OperatorDependent(minus[0], null, arg1), arg2);
			} else if(operator instanceof DivideOperator) {	// (a / (-b)) --> -(a / b) or (-a / -b) --> a/b
				// sign flips once per stripped unary minus, so (-a)/(-b) gives a/b and a/(-b)
				// gives -(a/b); the operands are not passed through analizeArgument in this
				// branch.
				boolean sign = false;

				if(arg1 instanceof OperatorDependent) {
					OperatorDependent operand1Dependent = (OperatorDependent)arg1;

					if(operand1Dependent.getOperator() instanceof MinusOperator && operand1Dependent.getArgument(0) == null) {
						formulaChanged();
						sign = true;
						arg1 = operand1Dependent.getArgument(1);
					}
				}

				if(arg2 instanceof OperatorDependent) {
					OperatorDependent operand2Dependent = (OperatorDependent)arg2;

					if(operand2Dependent.getOperator() instanceof MinusOperator && operand2Dependent.getArgument(0) == null) {
						formulaChanged();
						sign = !sign;
						arg2 = operand2Dependent.getArgument(1);
					}
				}

				Argument fraction = new OperatorDependent(operator, arg1, arg2);

				if(sign)
					return new OperatorDependent(new MinusOperator(), null, fraction);
				else
					return fraction;
			}

			// Other operators, and sums or differences not rewritten above, keep their operator
			// with both operands simplified.
			return new OperatorDependent(operator,
					analizeArgument(arg1),
					analizeArgument(arg2));
		} else if(argument instanceof FunctionDependent) {
			FunctionDependent functionDependent = (FunctionDependent)argument;
			Function function = functionDependent.getFunction();
			Argument functionArgument = functionDependent.getArgument();

			// Only the function's argument is simplified; the function itself is kept.
			return new FunctionDependent(analizeArgument(functionArgument), function);
		}

		// Any other argument is a leaf and is returned as it is.
		return argument;
	}

	// Returns the operand of a unary minus (toggling minus[0]) or null if there is none
	private Argument removeUnaryMinus(final Argument operand, final Operator minus[]) {
		if(operand instanceof OperatorDependent) {
			OperatorDependent op = (OperatorDependent)operand;

			if(op.getOperator() instanceof MinusOperator && op.getArgument(0) == null) {
				// The slot holds the found minus operator after an odd count of calls that found
				// one, and null after an even count.
				minus[0] = minus[0] == null ? op.getOperator() : null;
				return op.getArgument(1);
			}
		}

		return null;
	}
}
