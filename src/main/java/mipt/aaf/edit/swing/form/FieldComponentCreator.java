/*
 * Builds the Swing component used to edit a field from its type code and sets the step behaviour
 * of numeric text fields. The instance method applies the configured deltas to integer and double
 * fields, while the static method gives plain defaults. A negative double delta means a
 * multiplication factor, whereas for integers a positive delta does.
 */
package mipt.aaf.edit.swing.form;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import mipt.gui.DoubleTextField;
import mipt.gui.IntegerTextField;
import mipt.gui.choice.Table;

public class FieldComponentCreator
{
    /**
     * NaN and Integer.MIN_VALUE mean unset, so the created numeric fields keep their own default
     * delta.
     */
    private double doublePlusDelta = Double.NaN;
    private int integerMultDelta = Integer.MIN_VALUE;
    
    /**
     * Positive = plus to old value; negative = multiplication factor
     */
    public final double getDoublePlusDelta()
    {
        return doublePlusDelta;
    }
    
    /**
     * Positive = plus to old value; negative = multiplication factor
     */
    public void setDoublePlusDelta(double delta)
    {
        doublePlusDelta = delta;
    }
    
    /**
     * Positive = multiplication factor; negative = plus to old value
     */
    public final int getIntegerMultDelta()
    {
        return integerMultDelta;
    }
    
    /**
     * Positive = multiplication factor; negative = plus to old value
     */
    public void setIntegerMultDelta(int delta)
    {
        integerMultDelta = delta;
    }
    
    public Component initEditorComponent(String fieldName, int fieldType)
    {
        switch(fieldType)
        {
        // Only types 2, 3 and 6 differ from the static overload: the numeric fields get the
        // configured deltas and type 6 gets a right-aligned text field.
        case 2:
            return updateIntegerField(new IntegerTextField(), getIntegerMultDelta());
        case 3:
            return updateDoubleField(new DoubleTextField(), getDoublePlusDelta());
        case 6:
            JTextField f = new JTextField();
            f.setHorizontalAlignment(SwingConstants.RIGHT);
            return f;
        default:
            return initEditorComponent(fieldType);
        }
    }
    public static Component initEditorComponent(int fieldType)
    {
        switch(fieldType)
        {
        case 1:
            return new JCheckBox();
        case 2:
            return new IntegerTextField();
        case 3:
            return new DoubleTextField();
        case 5:
            return new JFileChooser();
        case 10:
            return new Table();
        default:
            // Unlisted type codes all get a plain JTextField.
            return new JTextField();
        }
    }
    
    public Component updateDoubleField(DoubleTextField field, double delta)
    {
        if(!Double.isNaN(delta))
        {
            // Zero or positive adds the delta; a negative value becomes a factor of its magnitude,
            // inverted when below 1. For example, -0.5 gives factor 2, -3 gives factor 3, and 0.25
            // adds 0.25.
            if(delta >= 0)
                field.setDeltaIsFactor(false);
            else
            {
                field.setDeltaIsFactor(true);
                delta = -delta;
                if(delta < 1) delta = 1 / delta;
            }
            field.setDelta(delta);
        }
        return field;
    }
    
    public Component updateIntegerField(IntegerTextField field, int delta)
    {
        if(delta != Integer.MIN_VALUE)
        {
            // The sign rule is the reverse of the double one: 10 gives factor 10, -5 adds 5, and 0
            // adds 0.
            if(delta > 0)
            {
                field.setDeltaIsFactor(true);
                if(delta < 1) delta = 1 / delta;
            }
            else
            {
                field.setDeltaIsFactor(false);
                delta = -delta;
            }
            field.setDelta(delta);
        }
        return field;
    }
}
