/*
 * Simplifies products and quotients in an expression tree in two passes. analizeArgument folds the
 * numeric operands of each multiplication or division into one coefficient, divides the numerator
 * and denominator coefficients by their greatest common divisor and writes a coefficient of -1 as
 * a unary minus. fractionsReduction then flattens each product into base/exponent entries, adds
 * the exponents of repeated bases and cancels bases shared by a numerator and its denominator.
 * Bases are keyed by their toString text and rebuilt by re-parsing that text with the
 * FormulaDependenceAnalyzer, so that text must parse back to the same expression. Coefficients
 * pass through the recursion in one-element Number arrays that helpers update in place.
 */
package mipt.math.arg.func.formula.simplification;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mipt.math.Number;
import mipt.math.arg.Argument;
import mipt.math.arg.Parameter;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.FunctionDependent;
import mipt.math.arg.func.OperatorDependent;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.Function;
import mipt.math.function.Operator;
import mipt.math.function.impl.DivideOperator;
import mipt.math.function.impl.MinusOperator;
import mipt.math.function.impl.MultOperator;
import mipt.math.function.impl.PlusOperator;
import mipt.math.function.impl.PowFunction;
import mipt.math.function.impl.PowOperator;
import mipt.math.function.set.DependenceElements;

public class ProductSimplification extends Simplification {
	/**
	 * Cached negative one, built on first use by getMinusOne.
	 */
	private Number minusOne;

	public Number getMinusOne() {
		if(minusOne == null)
			minusOne = getOne().copy().setMinus();
		return minusOne;
	}

	/**
	 * Supplies the DependenceElements and re-parses base text in constructArgument.
	 */
	protected FormulaDependenceAnalyzer analyzer = null;

	@Override
	protected final DependenceElements getElements() {
		return getAnalyzer().getElements();
	}

	@Override
	public void setElements(final DependenceElements elements) {
		getAnalyzer().setElements(elements);
	}

	public final FormulaDependenceAnalyzer getAnalyzer() {
		return analyzer;
	}

	public ProductSimplification() {
		this(null);
	}

	public ProductSimplification(final SimplificationListener listener) {
		super(listener);
		analyzer = new FormulaDependenceAnalyzer();
	}

	/**
	 * Coefficient folding runs first because fractionsReduction treats a leftover Parameter as an
	 * ordinary base keyed by its text.
	 */
	@Override
	public DefaultDependence simplify(final DefaultDependence formula) {
		Argument root = formula.getArgument();
		root = analizeArgument(root);
		root = fractionsReduction(root);
		return new DefaultDependence(root);
	}

	@Override
	protected Argument analizeArgument(final Argument argument) {
		// Following the order is very important
		// (in particular, processing division should be preceded
		// by analysing the arguments)

		if(argument instanceof OperatorDependent) {
			// Shared with processOperand for both operands; it becomes null once an operand with
			// no value is met.
			final Number[] numeratorFactor = new Number[] { getOne() };
			OperatorDependent operatorDependent = (OperatorDependent)argument;

			Operator operator = operatorDependent.getOperator();
			Argument arg1 = operatorDependent.getArgument(0);
			Argument arg2 = operatorDependent.getArgument(1);

			if(operator instanceof MultOperator) {
				arg1 = processOperand(numeratorFactor, arg1);
				arg2 = processOperand(numeratorFactor, arg2);

				// Example: for 2 * (3 * f(y)) the inner product becomes 3 * f(y),
				// lastCheckOperation moves its 3 out, numeratorFactor reaches 6 and the result is
				// 6 * f(y).
				final Parameter numerator = newParameter(numeratorFactor[0] == null ? null : numeratorFactor[0].copy());

				if(arg1 == null && arg2 == null)
					return numerator;

				if(arg1 == null)
					return removeOneInMult(arg2, operator, numeratorFactor[0], numerator);

				if(arg2 == null)
					return removeOneInMult(arg1, operator, numeratorFactor[0], numerator);

				operatorDependent = new OperatorDependent(operator, arg1, arg2);
				return removeOneInMult(operatorDependent, operator, numeratorFactor[0], numerator);
			} else if(operator instanceof DivideOperator) {
				final Number[] divisorFactor = new Number[] { getOne() };
				arg1 = processOperand(numeratorFactor, arg1);
				arg2 = processOperand(divisorFactor, arg2);

				final Number nod;
				// The common divisor is applied only when both coefficients exist; 6 over 4 uses 2
				// and leaves 3 over 2.
				if(numeratorFactor[0] == null)
					nod = getOne();
				else if(divisorFactor[0] == null)
					nod = getOne();
				else
					nod = NOD(numeratorFactor[0], divisorFactor[0]);

				if(!getOne().equals(nod))
					formulaChanged();

				final Parameter numerator = newParameter(numeratorFactor[0] == null ? null : numeratorFactor[0].divide(nod));
				final Parameter divisor = newParameter(divisorFactor[0] == null ? null : divisorFactor[0].divide(nod));
				// A coefficient equal to one is omitted wherever a non-numeric operand can stand
				// without it.
				final boolean isNumerator = !getOne().equals(numerator.getValue());
				final boolean isDivisor = !getOne().equals(divisor.getValue());

				if(arg1 == null && arg2 == null) {
					if(!isNumerator && !isDivisor)
						return new Parameter(getOne());
					if(!isDivisor)
						return numerator;
					return new OperatorDependent(operator, numerator, divisor);
				}

				final Operator mult = new MultOperator();

				if(arg1 == null) {
					// Above the bar only the coefficient remains, so it is kept even when it is
					// one.
					final Argument subArgument2 = isDivisor ? new OperatorDependent(mult, divisor, arg2) : arg2;
					return new OperatorDependent(operator, numerator, subArgument2);
				}

				if(arg2 == null) {
					final Argument subArgument1 = isNumerator ? new OperatorDependent(mult, numerator, arg1) : arg1;
					return isDivisor ? new OperatorDependent(operator, subArgument1, divisor) : subArgument1;
				}

				final Argument subArgument1 = isNumerator ? new OperatorDependent(mult, numerator, arg1) : arg1;
				final Argument subArgument2 = isDivisor ? new OperatorDependent(mult, divisor, arg2) : arg2;
				return new OperatorDependent(operator, subArgument1, subArgument2);
			} else
				return new OperatorDependent(operator,
						analizeArgument(arg1),
						analizeArgument(arg2));
		} else if(argument instanceof FunctionDependent) {
			FunctionDependent functionDependent = (FunctionDependent)argument;
			return new FunctionDependent(analizeArgument(functionDependent.getArgument()), functionDependent.getFunction());
		}

		return argument;
	}

	/**
	 * Attaches the coefficient to arg: one returns arg, minus one negates it, and any other value
	 * gives numerator * arg.
	 */
	private Argument removeOneInMult(final Argument arg, final Operator mult, final Number numeratorFactor, final Parameter numerator) {
		if(getOne().equals(numeratorFactor) ) {
			// Identity check: a factor that is still the getOne() instance means no number was
			// folded, so only a folded product equal to one, such as 2 times 0.5, is reported.
			if(numeratorFactor != getOne())
				formulaChanged();
			return arg;

		} else if(getMinusOne().equals(numeratorFactor)) {
			formulaChanged();

			if(arg instanceof Parameter) {
				Parameter p = (Parameter)arg;
				if(p.getValue() != null) {
					p.setValue(p.getValue().setMinus());
					return p;
				}
			} else if(arg instanceof OperatorDependent) {
				OperatorDependent op = (OperatorDependent)arg;
				// Negating a unary minus removes it instead of nesting a second one.
				if(op.getArgument(0) == null && op.getOperator() instanceof MinusOperator)
					return op.getArgument(1);
			}

			return new OperatorDependent(new MinusOperator(), null, arg);

		} else
			return new OperatorDependent(mult, numerator, arg);
	}

	/**
	 * Works bottom-up: children are reduced first, then products are flattened and rebuilt, so (x
	 * * y) * x becomes x^(1+1) * y. For operators other than multiplication and division each side
	 * is regrouped alone; a missing left operand gives an empty list and comes back as null.
	 */
	@SuppressWarnings("deprecation")
	protected Argument fractionsReduction(final Argument argument) {
		// Following the order is very important
		// (in particular, processing division should be preceded
		// by analysing the arguments)

		if(argument instanceof OperatorDependent) {
			OperatorDependent operatorDependent = (OperatorDependent)argument;

			Operator operator = operatorDependent.getOperator();
			Argument arg1 = fractionsReduction(operatorDependent.getArgument(0));
			Argument arg2 = fractionsReduction(operatorDependent.getArgument(1));

			List<MapEntry> map1 = createMap();
			List<MapEntry> map2 = createMap();

			if(operator instanceof MultOperator) {
				multipliersCollection(map1, arg1);
				multipliersCollection(map1, arg2);

				return constructArgument(map1);
			} else {
				multipliersCollection(map1, arg1);
				multipliersCollection(map2, arg2);

				if(operator instanceof DivideOperator)
					return processFraction(map1, map2);
				else
					return new OperatorDependent(operator,
							constructArgument(map1),
							constructArgument(map2));
			}
		} else if(argument instanceof FunctionDependent) {
			FunctionDependent functionDependent = (FunctionDependent)argument;

			Function function = functionDependent.getFunction();
			Argument arg = fractionsReduction(functionDependent.getArgument());

			List<MapEntry> map = createMap();

			multipliersCollection(map, arg);

			return new FunctionDependent(constructArgument(map), function);
		}

		return argument;
	}

	/**
	 * Multiplies the entries left to right in list order, re-parsing each key with the analyzer. A
	 * numeric exponent 0 gives 1 and 1 gives the bare base; other exponents, symbolic ones
	 * included, give base ^ exponent. Null exponents are skipped, and an empty list yields null.
	 */
	protected Argument constructArgument(final List<MapEntry> map) {
		Argument argument = null;

		for(MapEntry e: map) {
			String element = e.key;
			Argument pow = e.value;

			if(pow == null)
				continue;

			analyzer.setFormula(element);
			Argument localArgument = ((DefaultDependence)analyzer.getDependence()).getArgument();

			if(pow instanceof Parameter) {
				// a^0 becomes 1, a^1 stays a
				if(pow.getValue().doubleValue() == 0)
					localArgument = new Parameter(getOne());
				else if(!pow.getValue().equals(getOne()))
					localArgument = new OperatorDependent(new PowOperator(), localArgument, pow);
			} else
				localArgument = new OperatorDependent(new PowOperator(), localArgument, pow);

			argument = argument == null ? localArgument : new OperatorDependent(new MultOperator(), argument, localArgument);
		}

		return argument;
	}

	/**
	 * Key is a base's toString text and value its exponent; factors merge only when their texts
	 * match exactly.
	 */
	protected class MapEntry {
		public String key;
		public Argument value;

		public MapEntry(final String key, final Argument value) {
			this.key = key;
			this.value = value;
		}
	}

	/**
	 * A list keeps first-seen order, so rebuilt products keep operand order and processFraction
	 * can index entries.
	 */
	protected List<MapEntry> createMap() {
		return new LinkedList<MapEntry>();
	}

	/**
	 * Overwrites an existing key's value, or removes that entry when value is null; an unknown key
	 * is appended.
	 */
	protected final void put(final List<MapEntry> map, final String key, final Argument value) {
		Iterator<MapEntry> iter = map.iterator();

		while(iter.hasNext()) {
			MapEntry e = iter.next();

			if(e.key.equals(key)) {
				if(value == null)
					iter.remove();
				else
					e.value = value;
				return;
			}
		}

		map.add(new MapEntry(key, value));
	}

	protected final Argument get(final List<MapEntry> map, final String key) {
		for(MapEntry e: map) {
			if(e.key.equals(key))
				return e.value;
		}

		return null;
	}

	/**
	 * Cancels bases found on both sides by subtracting exponents on the side whose exponent is
	 * larger: x^3 / x^5 drops x above and keeps x^(5 - 3) below. With equal exponents the
	 * remaining side gets exponent 0, which constructArgument turns into 1.
	 */
	private Argument processFraction(final List<MapEntry> numeratorMap, final List<MapEntry> divisorMap) {
		int n = numeratorMap.size();

		for(int i = 0; i < n; i++) {
			MapEntry e = numeratorMap.get(i);
			String numeratorElement = e.key;

			Argument divisorPow = get(divisorMap, numeratorElement);

			if(divisorPow != null) { // Yes! Here is the reduction of something
				formulaChanged();

				Argument numeratorPow = e.value;

				// Only two numeric exponents are compared; symbolic ones keep the base in the
				// numerator with exponent numeratorPow - divisorPow.
				if(divisorPow instanceof Parameter && numeratorPow instanceof Parameter  &&
					divisorPow.getValue().compareTo(numeratorPow.getValue()) > 0) {
					put(numeratorMap, numeratorElement, null);
					// the entry was removed, so the next one moved to index i
					i--;
					n--;
					put(divisorMap, numeratorElement, numeratorPow.equals(divisorPow) ?
							new Parameter(getZero()) :
							new OperatorDependent(new MinusOperator(), divisorPow, numeratorPow));
				} else {
					put(divisorMap, numeratorElement, null);
					put(numeratorMap, numeratorElement, numeratorPow.equals(divisorPow) ?
							new Parameter(getZero()) :
							new OperatorDependent(new MinusOperator(), numeratorPow, divisorPow));
				}
			}
		}

		Argument numerator = constructArgument(numeratorMap);
		// An emptied numerator becomes 1; an emptied divisor removes the division.
		numerator = numerator == null ? new Parameter(getOne()) : numerator;

		Argument divisor = constructArgument(divisorMap);

		if(divisor == null)
			return numerator;
		else
			return new OperatorDependent(new DivideOperator(), numerator, divisor);
	}

	/**
	 * Flattens nested products: a power node adds its base with its exponent, a power function
	 * adds its base with getPower() as a number, and any other node, Parameters and sums included,
	 * adds itself with exponent 1.
	 */
	private void multipliersCollection(final List<MapEntry> map, final Argument argument) {
		if(argument == null)
			return;

		if(argument instanceof OperatorDependent) {
			OperatorDependent operatorDependent = (OperatorDependent)argument;
			Operator operator = operatorDependent.getOperator();

			if(operator instanceof MultOperator) {
				multipliersCollection(map, operatorDependent.getArgument(0));
				multipliersCollection(map, operatorDependent.getArgument(1));
			} else if(operator instanceof PowOperator)
				updateMap(map, operatorDependent.getArgument(0).toString(), operatorDependent.getArgument(1));
			else
				updateMap(map, argument.toString(), new Parameter(getOne()));
		} else if(argument instanceof FunctionDependent && ((FunctionDependent)argument).getFunction() instanceof PowFunction) {
			FunctionDependent functionDependent = (FunctionDependent)argument;
			PowFunction function = (PowFunction)functionDependent.getFunction();
			updateMap(map, functionDependent.getArgument().toString(), newParameter( getElements().createNumber(function.getPower())) );
		} else
			updateMap(map, argument.toString(), new Parameter(getOne()));
	}

	/**
	 * A repeated base gets a PlusOperator node of both exponents rather than a computed sum, e.g.
	 * x * x^2 gives exponent (1 + 2).
	 */
	private void updateMap(final List<MapEntry> map, final String key, Argument value) {
		Argument valueLast = get(map, key);
		if(valueLast == null)
			put(map, key, value);
		else {
			formulaChanged();
			value = new OperatorDependent(new PlusOperator(), valueLast, value);
			put(map, key, value);
		}
	}

	/**
	 * Returns null when the operand is purely numeric, after multiplying its value into factor[0];
	 * a Parameter and a unary minus of a value equal to one count as numeric. A Parameter without
	 * a value, or a null operand, sets factor[0] to null.
	 */
	private Argument processOperand(final Number[] factor, Argument operand) {
		//Numbers multiplication
		Number value = null;

		if(operand instanceof Parameter) {
			value = operand.getValue();
			operand = null;
		} else if(operand instanceof OperatorDependent && ((OperatorDependent)operand).getOperator() instanceof MinusOperator) {
			OperatorDependent operDependent = (OperatorDependent)operand;
			if(operDependent.getArgument(0) == null && getOne().equals(operDependent.getArgument(1).getValue())) {
				value = Number.createScalar(-1.0); operand = null;
			}
		}

		if(operand == null) {
			if(value != null && factor[0] != null)
				factor[0] = factor[0].mult(value);
			else
				factor[0] = null;
		} else {
			//processing operand further
			operand = analizeArgument(operand);
			operand = lastCheckOperation(factor, operand);
		}

		return operand;
	}

	/**
	 * A lone Parameter is multiplied into factor[0] and removed, counting as a change unless it
	 * equals one; a product whose left factor is a Parameter, as removeOneInMult builds, gives
	 * that number up and returns its right operand.
	 */
	private Argument lastCheckOperation(final Number[] factor, Argument argument) {

		if(argument instanceof Parameter) {
			if(!getOne().equals(argument.getValue())) {
				formulaChanged();
				Number p = argument.getValue();
				factor[0] = factor[0] == null ? p.copy() : factor[0].mult(p);
			}
			argument = null;
		} else if(argument instanceof OperatorDependent){
			OperatorDependent operatorDependent = (OperatorDependent)argument;
			Operator operator = operatorDependent.getOperator();

			if(operator instanceof MultOperator) {
				Argument firstOperand =	operatorDependent.getArgument(0);
				if(firstOperand instanceof Parameter) {
					Number value = firstOperand.getValue();
					if(value != null && factor[0] != null)
						factor[0] = factor[0].mult(value);
					else
						factor[0] = null;
					argument = operatorDependent.getArgument(1);
				}
			}
		}

		return argument;
	}

	public Number NOD(final Number a, final Number b) {
		return getElements().createNumber(NOD(a.doubleValue(), b.doubleValue()));
	}

	/**
	 * Scales both values by ten to the larger count of digits Double.toString prints after the
	 * point, then uses the integer version: 1.5 and 0.25 give 150 and 25, divisor 25, result 0.25;
	 * 6.0 and 4.0 give 60 and 40, result 2.0. Zero or a scaled value that saturates the int cast
	 * yields 1.
	 */
	public static double NOD(final double a, final double b) {
		if(a == 0 || b == 0)
			return 1.0;

		String aString = Double.toString(a);
		String bString = Double.toString(b);

		int indexOfComma = aString.indexOf('.');
		final int aOrder = indexOfComma < 0 ? 0 : aString.substring(indexOfComma + 1).length();
		indexOfComma = bString.indexOf('.');
		final int bOrder = indexOfComma < 0 ? 0 : bString.substring(indexOfComma + 1).length();

		final int maxOrder = Math.max(aOrder, bOrder);

		long ten = 1;

		for(int counter = 0; counter < maxOrder; counter++)
			ten *= 10;

		int aInt = (int)(a * ten);

		if(aInt == Integer.MIN_VALUE || aInt == Integer.MAX_VALUE)
			return 1.0;

		int bInt = (int)(b * ten);

		if(bInt == Integer.MIN_VALUE || bInt == Integer.MAX_VALUE)
			return 1.0;

		return (double)NOD(aInt, bInt) / ten;
	}

	/**
	 * Euclid's algorithm on absolute values, so the result is positive and signs stay with the
	 * divided coefficients: 60 and -40 give 20. A zero product returns 1.
	 */
	public static int NOD(int a, int b) {
		if(a * b == 0)
			return 1;

		a = Math.abs(a);
		b = Math.abs(b);

		final int c = Math.max(a, b);
		final int d = Math.min(a, b);
		a = c; b = d;

		int r = a % b;

		if (r == 0)
			return b;
		else
			return NOD(b, r);
	}
}
