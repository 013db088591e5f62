package mipt.aaf.edit.swing.form;

import java.lang.reflect.Array;

/**
 * Base for editors whose values are arrays. getArray records the component type of the last array
 * it saw, so that createArray can build a result of that same type.
 */
public abstract class ArrayFieldEditor extends SwingFieldEditor
{
    protected Class elementType;
    
    /**
     * Returns type of element for current or last array during set or get values
     * (null if no elements types)
     */
    public final Class getElementType()
    {
        return elementType;
    }

    protected Object[] getArray(Object value)
    {
        // Null and non-array values clear elementType, so createArray and createArray2 then return
        // null.
        if(value == null || !value.getClass().isArray())
        {
            elementType = null;
            return null;
        }
        elementType = value.getClass().getComponentType();
        // A primitive array cannot be cast to Object[], so each element is boxed into a new array;
        // for example, int[]{1,2} becomes Object[]{1,2}.
        if(elementType.isPrimitive()) //Component type is primitive
        {
            Object[] arr = new Object[Array.getLength(value)];
            for(int i = 0; i < arr.length; i++)
                arr[i] = Array.get(value, i);
            return arr;
        }
        try //Component type is non-primitive
        {
            // Reference arrays are returned as they are, so writes to the result go into the given
            // array.
            return (Object[])value;
        }
        catch(ClassCastException e)
        {
            Object[] arr = new Object[Array.getLength(value)];
            for(int i = 0; i < arr.length; i++)
                arr[i] = Array.get(value, i);
            return arr;
        }
    }   
    
    /**
     * The value counts as 2-D when its first element is an array, and an empty array gives an
     * empty Object[][]. Each row passes through getArray, so afterwards elementType holds the
     * component type of the last row.
     */
    protected Object[] getArray2(Object value)
    {
        Object[] arr = getArray(value);
        if(arr == null) return null;
        if(arr.length == 0 || arr[0].getClass().isArray())
        {
            Object[][] arr2 = new Object[arr.length][];
            for(int i = 0; i < arr2.length; i++)
                arr2[i] = getArray(arr[i]);
            return arr2;
        }
        return arr;
    }
    
    /**
     * Creates 1-D array with elementType (Object if primitive) as component type (null if elementType is null)
     * (also works for composite element type, i.e. calls Array.newInstance(elemType, length))
     */
    protected Object[] createArray(int length)
    {
        return elementType == null?
                null : (Object[])Array.newInstance(elementType.isPrimitive() ? Object.class : elementType, length);
    }
    
    /**
     * Creates 2-D array with elementType (Object if primitive) as component type (null if elementType is null)
     * (also works for composite elementType, i.e. calls Array.newInstance(elemType, length1, length2))
     */
    protected Object[][] createArray2(int length, int length2)
    {
        return elementType == null?
                null : (Object[][])Array.newInstance(elementType.isPrimitive() ? Object.class : elementType, length, length2);
    }

}
