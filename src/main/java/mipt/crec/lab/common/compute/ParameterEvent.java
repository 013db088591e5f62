/*
 * An event that carries a numeric parameter named by its source string; newTimeEvent makes one
 * named "time".
 */
package mipt.crec.lab.common.compute;

import java.util.EventObject;

import mipt.math.Number;

public class ParameterEvent extends EventObject
{
	protected Number value;

	public ParameterEvent(String src, Number value)
	{
		super(src);
		this.value = value;
	}

	public ParameterEvent(String src, double value)
	{
		super(src);
		this.value = Number.createScalar(value);
	}

	public static ParameterEvent newTimeEvent(double t)
	{
		return new ParameterEvent("time", t);
	}

	public final Number getValue()
	{
		return value;
	}

	public final double getDoubleValue()
	{
		// A null value makes this throw a NullPointerException.
		return value.doubleValue();
	}

	public void setValue(Number value)
	{
		this.value = value;
	}
}
