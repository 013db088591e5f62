/*
 * Describes an editable form field by name, an int type code and an optional editor object. The
 * type code selects a Java class here and, in DefaultFieldListener, the listener that converts
 * values.
 */
package mipt.aaf.edit.form;

public class Field
{
    public static Class getClassForType(int fieldType)
    {
        switch(fieldType)
        {
        case BOOLEAN: return Boolean.class;
        case INT: return Integer.class;
        case DOUBLE: return Double.class;
        case ARRAY: return Object[].class;
        }
        // Codes without a case, including UNTYPED, PATH and SLASH, map to String, so a PATH field
        // named path prints as path type of class java.lang.String.
        return String.class; //path and slash
    }

	private String name;
	private int type = UNTYPED;
	private Object realEditor;

	public static final int UNTYPED = 0;
	public static final int BOOLEAN = 1;
	public static final int INT = 2;
	public static final int DOUBLE = 3;

	public static final int PATH = 5;
	public static final int SLASH = 6;

	public static final int ARRAY = 10;

	public Field(String name)
	{
		this(name, UNTYPED, null);
	}

	public Field(String name, int type)
	{
		this(name, type, null);
	}

	public Field(String name, Object realEditor)
	{
		this(name, UNTYPED, realEditor);
	}

	public Field(String name, int type, Object realEditor)
	{
		this.name = name;
		this.realEditor = realEditor;
		this.type = type;
	}

	public final String getName()
	{
		return name;
	}

	public final Object getRealEditor()
	{
		return realEditor;
	}

	public final int getType()
	{
		return type;
	}

	public void setRealEditor(Object realEditor)
	{
		this.realEditor = realEditor;
	}

	public void setType(int type)
	{
		this.type = type;
	}
	
	public String toString()
	{
	    return getName()+" type of "+getClassForType(getType());
	}
}
