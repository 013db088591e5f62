/*
 * Runnable demo that builds a wrapped record with six fields, one of them a nested record under
 * "idType". It opens the record in a frame editor whose data updater is a
 * SwingTypedFieldDataUpdater for that field.
 */
package mipt.aaf.edit.swing.data;

import java.util.Arrays;

import mipt.aaf.edit.data.DefaultDataEditorChanger;
import mipt.aaf.edit.form.data.DataUpdater;
import mipt.aaf.edit.swing.FrameEditAgent;
import mipt.aaf.edit.swing.UIEditAgent;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.impl.ArrayData;
import mipt.data.impl.DefaultDataWrapper;

/**
 *
 * Very simple example for DataSwingEditor
 *
 */
public class DataSwingEditorTest
{
	public static void main(String[] args)
	{
		// Nested record with a single field named idType.
		Data d = new ArrayData(new Object[] {
			"type1"
		}, Arrays.asList(new String[] {
			"idType"
		}));
		
		DataWrapper data = new DefaultDataWrapper(new ArrayData(new Object[] {
			"Name", 
			d,
			Integer.valueOf("1"),
			Double.valueOf("0.1"),
			Boolean.TRUE,
			"C:\\"
		}, Arrays.asList(new String[] {
			"name", 
			"idType",
			"count",
			"value",
			"isActive",
			"path"
		})));
		
		// The sample-data constructor takes its field names from the wrapped record.
		DataSwingEditor swingEditor = new DefaultDataSwingEditor(data)
		{
			protected DataUpdater initDataUpdater()
			{
				return new SwingTypedFieldDataUpdater(this, "idType", "SomeType");
			}
		};

		// The view is built before the agent starts editing.
		swingEditor.initView();
		
		UIEditAgent agent = new FrameEditAgent(new DefaultDataEditorChanger());
		agent.edit(data, swingEditor.getDataEditor());	
	}
}
