/*
 * Shows a value read-only in a text area, putting each array element on its own line and passing
 * every piece through format, which translates it through the optional ResourceBundle. A string
 * with no whole-string key is retried with its numeric words replaced by "#", and the numbers are
 * put back after lookup. The text area is created lazily by getComponent through the overridable
 * initComponent, and the constructor takes its background from the owner.
 */
package mipt.crec.lab.common.modules.gui.parts;

import java.awt.Component;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JTextArea;

import mipt.aaf.edit.swing.form.SwingFieldEditor;

public class TextAreaFieldEditor extends SwingFieldEditor
{
	private Object value=null;
	
	private JTextArea editor=null;
	
	protected ResourceBundle bundle=null;
	public TextAreaFieldEditor(Component owner)
	{
		super();
		getComponent().setBackground(owner.getBackground());
		getComponent().setEditable(false);
	}
	
	public TextAreaFieldEditor(ResourceBundle bundle,Component owner)
	{
		this(owner);
		this.bundle=bundle;
	}
	
	public Object getEditorValue()
	{
		return value;
	}

	public JTextArea getComponent()
	{
		if(editor==null) editor=initComponent();
		return editor;
	}
	
	public void setValue(Object _value)
	{
		// For an array, the first element sets the text and every later element is appended after
		// a newline. An empty array clears the text and returns before value is updated, so
		// getEditorValue keeps the previous value.
		if(_value.getClass().isArray())
		{
			int length=Array.getLength(_value);
			if(length==0)
			{
				getComponent().setText("");
				return;
			}
			getComponent().setText(format(Array.get(_value,0).toString()));
			for(int i=1;i<length-1;i++)
			{
				getComponent().append("\n");
				getComponent().append(format(Array.get(_value,i).toString()));
			}
			if(length!=1)
				getComponent().append("\n"+
						format(Array.get(_value,length-1).toString()));
		}
		else getComponent().setText(format(_value.toString()));
		value=_value;
	}
	
	protected String format(String data)
	{
		if(bundle==null) return data;
		try
		{
			return bundle.getString(data);
		}
		catch(MissingResourceException exc){}
		// Example: "Step 0.5 of 10" becomes "Step # of #", which is looked up through a recursive
		// call; the numbers are then put back in order, giving e.g. "Шаг 0.5 из 10". The rebuilt
		// string holds no numbers, so the recursion stops one level down. If that key is missing
		// too, the "#" marks are simply replaced back.
		boolean isChanged=false;
		String[] words=data.split(" ");
		List<String> values=new ArrayList<String>();
		StringBuffer buffer=new StringBuffer();
		for(String word:words)
			try
			{
				Double.parseDouble(word);
				isChanged=true;
				values.add(word);
				buffer.append(buffer.length()==0?"#":(" #"));
			}
			catch(NumberFormatException exc)
			{
				buffer.append(buffer.length()==0?word:(" "+word));
			}
		if(isChanged)
		{
			String result=format(buffer.toString());
			for(String value:values)
				result=result.replaceFirst("#",value);
			return result;
		}
		return data;
	}
	
	protected JTextArea initComponent()
	{
		return new JTextArea();
	}
}
