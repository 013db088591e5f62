package mipt.math.sys.num.array;

import mipt.math.sys.num.Method;

/**
 * Method of specific array function
 */
public interface ArrayFunctionMethod extends Method
{ 
	/**
	 * Shows that from last time when <code>calc...()</code> methods
	 * have been called the value of values functions hasn't been changed
	 */
	public static final int CHANGED_EARLIER = 0;
	
	/**
	 * Shows that from last time when <code>calc...()</code> methods
	 * have been called the value of values functions has been changed
	 */
	public static final int CHANGED_NOW = 1;

	/**
	 * Shows that function  and its derivatives have been changed always (and by default)
	 */
	public static final int CHANGED_ALWAYS = 10;
	
	/**
	 * Returns CHANGED_EARLIER, CHANGED_NOW or CHANGED_ALWAYS, telling callers whether the last
	 * calc call recomputed the value.
	 */
	public int getChangedState();
}
