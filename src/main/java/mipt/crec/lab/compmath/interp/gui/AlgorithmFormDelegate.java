/*
 * Drives the numerical-method part of the parameters form: the available methods appear as a tree
 * beside the parameters field, and the chosen method is copied into the form. The tree is built
 * from nested METHOD_CATEGORY and METHOD data. A tree-selection listener keeps a new selection
 * only if it is a method that passes checkMethod, and the select listener then calls updateMethod,
 * which fills the method, mathClass and methodParams editors. checkMethod ties each Chebyshev and
 * trigonometric method to its required grid type.
 */
package mipt.crec.lab.compmath.interp.gui;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import mipt.aaf.edit.form.AbstractFieldEditor;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldEditor;
import mipt.aaf.edit.swing.form.ComboBoxFieldEditor;
import mipt.crec.lab.compmath.gui.CompLabFormDelegate;
import mipt.crec.lab.compmath.gui.math.Function;
import mipt.data.Data;
import mipt.data.DataSet;
import mipt.data.MutableComparableData;
import mipt.data.choice.event.DataSelectListener;
import mipt.data.event.DataEvent;
import mipt.gui.data.choice.tree.TreeManager;
import mipt.gui.data.choice.tree.TreeSelector;
import mipt.gui.data.impl.GUIWrapper;

public class AlgorithmFormDelegate extends CompLabFormDelegate
{
	/**
	 * Created lazily by getTreeManager; initMethodValue reads it directly, so the constructor must
	 * run first.
	 */
	private TreeManager treeManager;
	private String mathClassName;
	
	public static final class Mathclass
	{
		public static final String ZERO_CHEBYSHEV = "mipt.crec.lab.compmath.interp.math.methods.ZeroChebyshevMethod";
		public static final String EXTREMUM_CHEBYSHEV = "mipt.crec.lab.compmath.interp.math.methods.ExtremumChebyshevMethod";
		public static final String EVEN_TRIGONOMETRIC= "mipt.crec.lab.compmath.interp.math.methods.TrigonometricEvenMethod";
		public static final String ODD_TRIGONOMETRIC = "mipt.crec.lab.compmath.interp.math.methods.TrigonometricOddMethod";																	
	}
	public AlgorithmFormDelegate(Data treeRoot)
	{
		// Top-level categories are added without a tree parent, which makes them roots.
		addTreeNodes(treeRoot, "METHOD_CATEGORY", null);
		getTreeManager().getTree().addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				Data data = getDataFrom(e.getNewLeadSelectionPath());

				if("METHOD".equals(data.getType()) && checkMethod(data))
					return;

				// Any other choice, such as a category or a method that fails its check, puts the
				// previous selection back.
				getTreeManager().getChooser().setChosenData(getDataFrom(e.getOldLeadSelectionPath()));
			}

			//возможно null
			private Data getDataFrom(TreePath path)
			{
				if(path != null)
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
					if(node != null)
						return (Data)node.getUserObject();
				}

				// With no path or node, falls back to the first data in the tree model.
				return getTreeManager().getDataModel().dataIterator().next();
			}
		}
		);

		TreeSelector selector = (TreeSelector)getTreeManager().getListChooser();
		selector.addSelectListener(new DataSelectListener()
		{
			public void selected(DataEvent e)
			{
				if("METHOD".equals(e.getData().getType()))
					updateMethod(e.getData(), true);
			}
		}
		);
	}

	protected void addTreeNodes(Data parent, String childrenName, Data treeParent)
	{
		// A missing child set adds nothing, which ends the recursion at leaves.
		DataSet field = parent.getDataSet(childrenName);
		if(field == null) return;

		DataSet.Iterator main = field.dataIterator();
		while(main.hasNext())
			addTreeNode(main.next(), treeParent);
	}

	public void initMethodValue(String mathClass)
	{
		// Restores the method from a saved mathClass; an empty or null value leaves the form as it
		// is.
		if("".equals(mathClass) || mathClass==null)
		{
			return;
		}
			
		Data method = treeManager.getDataModel().findDataWith("mathClass", mathClass);
		// With byUser false, the node is also selected in the tree and no change events are fired.
		updateMethod(method, false);
	}

	//true - если прошла проверка.
	private boolean checkMethod(Data data)
	{
		// An empty class name means no implementation, and this check comes before the grid
		// checks; the zero-Chebyshev method, for example, passes only when grid equals
		// Function.GridType.ZERO_CHEBYSHEV.
		if (data.getString("mathClass").equals(""))
		{
			parent.showError("GUIAbsentMethodErrorMessage", new Exception(data.getString("name")));
			return false;
		}
        if(Mathclass.ZERO_CHEBYSHEV.equals(data.getString("mathClass")))
        {
        	int t = getParentCreator().getModelData().getData("table").getData("functionBlock").getInt("grid");
        	if(t != Function.GridType.ZERO_CHEBYSHEV)
        	{
    			parent.showError("NeedSpecialGrid", new Exception(data.getString("name")));
    			return false;
        	}	
        }	
        if(Mathclass.EXTREMUM_CHEBYSHEV.equals(data.getString("mathClass")))
        {
        	int t = getParentCreator().getModelData().getData("table").getData("functionBlock").getInt("grid");
        	if(t != Function.GridType.EXTREMUM_CHEBYSHEV)
        	{
    			parent.showError("NeedSpecialGrid", new Exception(data.getString("name")));
    			return false;
        	}	
        }	
        if(Mathclass.EVEN_TRIGONOMETRIC.equals(data.getString("mathClass")))
        {
        	int t = getParentCreator().getModelData().getData("table").getData("functionBlock").getInt("grid");
        	if(t != Function.GridType.UNIFORM_EVEN_TRIGONOMETRIC)
        	{
    			parent.showError("NeedSpecialGrid", new Exception(data.getString("name")));
    			return false;
        	}	
        }	
        if(Mathclass.ODD_TRIGONOMETRIC.equals(data.getString("mathClass")))
        {
        	int t = getParentCreator().getModelData().getData("table").getData("functionBlock").getInt("grid");
        	if(t != Function.GridType.UNIFORM_ODD_TRIGONOMETRIC)
        	{
    			parent.showError("NeedSpecialGrid", new Exception(data.getString("name")));
    			return false;
        	}	
        }	
        return true;	
	}
	
	private void updateMethod(Data data, boolean byUser)
	{
		if(!checkMethod(data))
			return;

		if(!byUser)
			getTreeManager().getChooser().setChosenData(data);
		AbstractFieldEditor t = (AbstractFieldEditor)parent.getForm().getFieldEditor("method");
		t.updateValue(data.getString("name"));
		if(byUser)
			t.fireFieldChanging();
		t = (AbstractFieldEditor)parent.getForm().getFieldEditor("mathClass");
		t.updateValue(data.getString("mathClass"));
		FieldEditor fe = parent.getForm().getFieldEditor("methodParams");
		// The parameters combo stays disabled while its items are replaced and ends enabled only
		// if the method has an optionList; the stored option index, when present, becomes the
		// selection.
		fe.setEnabled(false);
		JComboBox comboBox = (JComboBox)((ComboBoxFieldEditor)fe).getComboBox();
		comboBox.removeAllItems();
		Object[] optionList = (Object[])data.get("optionList");
		for(int i = 0; optionList != null && i < optionList.length; i++)
			comboBox.addItem(optionList[i]);
		if(data.get("option") != null)
			comboBox.setSelectedIndex(data.getInt("option"));
		fe.setEnabled(optionList != null);

		// Here t is the mathClass editor, so this second event follows the combo refill, while the
		// first event was for the method name.
		if(byUser)
			t.fireFieldChanging();
	}

	protected void addTreeNode(Data data, Data parent)
	{
		// Each node wraps the data under its name, and its children come from both nested
		// categories and methods.
		GUIWrapper guiData = new GUIWrapper((MutableComparableData)data, data.getString("name"), null);
		getTreeManager().getModel().addData(guiData, parent);
		addTreeNodes(data, "METHOD_CATEGORY", guiData);
		addTreeNodes(data, "METHOD", guiData);
	}

	public List initListOfNotNecessaryFieldNames()
	{		
		return super.initListOfNotNecessaryFieldNames();
	}

	public int getExtraComponentCount()
	{
		return 1;
	}

	public JComponent getExtraComponent(int i, Field field)
	{
		// Both editors are made read-only because updateMethod fills them from the tree selection;
		// only the methodParams field gets the tree, in a scroll pane at least 200 by 100.
		if(field.getName().equals("method"))
			parent.getForm().getFieldEditor("method").setEnabled(false);
		if(field.getName().equals("methodParams"))
			parent.getForm().getFieldEditor("methodParams").setEnabled(false);
		if(!field.getName().equals("methodParams"))
			return null;
		JScrollPane p = new JScrollPane(getTreeManager().getTree());
		p.setMinimumSize(new Dimension(200, 100));
		return p;
	}

	public final TreeManager getTreeManager()
	{
		if(treeManager == null)
			treeManager = initTreeManager();
		return treeManager;
	}

	//from getTreeManager()
	protected TreeManager initTreeManager()
	{
		TreeManager treeManager = new TreeManager();
		// Single choice mode lets only one tree node be chosen at a time.
		treeManager.setSingleChoiceMode(true);
		return treeManager;
	}
	
	public String getMathClassName()
	{
		return mathClassName;
	}
}
