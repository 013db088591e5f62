/*
 * Sets a value on an object by reflection, either by writing a declared field directly or by
 * calling a one-argument public setter. setValue first finds the target type from the named field,
 * searched up the superclass chain by getFieldWithName, or else from the parameter of a public
 * method with the setter name. It then copies an array value into a new array of the target
 * component type. The field is written directly only when no setter name is given, and
 * setValueByMethod is used when that write is refused. Failures surface as ObjectByDataException;
 * getDecodeValue and getDecodeString return values unchanged here.
 */
package mipt.aaf.edit.form.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mipt.aaf.edit.form.data.ObjectByDataException;

public class DefaultFieldSetter implements FieldSetter {
	public void setValue(Object instance, String fieldName, String setterMethodName, Object value) {
		//----------------------------------------------------------------------------------------------
		Class fieldType = null;
		Field realField = null;
		if(fieldName != null)
			try {
				// getFieldWithName throws ObjectByDataException when no class below Object
				// declares the field; the empty catch leaves fieldType and realField null, so the
				// setter method's parameter type is tried instead.
				realField = getFieldWithName(fieldName, instance.getClass());
				fieldType = realField.getType();
			}
			catch(ObjectByDataException e){
			}
		//----------------------------------------------------------------------------------------------
		if(fieldType == null) {
			if (setterMethodName != null) {
				Method[] methods = instance.getClass().getMethods();
				// The scan stops at the first one-parameter method with this name that accepts the
				// value's class, or at the first one at all when the value is null; otherwise the
				// type of the last one-parameter match is kept. For an Integer value and a single
				// set(int), int.class.isAssignableFrom(Integer.class) is false, but int is still
				// kept as the type.
				for (int i=0; i <methods.length; i++)
					if (methods [i].getName().equals(setterMethodName)) {
						Class [] parameterTypes = methods [i].getParameterTypes();
						if (parameterTypes.length == 1) {
							fieldType = parameterTypes[0];
							if(value == null || fieldType.isAssignableFrom(value.getClass()))
								break;
						}
					}
			}
			// Reached when neither the field nor a one-argument method with the setter name was
			// found, or when no setter name was given; the value is then dropped without an error.
			if(fieldType == null) //there is no method's parameter type corresponding to the new value
					return;
		}
		//----------------------------------------------------------------------------------------------
		if(fieldType.isArray() && value != null) {
			int length = Array.getLength(value);
			Class valueClass = fieldType.getComponentType();
			Object valueClone = Array.newInstance(valueClass, length);
			for (int i=0; i < length; i++)
				Array.set(valueClone, i, Array.get(value, i));
			value = valueClone;
		}
		//----------------------------------------------------------------------------------------------
		if (setterMethodName != null) {  // if the setter is specified in the field settings:
			realField = null;
		}
		else //try to set the field's value directly
			if(!setValueByField(realField, instance, value))
				realField = null;
		//----------------------------------------------------------------------------------------------
		if(realField == null)
			setValueByMethod(setterMethodName, fieldName, fieldType, instance,  value);
	}
	//--------------------------------------------------------------------
	protected boolean setValueByField(Field realField, Object instance, Object value){
		// Returns false when access is refused, which makes setValue fall back to a setter method;
		// a type mismatch is not a fallback case and is rethrown with both class names.
		try {
				realField. setAccessible(true);
				realField. set(instance, value);
		}
		catch(SecurityException sdc) {	return false;
		}
		catch(IllegalAccessException iae){	return false;
		}
		catch(IllegalArgumentException iae){
			throw new ObjectByDataException("The type of real field is not compatible"
			               + " with type of its new value. Necessary super class: "
										 + realField.getType() + ", used class: "	+ value.getClass() + "\n"
										 + iae.getMessage());
		}
		return true;
	}
	protected void setValueByMethod(String setterMethodName, String fieldName, 
														Class fieldType, Object instance, Object value) 
														throws ObjectByDataException {
		try {
			if(setterMethodName == null) {
				// Builds the setter name from the field name: "isVisible" gives "Visible" and then
				// "setVisible", while "count" gives "setCount".
				String methodName = fieldName.startsWith("is") ? fieldName.substring(2) : fieldName;
				setterMethodName = "set" + Character.toUpperCase(methodName.charAt(0)) + methodName.substring(1);
			}
			// getMethod needs the exact parameter type fieldType, so a public setter declared with
			// a supertype or wrapper of that type is not found and is reported as
			// NoSuchMethodException.
			Method setterMethod = instance.getClass().getMethod(setterMethodName, new Class[] {fieldType});
			setterMethod.invoke(instance,  new Object[] {value});
		}
		//----------------------------------------------------------------------------------
		catch (NoSuchMethodException e) {
			throw new ObjectByDataException("There is no public setter with name \"" +  setterMethodName + "\"\n" + e.getMessage());
		}
		catch (InvocationTargetException e) {
			throw new ObjectByDataException("Exception has occured in setter for field with name \"" + fieldName + "\"\n" + e.getMessage());
		}
		catch (IllegalAccessException e) {
			throw new ObjectByDataException("There is no access to Method with name \"" + fieldName + "\"\n" + e.getMessage());
		}
	}
	//--------------------------------------------------------------------
	public Object getDecodeValue(Class type,	Object value, boolean byMethod){
			// Strings go through getDecodeString only when byMethod is true; the type argument is
			// not consulted here.
			if (value instanceof String && byMethod)
				return getDecodeString((String) value);

		return value;
	}
	public String getDecodeString(String value)	{
		return value;
	}


	//--------------------------------------------------------------------
	public static Field getFieldWithName(String fieldName, Class clazz) {
		try {
				Field field = clazz.getDeclaredField(fieldName);
				return field;
		} catch (NoSuchFieldException e) {
			Class superClass = clazz.getSuperclass();
			if(superClass != Object.class && superClass != null)
				return getFieldWithName(fieldName, superClass);
			else throw new ObjectByDataException("There is no Field with name \"" + fieldName + "\"");
		}
	}
}
