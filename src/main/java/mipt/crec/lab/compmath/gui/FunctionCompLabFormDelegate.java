/*
 * Lets cell editing finish only when NumberValueFieldSetter can turn the entered text into a
 * formula value.
 */
package mipt.crec.lab.compmath.gui;

import mipt.crec.lab.common.reflect.NumberValueFieldSetter;

public class FunctionCompLabFormDelegate extends CompLabFormDelegate
{	/** Returns true iff value != null **/
	protected boolean shouldStopCellEditing(String text)
	{	mipt.math.Number value = NumberValueFieldSetter.getFormulaValue(text, null);
		if(value == null) return false;
		else return true;
	}
}
