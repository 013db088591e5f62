package mipt.crec.lab.common.reflect;

import mipt.aaf.edit.form.data.ChoiceObjectByDataCreator;
import mipt.aaf.edit.form.reflect.FieldSetter;
import mipt.crec.lab.common.dataview.FullNumberOptionsFormCreator;
import mipt.data.Data;
import mipt.math.BigNumber;
import mipt.math.CountScalarNumber;
import mipt.math.FloatNumber;
import mipt.math.ScalarNumber;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.set.BigDependenceElements;
import mipt.math.function.set.CountDependenceElements;
import mipt.math.function.set.FloatDependenceElements;

/**
 * Creates an object with data by constructor with number parameter.
 * If the type is {@link mipt.math.Number}, then its instance must be created by especial way and the number elements
 * must be set. There is the elements' realization singleton for each present available number realization and we have to use one
 * of them. The number realization is chosen by the number format data.
 */
public class NumberObjectByDataCreator<T> extends ChoiceObjectByDataCreator<T>
{
	/**
	 * These are one shared instance per realization for all creators. The precision and mode set
	 * on them in getFieldSetter affect every setter holding them.
	 */
	private static FloatDependenceElements floatE;
	private static BigDependenceElements bigE;
	private static CountDependenceElements countE;
	
	private static final FloatDependenceElements floatElements()
	{
		if (floatE == null) floatE = new FloatDependenceElements();
		return floatE;
	}
	
	private static final BigDependenceElements bigElements()
	{
		if (bigE == null) bigE = new BigDependenceElements();
		return bigE;
	}
	
	private static final CountDependenceElements countElements()
	{
		if (countE == null) countE = new CountDependenceElements();
		return countE;
	}
	
	protected Data numberFormatData = null;
	
	public NumberObjectByDataCreator()
	{
		super();
	}
	
	public NumberObjectByDataCreator(Data data)
	{
		super(data);
	}
	
	/**
	 * Constructor of type data and number format data.
	 */
	public NumberObjectByDataCreator(Data data, Data numberFormatData)
	{
		super(data);
		setNumberFormat(numberFormatData);
	}
	
	/**
	 * Sets number format data to use it while creating and filling field setter. 
	 */
	public void setNumberFormat(Data numberFormatData)
	{
		this.numberFormatData = numberFormatData;
	}
	
	/**
	 * Creates a number if a class is {@link mipt.math.Number}.
	 */
	@Override
	protected Object createObjectWithConstructor(Class clazz, Object[] arguments, Class[] classes)
		throws InstantiationException
	{
		// Vectors and matrices count as numbers but are built by the superclass unchanged.
		boolean isNumber = 
			mipt.math.Number.class.isAssignableFrom(clazz) &&
			!Vector.class.isAssignableFrom(clazz) && !Matrix.class.isAssignableFrom(clazz);
		if (!isNumber)
			return super.createObjectWithConstructor(clazz, arguments, classes);
		boolean isBig = isNumber && NumberValueFieldSetter.getPrecision(numberFormatData) == NumberValueFieldSetter.MANUAL;
		int size = arguments.length;
		Class[] classesArray = classes; 
		// Without explicit parameter types, they are taken from the arguments' runtime classes, so
		// no argument may be null here.
		if (classes == null)
		{
			classesArray = new Class[size];
			for (int i=0; i<size; i++)
				classesArray[i] = arguments[i].getClass();
		}
		if (isBig)
		{
			// The mantissa digits are appended only when there are fewer than two parameter types.
			// For example, (value) becomes BigNumber(value, digits). With two or more, the class
			// and arguments are passed on unchanged.
			if (classesArray.length < 2)
			{
				// the mantissa length is passed as an extra int argument
				Class[] classesArrayBig = new Class[size+1];
				System.arraycopy(classesArray, 0, classesArrayBig, 0, size);
				classesArrayBig[size] = int.class;
				classesArray = classesArrayBig;
				Object[] argumnetsBig = new Object[size+1];
				System.arraycopy(arguments, 0, argumnetsBig, 0, size);
				argumnetsBig[size] = NumberValueFieldSetter.getMantisa(numberFormatData);
				arguments = argumnetsBig;
				clazz = BigNumber.class;
			}
		}
		else
		if (isNumber)
		{
			// SINGLE selects FloatNumber. DOUBLE selects CountScalarNumber when the count is 1 or
			// 3, and ScalarNumber otherwise.
			switch (NumberValueFieldSetter.getPrecision(numberFormatData)) {
			case NumberValueFieldSetter.SINGLE:
				clazz = FloatNumber.class;
				break;
			case NumberValueFieldSetter.DOUBLE:
				// A null format gives a count of -1, so ScalarNumber is used.
				int count = numberFormatData == null ? -1 : numberFormatData.getInt(FullNumberOptionsFormCreator.COUNT);
				clazz = count == 3 || count == 1 ?
					CountScalarNumber.class : 
					ScalarNumber.class;
				break;
			}
		}
		return super.createObjectWithConstructor(clazz, arguments, classesArray);			
	}
	
	@Override
	public FieldSetter getFieldSetter()
	{
		NumberValueFieldSetter setter = null; 
		// The setter is created once, but its elements are reset on every call to match the
		// current number format.
		if (fieldSetter == null) fieldSetter = setter = new NumberValueFieldSetter(); 
		else setter = (NumberValueFieldSetter)fieldSetter;
		switch (NumberValueFieldSetter.getPrecision(numberFormatData)) {
		case NumberValueFieldSetter.SINGLE:
			setter.setElements(floatElements());
			break;
		case NumberValueFieldSetter.DOUBLE:
			int count = numberFormatData == null ? -1 : numberFormatData.getInt(FullNumberOptionsFormCreator.COUNT);
			if (count > 0) countElements().setMode(count);
			// A count that is not positive leaves the setter with null elements.
			setter.setElements(count > 0 ? countElements() : null);
			break;
		case NumberValueFieldSetter.MANUAL:
			int mantisa = NumberValueFieldSetter.getMantisa(numberFormatData);
			bigElements().setPrecision(mantisa);
			setter.setElements(bigElements());
			break;
		}
		return fieldSetter;
	}
}
