package mipt.crec.lab.common.reflect;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.aaf.edit.form.reflect.DefaultFieldSetter;
import mipt.data.Data;
import mipt.math.arg.Argument;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.set.DependenceElements;

/**
 * A {@link mipt.aaf.edit.form.reflect.FieldSetter FieldSetter} that knows how to set a {@link mipt.math.Number}.
 * Number format, using by this field setter, is determined by realization type and precision mode.
 */
public class NumberValueFieldSetter extends DefaultFieldSetter
{
	/**
	 * These are keys and choice titles in the number format data. Titles are matched exactly with
	 * equals.
	 */
	public static final String PRECISION_ID = "precision";
	public static final String MANTISA_ID = "digits";

	public static final String SINGLE_ID = "single";
	public static final String DOUBLE_ID = "double";
	public static final String MANUAL_ID = "manual";
	
	/**
	 * These are the codes returned by getPrecision.
	 */
	public static final int SINGLE = 0;
	public static final int DOUBLE = 1;
	public static final int MANUAL = 2;
	
	/**
	 * Elements for arithmetical expressions. Must be specific to the number realization.
	 */
	private DependenceElements elements = null;
	
	public NumberValueFieldSetter()
	{
	}
	
	public NumberValueFieldSetter(DependenceElements elements)
	{
		setElements(elements);
	}
	
	/**
	 * Sets new elements for translating string with arithmetical expressions into Java-number.
	 */
	public final void setElements(DependenceElements elements)
	{
		this.elements = elements;
	}
	
	public final DependenceElements getElements()
	{
		return elements;
	}

	/**
	 * Returns outer Java-class instance that represents arithmetical expression, containing in {@code formula} string.
	 * If expression is not valid, returns {@code null}.
	 */
	public static mipt.math.Number getFormulaValue(String formula, DependenceElements elements)
	{
		// An invalid formula returns null instead of throwing, but only IllegalArgumentException
		// is absorbed.
		try {
			return FormulaDependenceAnalyzer.getDependence(formula, elements).getValue();
		}
		catch (IllegalArgumentException e) {}
		return null;
	}

	/**
	 * Adds to default decoder support of parsing arithmetical expressions in {@code String} parameters:
	 * if {@code value} is {@link String}, {@link Number}, {@link mipt.math.Number} or {@link Argument}, then it
	 * is translated into the required number.
	 */
	@Override
	public Object getDecodeValue(Class clazz, Object value, boolean stringDecode)
	{
		// A String target with stringDecode set is evaluated as an expression and stored as the
		// decimal text of its value.
		if (value.getClass().isAssignableFrom(clazz) && value instanceof String && stringDecode)
			return getDecodeString((String)value);
		// This also matches targets that are supertypes of mipt.math.Number, such as Object.
		if (clazz.isAssignableFrom(mipt.math.Number.class))
		{
			if (value instanceof String)
				return getFormulaValue((String)value, getElements());
			if (value instanceof Number)
				return getFormulaValue(value.toString(), getElements());
			if (value instanceof Argument) return ((Argument)value).getValue();
		}
		// Targets of Number, its supertypes, or primitive double receive a double value.
		if (clazz.isAssignableFrom(Number.class) || clazz.isAssignableFrom(double.class))
		{
			if (value instanceof String)
				return getFormulaValue((String)value, getElements()).doubleValue();
			if (value instanceof mipt.math.Number)
				return ((mipt.math.Number)value).doubleValue();
			if (value instanceof Argument)
				return ((Argument)value).getValue().doubleValue();
		}

		return super.getDecodeValue(clazz, value, stringDecode);
	}
	
	@Override
	public String getDecodeString(String string)
	{
		// check if it is a string with arithmetical expression
		double value;
		try {
			// Any failure, including a null result for an invalid formula, returns the input
			// unchanged, so plain text passes through.
			value = getFormulaValue(string, null).doubleValue();
		}
		catch (Throwable e)
		{
			return string;
		}
		// NaN is rejected instead of being stored as the text "NaN".
		if (Double.isNaN(value)) throw new IllegalArgumentException("\""+string+"\" must be a number in NumberValueFieldSetter");
		return Double.toString(value);
	}
	
	/**
	 * Returns the calculation precision selected in the number format data.
	 * @return one of {@link #SINGLE}, {@link #DOUBLE} and {@link #MANUAL} constants.
	 */
	public static int getPrecision(Data numberFormatData)
	{
		// A missing format or a missing precision entry defaults to DOUBLE.
		if (numberFormatData == null || numberFormatData.get(PRECISION_ID) == null) 
			return DOUBLE;
		Data number = ChoiceObjectByDataCreator.getSelectedData(numberFormatData.getDataSet(PRECISION_ID));
		// Any title other than single or double counts as MANUAL.
		if (number.getString("title").equals(SINGLE_ID)) return SINGLE;
		if (number.getString("title").equals(DOUBLE_ID)) return DOUBLE;
		return MANUAL;
	}

	/**
	 * Returns the number of mantissa digits for the selected precision.
	 */
	public static int getMantisa(Data numberFormatData)
	{
		int p = getPrecision(numberFormatData);
		if (p == MANUAL)
		{
			Data number = ChoiceObjectByDataCreator.getSelectedData(numberFormatData.getDataSet(PRECISION_ID));
			// MANUAL without a digits entry uses 16 digits. SINGLE is fixed at 7 and DOUBLE at 16.
			if (number.get(MANTISA_ID) == null) return 16;
			return number.getInt(MANTISA_ID);
		}
		else if (p == SINGLE)
			return 7;
		else if (p == DOUBLE)
			return 16;
		else
			return -1;
	}
}
