package mipt.aaf.edit.swing.form;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import mipt.aaf.edit.form.Field;

/**
 * Field editor on a text field: the text is parsed to the field's type.
 */
public class TextFieldEditor extends SwingFieldEditor
{
    private JTextField textField;
    private String told; // the text last told or set: leaving the field tells only a changed one

    public TextFieldEditor(JTextField textField)
    {
        this.textField = textField;
        textField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if (!textField.getText().equals(told))
                    fireFieldChanging();
            }
        });
        textField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fireFieldChanging();
                if (listener != null)
                    listener.fieldActionPerformed(getField());
            }
        });
    }

    public Component getComponent()
    {
        return textField;
    }

    public void setValue(Object value)
    {
        textField.setText(correctValue(value).toString());
        told = textField.getText();
    }

    public void fireFieldChanging()
    {
        told = textField.getText();
        super.fireFieldChanging();
    }

    public Object getEditorValue()
    {
        return getEditorValue(textField.getText(), getField().getType());
    }

    /**
     * Returns the value to show as text: null is shown as the empty string.
     */
    public static Object correctValue(Object value)
    {
        return value == null ? "" : value;
    }

    /**
     * Parses the text to the value of the field type (Boolean, Integer, Double);
     * the text itself if it is not of that type or the type is not a number or boolean.
     */
    public static Object getEditorValue(String text, int fieldType)
    {
        try
        {
            switch (fieldType)
            {
            case Field.BOOLEAN:
                return Boolean.valueOf(text.trim());
            case Field.INT:
                return Integer.valueOf(text.trim());
            case Field.DOUBLE:
                return Double.valueOf(text.trim());
            }
        }
        catch (NumberFormatException e)
        {
        }
        return text;
    }
}
