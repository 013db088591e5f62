/*
 * Sends each field change to a listener registered for the field's name, otherwise to one
 * registered for its type, then on to the optional next listener in the chain. Type listeners are
 * created on first use with defaults: boolean, int and double converters. One shared untyped
 * listener serves untyped, array, path and slash fields. Name listeners exist only after
 * setNamedListener is called.
 */
package mipt.aaf.edit.form;

import java.util.HashMap;
import java.util.Map;

public class DefaultFieldListener extends AbstractFieldListener
{
	public DefaultFieldListener()
	{}

	public DefaultFieldListener(FieldListener nextListener)
	{
		super(nextListener);
	}

	protected Map typedListeners;

	protected Map initTypedListeners()
	{
		// Assigns the field as well as returning it, so callers that also assign the result store
		// the same map.
		typedListeners = new HashMap(8);

		FieldListener untypedListener = new UntypedFieldListener();
		typedListeners.put(new Integer(Field.UNTYPED), untypedListener);

		typedListeners.put(new Integer(Field.BOOLEAN), new BooleanFieldListener());
		typedListeners.put(new Integer(Field.INT), new IntFieldListener());
		typedListeners.put(new Integer(Field.DOUBLE), new DoubleFieldListener());

		// string-like editing for string, path, slash etc.
		typedListeners.put(new Integer(Field.ARRAY), untypedListener);
		typedListeners.put(new Integer(Field.PATH), untypedListener);
		typedListeners.put(new Integer(Field.SLASH), untypedListener);

		return typedListeners;
	}

	public FieldListener getTypedListener(Field field)
	{
		if (typedListeners == null)
			typedListeners = initTypedListeners();
		// Returns null when no listener is registered for the field's type.
		return (FieldListener) typedListeners.get(new Integer(field.getType()));
	}

	public void setTypedListener(int fieldType, FieldListener listener)
	{
		// The defaults are created first, so registering one type keeps the others and replaces
		// only that type's default.
		if (typedListeners == null)
			typedListeners = initTypedListeners();
		typedListeners.put(new Integer(fieldType), listener);
	}

	protected Map namedListeners;

	public FieldListener getNamedListener(Field field)
	{
		// Without any named registrations this returns null and fieldChange falls back to the
		// typed listener.
		if (namedListeners == null)
			return null;

		return (FieldListener) namedListeners.get(field.getName());
	}

	public void setNamedListener(String fieldName, FieldListener listener)
	{
		if (namedListeners == null)
			namedListeners = new HashMap(12);

		namedListeners.put(fieldName, listener);
	}

	protected Object fieldChange(Field field, Object fieldValue, FieldModel model)
			throws FieldVetoException
	{
		FieldListener listener = getNamedListener(field);
		if (listener == null)
			listener = getTypedListener(field);

		// With no listener for the field, the value passes through unchanged and cannot be vetoed
		// at this step.
		if (listener == null) // if not in list then by default
			return fieldValue;

		return listener.fieldChanging(field, fieldValue, model);
	}

}
