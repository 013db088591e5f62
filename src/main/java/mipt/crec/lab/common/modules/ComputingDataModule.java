/*
 * Base for computing modules, with static helpers that format times and numbers, report and clear
 * the operation and function counters, and build a math factory from number-option data. The
 * factory helper picks float, arbitrary-precision, counting or plain double elements and registers
 * them as the formula analyzer's default. It wraps them in a disturbance factory when a
 * disturbance value is set. Stop and pause do nothing, and both are reported as unsupported.
 */
package mipt.crec.lab.common.modules;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import mipt.common.DoubleFormat;
import mipt.common.DoubleFormatter;
import mipt.crec.lab.common.compute.ComputingModule;
import mipt.crec.lab.common.dataview.DisturbanceMathFactory;
import mipt.crec.lab.common.dataview.FullNumberOptionsFormCreator;
import mipt.crec.lab.common.dataview.NumberOptionsFormCreator;
import mipt.crec.lab.data.AbstractDataModule;
import mipt.data.Data;
import mipt.math.BigNumber;
import mipt.math.Count;
import mipt.math.CountScalarNumber;
import mipt.math.FloatNumber;
import mipt.math.Number;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.impl.count.Counter;
import mipt.math.function.set.BigDependenceElements;
import mipt.math.function.set.CountDependenceElements;
import mipt.math.function.set.DefaultDependenceElements;
import mipt.math.function.set.DefaultMathFactory;
import mipt.math.function.set.DependenceElements;
import mipt.math.function.set.FloatDependenceElements;
import mipt.math.function.set.MathFactory;

public abstract class ComputingDataModule extends AbstractDataModule implements ComputingModule
{
	public static String timeToString(double time)
	{
		return timeToString(time, null);
	}
	
	private static DoubleFormat timeFormat;
	
	public static String timeToString(double time, DoubleFormat format)
	{
		// Without a format, a shared formatter created on first use is reused across calls.
		if( format == null )
		{
			if( timeFormat == null )
				timeFormat = new DoubleFormatter.IntRoundFractionalFormat(2, 0.5);
			format = timeFormat;
		}
		return format.format(time);
	}
	
	public static String numberToString(Number n, DoubleFormat format)
	{
		if( n == null )
			return "NaN";
		return updateNumberString(n.toString(), n, format);
	}
	
	private static String updateNumberString(String s, Number n, DoubleFormat format)
	{
		// The given format is applied only when the string is empty or parses to zero, so "0.0" is
		// replaced by the formatted double value. Then an empty string becomes "NaN" and the
		// locale's infinity symbol becomes "Infinity".
		if( format != null && (s.length() == 0 || Double.parseDouble(s) == 0) )
			s = format.format(n.doubleValue());
		if( s.length() == 0 )
			s = "NaN";
		else
		if( s.equals(((DecimalFormat)DecimalFormat.getNumberInstance()).getDecimalFormatSymbols().getInfinity()) )
			s = "Infinity";
		return s;
	}
	
	public static String numberToString(Number n)
	{
		if( n == null )
			return "NaN";
		if( n instanceof BigNumber )
		{
			BigDecimal b = ((BigNumber)n).getBigDecimal();
			double v = Math.abs(b.doubleValue());
			// Nonzero magnitudes below 0.00001 or above 100000 use BigDecimal.toString, which can
			// use exponent notation; all other values, zero included, use plain notation.
			if( v > 0 && (v < 0.00001 || v > 100000) )
				return b.toString();
			return b.toPlainString();
		}
		else
		if( n instanceof FloatNumber )
			return Float.toString(((FloatNumber)n).getFloat());
		else
			return Double.toString(n.doubleValue());
	}

	public static String numberToString(Number n, DecimalFormat format)
	{
		if( format == null )
			return numberToString(n);
		if( n == null )
			return "NaN";
		String s;
		if( n instanceof BigNumber )
			s = format.format(((BigNumber)n).getBigDecimal());
		else
			s = format.format(n.doubleValue());
		// The format is not passed on here, so only the NaN and infinity replacements apply.
		return updateNumberString(s, n, null);
	}
	
	public static String getCountsForLabel(String operLabel, String functionLabel)
	{
		String countLabel = null;
		Count counter = CountScalarNumber.getCount();
		// Each count is reported only if used or nonzero, and is reset after reading. For example,
		// 10 operations and 3 function calls give "ops: 10. funcs: 3", with the labels passed in;
		// the result is null if neither applies.
		if( counter.isUsed() )
		{
			countLabel = operLabel + ": " + counter.getOperationCount();
			counter.clearAll();
		}
		if( Counter.getFunctionCount() != 0 )
		{
			String countLabelAdd = functionLabel + ": " + Counter.getFunctionCount();
			Counter.clearAll();
			if( countLabel == null )
				countLabel = countLabelAdd;
			else
				countLabel += ". " + countLabelAdd;
		}
		return countLabel;
	}

	public static void clearCounters()
	{
		CountScalarNumber.getCount().clearAll();
		Counter.clearAll();
	}

	
	public void stop()
	{
	}
	
	public void pause()
	{		
	}
	
	public boolean isPauseSupported()
	{
		return false;
	}

	public boolean isStopSupported()
	{
		return false;
	}
	
	public static MathFactory createMathFactory(Data data)
	{
		DependenceElements elements;
		// precision index: 0 - float, 2 - arbitrary, otherwise double
		switch(data.getInt(NumberOptionsFormCreator.PRECISION))
		{
		case 0:
			elements = new FloatDependenceElements();
			break;
		case 2:
			elements = new BigDependenceElements(data.getInt(NumberOptionsFormCreator.DIGITS));
			break;
		default:
			// For double precision, a positive COUNT selects counting elements.
			int count = data.getInt(FullNumberOptionsFormCreator.COUNT);
			elements = count > 0 ? new CountDependenceElements(count) : new DefaultDependenceElements();
		}
		// This sets a static default, so it affects formula analysis everywhere after this call.
		FormulaDependenceAnalyzer.setDefaultElements(elements);
		double disturbance = data.getDouble(FullNumberOptionsFormCreator.DISTURBANCE);
		// A NaN disturbance means none is applied, and a plain factory is returned.
		if( Double.isNaN(disturbance) )
			return new DefaultMathFactory(elements);
		DisturbanceMathFactory factory = new DisturbanceMathFactory(elements, disturbance);
		int item = data.getInt(FullNumberOptionsFormCreator.DISTURBANCE_ITEM);
		// A negative item or type leaves the factory's own setting unchanged.
		if( item >= 0 )
			factory.setDisturbanceItem(item);
		item = data.getInt(FullNumberOptionsFormCreator.DISTURBANCE_TYPE);
		if( item >= 0 )
			factory.setDisturbanceType(item);
		return factory;
	}
}
