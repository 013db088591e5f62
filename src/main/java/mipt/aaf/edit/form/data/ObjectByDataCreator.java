package mipt.aaf.edit.form.data;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mipt.aaf.edit.form.reflect.DefaultFieldSetter;
import mipt.aaf.edit.form.reflect.FieldSetter;
import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.DataSet;

/**
 * Creates new java class instances and arrays of them according to Data-model.<br>
 *
 * Each object Data must contain the field "class" whose value is the name of the class
 * to create an instance of.<br>
 *
 * If Data has no field "constructor", the default constructor is used.
 * Otherwise "constructor" gives the argument of a one-argument constructor:
 * a Data is created into an object, a DataSet is created into an array whose component type
 * is pointed by "constructorClass" or taken from the class of the first element,
 * any other value is passed as is.
 * If "constructorClass" is pointed, it is used as the constructor parameter type,
 * otherwise the class of the argument is used.
 * If the constructor rejects the argument, an attempt is made to decode it by DefaultFieldSetter.<br>
 *
 * Other fields are set on the created object by FieldSetter (Data values are created into objects,
 * DataSet values into arrays of the field component type).
 * A field whose name starts with "set" names the setter method to be used for the field
 * whose name is its value.
 *
 * @param <T> type of created object.
 */

public class ObjectByDataCreator<T> {
	/**
	 * Reserved field names. createObject never sets these on the instance; they only drive class
	 * lookup and construction.
	 */
	public static final String CLASS_NAME = "class";
	public static final String CONSTRUCTOR_NAME = "constructor";
	public static final String CONSTRUCTOR_CLASS = "constructorClass";
	protected Data data = null;
	protected FieldSetter fieldSetter = null;
	protected T object = null;

/**
 * Создаёт класс, который будет выдавать объекты, описанные в Data-модели.
 */
	public ObjectByDataCreator() {
	}

	public ObjectByDataCreator(Data data) {
		setData(data);
	}

/**
 * finding class by name. It uses "class.forName" method.
 * It interpretes next primitive types: boolean, char, byte, short, int, long, float, double
 */
	public static Class getClass(String className) {
		// A null name gives null rather than an exception, so a missing "constructorClass" reads
		// as "not pointed" in newInstance.
		if(className == null)
			return null;

		// Primitive names are mapped by hand because Class.forName does not resolve them. They are
		// needed for component or parameter types such as "int".
		if(className.equals("boolean"))
			return boolean.class;
		if(className.equals("char"))
			return char.class;
		if(className.equals("byte"))
			return byte.class;
		if(className.equals("short"))
			return short.class;
		if(className.equals("int"))
			return int.class;
		if(className.equals("long"))
			return long.class;
		if(className.equals("float"))
			return float.class;
		if(className.equals("double"))
			return double.class;

		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException cnfe) {
			// The checked lookup failure becomes the unchecked ObjectByDataException.
			throw new ObjectByDataException("There is no class with name \"" + className + "\"");
		}
	}

	public static Class[] convertIntoClasses(String classNames[]) {
		int len = classNames.length;
		Class classes[] = new Class[len];
		for(int i = 0; i < len; ++i) {
			classes[i] = getClass(classNames[i]);
		}
		return classes;
	}

	/**
	 * A DefaultFieldSetter is created lazily when none was set. decodeAttempt decodes only when
	 * the setter is a DefaultFieldSetter.
	 */
	public FieldSetter getFieldSetter() {
		if(fieldSetter == null)
			fieldSetter = new DefaultFieldSetter();
		return fieldSetter;
	}

/**
 * Sets Data-model.
 */
	public void setData(Data data) {
		this.data = data;
		// Drops the cached object, so the next getObject builds from the new data.
		object = null;
	}

/**
 * Создает новый экземпляр java-объекта, соответствущего Data-модели.
 *
 * It looks for CLASS_NAME field in data, creates object of this class and sets its fields
 * recursively creating objects for Data values and arrays for DataSet values.
 */
	protected Object createObject(Data data) {
		String name = data.getString(CLASS_NAME);
		if(name == null)
			throw new ObjectByDataException("Class name of object or subobject wasn't pointed in Data-model.");

		Class objectClass = getClass(name);

		Object instance = newInstance(data, objectClass);		//create object

		Object value = null;
		String fieldNames[] = data.getFieldNames();
		HashMap<Object, String> methodsMap = null;
		String methodName = null;
		// First pass collects setter overrides. Each key is the value of a "set..." field and each
		// value is that field's name. For example, "setRadius" = "r" maps "r" to "setRadius".
		for(String nObject: fieldNames) {
			if(nObject.startsWith("set")) {
				if(methodsMap == null)
					methodsMap = new HashMap<>(5);
				methodsMap.put(data.get(nObject), nObject);
			}
		}
		for(String nObject: fieldNames) {
			if(nObject.equals(CLASS_NAME) || nObject.equals(CONSTRUCTOR_NAME)
					|| nObject.equals(CONSTRUCTOR_CLASS))
				continue;

			value = data.get(nObject);			//field value from Data
			// "set..." entries only name setters and are never set as fields themselves.
			if(nObject.startsWith("set")) {
				continue;
			}
			if(value instanceof Data) {
				value = processData((Data)value);
			}
			// The component type comes from the declared type of the instance field with this
			// name. The field must exist and be an array, or getComponentType gives null.
			if(value instanceof DataSet) {
				value = processDataSet((DataSet)value, instance, nObject);
			}
			methodName = null;
			if(methodsMap != null)
				methodName = methodsMap.remove(nObject);
			this.getFieldSetter().setValue(instance, nObject, methodName, value);
		}
		// The remaining setters are called with no field name. The map key, the named field's
		// name, is passed as the value.
		if(methodsMap != null) {
			for(Map.Entry<Object, String> entry: methodsMap.entrySet())
				this.getFieldSetter().setValue(instance, null, entry.getValue(), entry.getKey());
		}
		return instance;
	}

/**
 * Processes data sets.
 */
	protected Object processDataSet(DataSet list, Object owner, String fieldName) {
		Object arrayValue = null;
		try {
			Field fieldWithVetoing = DefaultFieldSetter.getFieldWithName(fieldName, owner.getClass());
			Class cClass = fieldWithVetoing.getType().getComponentType();
			arrayValue = createObjectArray(list, cClass);
		}
		catch(SecurityException se) {
			throw new ObjectByDataException(se.getMessage());
		}
		return arrayValue;
	}

/**
 * Processes data elements.
 */
	protected Object processData(Data data) {
		return createObject(data);
	}

/**
 * Creates new object of class \it(objectClass) according to \it(data) constructor data.
 * Using default constructor if there is no constructor Data.
 */
	protected Object newInstance(Data data, Class objectClass) {
		try {
			Object conData = data.get(CONSTRUCTOR_NAME);
			if(conData == null) {
				// With no "constructor" field, the public no-argument constructor is used.
				return objectClass.newInstance();
			}
			if(conData instanceof Data) {
				Object args[] = null;
				args = new Object[]{
					createObject((Data)conData)
				};

				// If "constructorClass" is absent, classes stays null and the argument's runtime
				// class selects the constructor.
				Class cc = getClass(data.getString(CONSTRUCTOR_CLASS));
				Class classes[] = null;
				if(cc != null) {
					classes = new Class[]{cc};
				}
				return createObjectWithConstructor(objectClass, args, classes);
			}
			if(conData instanceof DataSet) {
				DataSet dataSet = (DataSet)conData;
				Class cc = getClass(data.getString(CONSTRUCTOR_CLASS));

				// Without "constructorClass", the component type is the class of the first
				// element, so the set needs at least one element.
				if(cc == null) {
					Data d0 = null;
					if(dataSet instanceof DataList)
						d0 = ((DataList)dataSet).getData(0);
					else
						d0 = (Data)dataSet.toArray()[0];
					if(d0 == null)
						throw new ObjectByDataException("It is impossible to create constructor array."
							+ " Couldn't find type.");
					cc = getClass(d0.getString(CLASS_NAME));
					if(cc == null)
						throw new ObjectByDataException("It is impossible to create constructor array."
							+ " Couldn't find type.");
				}

				Object constructorValue = createObjectArray(dataSet, cc);
				Object args[] = new Object[]{
					constructorValue
				};
				// Parameter classes stay null here, so the constructor is looked up by the runtime
				// array class, e.g. Foo[] for component Foo.
				Class classes[] = null;
				return createObjectWithConstructor(objectClass, args, classes);
			}
			// Any other value, such as a String or a number, is passed as the single argument
			// unchanged.
			Object args[] = null;
			args = new Object[]{conData};
			Class cc = getClass(data.getString(CONSTRUCTOR_CLASS));
			Class classes[] = null;
			if(cc != null) {
				classes = new Class[]{cc};
			}
			return createObjectWithConstructor(objectClass, args, classes);
		}
		catch (InstantiationException instE) {
			throw new ObjectByDataException("Class either has more complicated constructor or" +
				" couldn't be created at all.\n" + instE.getMessage());
		}
		catch (IllegalAccessException accE) {
			throw new ObjectByDataException("Class has no posible instance or empty constructor.\n"
				+ accE.getMessage());
		}
	}

/**
 * Creates Object of \it(objectClass) according to \it(constructorParameters).
 *
 * @param objectClass is class of object, for which this method is called.
 * @param constructorParameters is objects to call constructor of \it(objectClass) with.
 * @param parameterClasses is classes of parameters in \it(constructorParameters), if one need to call some
 * super classes' constructor. If <code>null</code>, then constructor with classes of \it(constructorParameters)
 * is called.
 */
	protected Object createObjectWithConstructor(Class objectClass, Object constructorParameters[],
			Class parameterClasses[]) throws InstantiationException{
		int plen = constructorParameters.length;
		Class parClasses[] = parameterClasses;
		// getConstructor needs an exact type match. An Integer argument finds Foo(Integer) but not
		// Foo(int) or Foo(Number); pointing "constructorClass" covers those.
		if(parameterClasses == null) {
			parClasses = new Class[plen];
			for(int i = 0; i < plen; ++i)
				parClasses[i] = constructorParameters[i].getClass();
		}
		try {
			Constructor con = objectClass.getConstructor(parClasses);
			return con.newInstance(constructorParameters);
		}
		catch (SecurityException sE) {
			String exMessage = constructorSignature(parClasses);
			throw new ObjectByDataException("It is forbidden to use constructors of class \"" +
				objectClass + "\" with signature: " + exMessage	+ '\n' + sE.getMessage());
		}
		catch (NoSuchMethodException nsmE) {
			String exMessage = constructorSignature(parClasses);
			throw new ObjectByDataException("There is no constructor of class \"" +
				objectClass + "\" with signature: " + exMessage	+ '\n' + nsmE.getMessage());
		}
		catch (IllegalArgumentException iaE) {
			// A rejected argument and a constructor that threw both get one decoding retry. null
			// from decodeAttempt means no retry was possible.
			Object res = decodeAttempt(objectClass, constructorParameters, parameterClasses);
			if(res == null)
				throw new ObjectByDataException("Arguments of constructor of class \""
						+ objectClass + "\" are incorrect. \n" + iaE.getMessage());
			return res;
		}
		catch (IllegalAccessException iAE) {
			String exMessage = constructorSignature(parClasses);
			throw new ObjectByDataException("It is forbidden to use constructors of class \"" +
				objectClass + "\" with signature: " + exMessage	+ '\n' + iAE.getMessage());
		}
		catch (InvocationTargetException iaE) {
			Object res = decodeAttempt(objectClass, constructorParameters, parameterClasses);
			if(res == null)
				throw new ObjectByDataException("Error occurred during constructor method execution.\n"
						+ iaE.getCause().getMessage());
			return res;
		}
	}

/**
 * Performes attempts to decode constructor parameters and calls constructor again if got new parameters
 * after decoding.
 */
	protected Object decodeAttempt(Class objectClass, Object constructorParameters[],
			Class parameterClasses[]) throws InstantiationException {
		int cLen = constructorParameters.length;
		// Decoding needs the declared parameter classes, so it is skipped when types were taken
		// from the arguments.
		if(parameterClasses != null) {
			Object newParameters[] = new Object[cLen];
			if(this.getFieldSetter() instanceof DefaultFieldSetter) {
				for(int i = 0; i < cLen; ++i)
					newParameters[i] = ((DefaultFieldSetter)this.getFieldSetter()).getDecodeValue(
						parameterClasses[i], constructorParameters[i], true);
			}
			// The retry happens only if decoding changed some argument. Comparing with equals ends
			// the recursion when decoding returns equal values.
			if(!Arrays.equals(newParameters, constructorParameters))
				return createObjectWithConstructor(objectClass, newParameters, parameterClasses);
		}
		return null;
	}

	/**
	 * Joins class names with ", ". For example, {int, String} gives "int, java.lang.String".
	 */
	protected String constructorSignature(Class parClasses[]) {
		int len = parClasses.length;
		String exMessage = "";
		for(int i = 0; i < len; ++i) {
			exMessage += parClasses[i].getName();
			if(i != len - 1)
				exMessage += ", ";
		}
		return exMessage;
	}

/**
 * Создаёт массив объектов \it(oClass) по данным из \it(data).
 */
	protected Object createObjectArray(DataSet data, Class oClass) {
		Object valuesArray;

		valuesArray = null;
		int len = data.size();
		// The length is data.size(). Every element must be a Data with "class". Array.set unboxes
		// into primitive component arrays and rejects objects that don't fit oClass.
		valuesArray = Array.newInstance(oClass, len);
		DataSet.Iterator dataIter = data.dataIterator();
		Data elData;
		Object obj;
		int count = 0;

		while(dataIter.hasNext()) {
			elData = dataIter.next();
			obj = createObject(elData);
			Array.set(valuesArray, count, obj);
			count++;
		}
		return valuesArray;
	}

/**
 * Creates object from the set Data-model.
 *(@see #setData(Data))
 */
	public T getObject() {
		if(data == null)
			return null;

		// The object is built once and cached until setData is called again.
		if(object == null) {
			try {
				object = (T)createObject(data);
			}
			catch(ClassCastException cce) {
				throw new IllegalArgumentException("Incorrect solver type was pointed.");
			}
		}

		return object;
	}
}
