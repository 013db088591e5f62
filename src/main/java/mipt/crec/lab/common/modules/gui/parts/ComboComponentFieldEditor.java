package mipt.crec.lab.common.modules.gui.parts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListDataListener;

import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.aaf.edit.form.data.ComplicatedNamedDataFieldModel;
import mipt.aaf.edit.form.data.DataFieldModel;
import mipt.aaf.edit.swing.data.ComplicatedNamedFormCreator;
import mipt.aaf.edit.swing.data.DataFormCreator;
import mipt.aaf.edit.swing.form.ComboBoxFieldEditor;
import mipt.aaf.edit.swing.form.FieldsCreator;
import mipt.crec.lab.common.modules.gui.LabFormCreator;
import mipt.crec.lab.common.modules.gui.LabFormDelegate;
import mipt.crec.lab.common.modules.gui.LabFormView;
import mipt.crec.lab.gui.Resources;
import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.MutableComparableData;
import mipt.data.MutableData;
import mipt.data.impl.DefaultDataWrapper;

/**
 * Поле ввода с возможностью перечисления заданных пользователем наборов полей
 * и выбором активного набора из перечня. Отображает GUI для уже зарегистрированных полей ввода,
 * которые должны остаться одиночными.
 */
public class ComboComponentFieldEditor extends ComboBoxFieldEditor implements ActionListener {
	
	/**
	 * Добавляет обертку для имени поля, уведомленного об изменении, срезая пул.
	 */
	public static class ComboFieldModel extends ComplicatedNamedDataFieldModel {

		protected ComboComponentFieldEditor fieldEditor = null;

		public ComboFieldModel(ComboComponentFieldEditor fieldEditor) {
			super();
			this.fieldEditor = fieldEditor;
		}
		
		/**
		 * Corrects field with resource pool name if exists.
		 */
		public Object fieldChanging(Field field, Object fieldValue, FieldModel model) throws FieldVetoException {
			// The field name reaches the parent model with the parent and set prefixes removed.
			// Then the editor's own listener is told that the set list changed.
			Object result = super.fieldChanging(fieldEditor.getCorrectedField(field), fieldValue, model);
			
			fieldEditor.fireFieldChanging();
			
			return result;
		}

		public final ComboComponentFieldEditor getFieldEditor() {
			return fieldEditor;
		}
		
		/**
		 * Corrects field with resource pool name if exists.
		 */
		public Object getFieldValue(Field field) {
			// Reads use the same stripped name, so lookups match the keys of the selected data.
			return super.getFieldValue(fieldEditor.getCorrectedField(field));
		}
	}
	
	public static class ComboBoxDataModel extends AbstractListModel implements ComboBoxModel {
		
		// dependent on data model!
		public static final String SELECTED = "selected";
		/**
		 * Each item must hold a string under NAME and a boolean under SELECTED. The display name
		 * is looked up in the bundle as parentName + "." + title.
		 */
		public static final String NAME = "title";
		
		/* The chosen items index, -1 if there's no items in the list. */
		protected int selectedItem = -1;
		/* The data list being in charge of editor. */
		private DataList data = null;
		/* The parent title which is used as resource pool subkey. */
		protected String parentName = "";
		/* The resources to get names from. */
		protected ResourceBundle bundle = null;
		/* The list of names coming from initial data list.*/
		protected java.util.List<String> items = null;
		
		public ComboBoxDataModel(ResourceBundle bundle, String parentName) {
			this.bundle = bundle;
			this.parentName = parentName;
		}
		
		public ComboBoxDataModel(DataList data, ResourceBundle bundle, String parentName) {
			
			this(bundle, parentName);
			setData(data);
		}

		public final void setData(DataList data) {
			this.data = data;
			// A null list leaves items and selectedItem unchanged, but the getters treat the model
			// as empty while data is null.
			initGUINamesList();
			initSelectedItem();
		}
	
		protected void initGUINamesList() {
			if (getData() == null)
				return;
			
			items = new ArrayList<String>();
			for (int i = 0; i < getSize(); ++i) {
				String name = getData().getData(i).getString(NAME);
				name = parentName + "." + name;
				name = Resources.getString(name, bundle);
				items.add(name);
			}
		}
		
		protected void initSelectedItem() {
			if (getData() == null)
				return;
			
			for (int i = 0; i < getSize(); ++i)
				if (getData(). getData(i). getBoolean(SELECTED)) {
					selectedItem = i;
					return;
				}
			
			// If no item is flagged SELECTED, the first one is chosen. An empty list gives -1.
			selectedItem = getSize() > 0 ? 0 : -1;
		}

		/**
		 * Возвращает модель данных, по которой строится комбо-бокс.
		 * 
		 * @return список данных наборов полей ввода
		 */
		public final DataList getData() {
			return data;
		}
		
		/**
		 * Возвращает текущие выбранное название набора полей.
		 * 
		 * @return имя набора полей; <code>null</code>, если данных не устновлено
		 */
		public Object getSelectedItem() {
			if (getData() == null || selectedItem < 0)
				return null;
			return items.get(selectedItem);
		}

		/**
		 * Возвращает текущий набор данных, несущий информацию о текущем имени и
		 * набор числовых данных.
		 * 
		 * @return набор данных; <code>null</code>, если данных не устновлено
		 */
		public Data getSelectedValue() {
			if (getData() == null || selectedItem < 0)
				return null;
			return getData().getData(selectedItem);
		}

		/**
		 * Сохраняет выбранное название и отмечает соответствующий набор данных
		 * как выбранный.
		 * 
		 * @param anItem
		 *            выбранное название
		 */
		public void setSelectedItem(Object anItem) {
			if (getData() == null)
				return;
			
			// Items are matched by display name. An unknown name is ignored, and of two equal
			// names the first wins.
			int index = items.indexOf(anItem);
			if (index < 0)
				return;

			// as only one component may be set as an active one.
			wasSelected(index, selectedItem);
			selectedItem = index;
		}

		protected void wasSelected(int newIndex, int lastIndex) {
			if (getData() == null)
				return;
			
			// Only one component should be marked as active
			if (lastIndex < 0)
				// No one was selected previously
				for (int i = 0; i < getData().size(); ++i) {
					if (i != newIndex) {
						MutableData item = (MutableData)getData().getData(i) ;
						item.setBoolean(false, SELECTED);
					}
				}
			else {
				// Only changed 
				MutableData item = (MutableData)getData().getData(lastIndex) ;
				item.setBoolean(false, SELECTED);
			}
			
			// The component which is active now 
			MutableData item = (MutableData)getData().getData(newIndex) ;
			item.setBoolean(true, SELECTED);
		}
		
		/**
		 * A combo box using this model gets no list events when setData() replaces the contents.
		 */
		@Override
		public void addListDataListener(ListDataListener l) {
			// listeners are not stored
		}

		public Object getElementAt(int index) {
			if (getData() == null || index < 0 || index >= getSize())
				return null;
			
			return items.get(index);
		}

		public int getSize() {
			if (getData() == null) 
				return 0;
			return getData().size();
		}

		@Override
		public void removeListDataListener(ListDataListener l) {
			// listeners are not stored
		}
	}
	
	/**
	 * Объект, несущий необходимую для построения GUI информацию, кроме самого
	 * генератора.
	 */
	public static class GUIPacket {

		public ResourceBundle bundle = null;
		public String parentName = "";
		public JComponent component = null;
		public LabFormView formView = null;
		
		// fields to be included into display
		private java.util.List<String> necessaryFieldNames = null;
		// fields to be hidden from display
		private java.util.List<String> notNecessaryFieldNames = null;
		// words should fields be hidden from display
		private java.util.List<String> notNecessaryKeyWords = null;
		
		/**
		 * These getters create their lists on first use and never return null.
		 */
		public final java.util.List<String> getNecessaryFieldNames() {
			if (necessaryFieldNames == null)
				necessaryFieldNames = new ArrayList<String>();
			
			return necessaryFieldNames;
		}

		public java.util.List<String> getNotNecessaryFieldNames() {
			if (notNecessaryFieldNames == null)
				notNecessaryFieldNames = new ArrayList<String>();
			
			return notNecessaryFieldNames;
		}

		public java.util.List<String> getNotNecessaryKeyWords() {
			if (notNecessaryKeyWords == null)
				notNecessaryKeyWords = new ArrayList<String>();
			
			return notNecessaryKeyWords;
		}

	}
	
	/**
	 * Объект, несущий необходимую для построения GUI информацию, кроме самого
	 * генератора.
	 */
	protected GUIPacket packet = null;
	
	private JPanel panel = null;
	private JComponent mainComponent = null;
	private LabFormCreator formCreator = null;
	private GridBagConstraints mainCon = null;
	private GridBagConstraints itemCon = null;
	private FieldModel fieldModel = null;
	protected boolean guiChanged = true;
	
	public ComboComponentFieldEditor() {
		super();
	}

	public ComboComponentFieldEditor(GUIPacket packet) {
		super();
		setGUIPacket(packet);
	}
	
	public ComboComponentFieldEditor(JComboBox comboBox) {
		super(comboBox);
	}

	public ComboComponentFieldEditor(JComboBox comboBox, GUIPacket packet) {
		super(comboBox);
		setGUIPacket(packet);
	}

	public ComboComponentFieldEditor(GUIPacket packet, LabFormCreator creator) {
		super();
		setGUIPacket(packet);
		setFormCreator(creator);
	}

	public ComboComponentFieldEditor(JComboBox comboBox, GUIPacket packet, LabFormCreator creator) {
		this(comboBox, packet);
		setFormCreator(creator);
	}

	/**
	 * Устанавливает формульку, которая сдержит в себе весь набор полей и,
	 * собсна говоря, отображается в клиентской части.
	 * 
	 * @param formCreator
	 */
	public void setFormCreator(LabFormCreator formCreator) {
		this.formCreator = formCreator;
	}

	/**
	 * Получение информации, нужной для построения дочерних компонентов.
	 * 
	 * @return созданный пакет, в который вносятся изменения.
	 */
	protected final GUIPacket getGUIPacket() {
		if (packet == null)
			packet = new GUIPacket();
		
		return packet;
	}

	/**
	 * Упаковывает новый пакет. Устанавливает частичную перезагрузку.
	 * 
	 * @param packet
	 *            большая посылка со всем необходимым.
	 */
	public final void setGUIPacket(GUIPacket packet) {
		// The next getFormCreator() call reapplies the form view strings and the field model from
		// this packet.
		this.packet = packet;
		
		// may be set again!
		guiChanged = true;
	}
	
	@Override
	public void setComboBox(JComboBox comboBox) {
		super.setComboBox(comboBox);
		// Every call registers this editor on the given combo box, and each action on it rebuilds
		// the item panel.
		getComboBox().addActionListener(this);
	}

	/**
	 * Создает формульку по требованию. В ней присутствуют все поля GUI,
	 * соответствующие по структуре таковой в модели данных.
	 * <p>
	 * Компонент не включен в клиентскую часть!
	 */
	public DataFormCreator getFormCreator() {
		// A creator passed to setFormCreator() is kept, and initFormCreator() runs only when none
		// was set.
		if (formCreator == null) {
			formCreator = initFormCreator();
		}
		
		if (guiChanged) {
			if (getGUIPacket().formView != null) {
				FieldsCreator fieldsCreator = formCreator.getFieldsCreator();
				
				// form view might have it's necessary field names set!
				// should be initiated before adding fields
				getGUIPacket().formView.initFieldsCreatorStrings(fieldsCreator);
				formCreator.setFieldModel(getFieldModel());
			}
			// The flag is cleared even without a form view, so a formView assigned to the packet
			// later gets its strings only after setGUIPacket().
			guiChanged = false;
		}

		// must be done each time. may be changed outside
		formCreator.setFormView(getGUIPacket().formView);
		
		return formCreator;
	}
	
	/**
	 * Initializes creator with simple delegate and fields view.
	 * Sometimes creater needs to be customized, for which the method is protected.
	 * 
	 * @return <code>DataFormCreator</code> object being initialized
	 */
	protected LabFormCreator initFormCreator() {
		return new LabFormCreator(new LabFormDelegate(), getGUIPacket().bundle);
	}
	
	public Component getComponent() {
		if (mainComponent == null)
			mainComponent = initComponent();
		
		return mainComponent;
	}

	/**
	 * Finds exception-handler and manages his answer.
	 */
	@Override
	public void fireFieldChanging() {
		try {
			// The listener receives the whole DataList as the new value. On a veto, the corrected
			// value is written back before the form is refreshed.
			if (notify)
				if(listener != null)
					listener.fieldChanging(getField(), ((ComboBoxDataModel)getComboBox().getModel()).getData(), null);
		}
	
		catch (FieldVetoException exc) {
			updateValue(exc.getCorrectValue());

			// correcting values in the form
			doAfterCorrection();
		}
	}

	@Override
	public Object getEditorValue() {
		return getComboBoxModel().getSelectedValue();
	}
	
	public ComboBoxDataModel getComboBoxModel() {
		return (ComboBoxDataModel) getComboBox().getModel();
	}
	
	protected JComponent initComponent() {
		JPanel component = new JPanel(new GridBagLayout());
		// The combo box goes in row 0 and the form of the selected set in row 1. Both stretch
		// horizontally.
		component.add(super.getComponent(), getComboBoxConstraints());
		component.add(getItemPanel(), getItemConstraints());
		initItemPanel();
		return component;
	}
	
	protected void initItemPanel() {
		// A selected set is required, because for an empty list getEditorValue() is null and the
		// name lookup below dereferences it. For the casts to hold, the data must be
		// MutableComparableData and the creator a ComplicatedNamedFormCreator.
		MutableComparableData data = (MutableComparableData)getEditorValue();
		getFormCreator().setModelData(data);
		
		((DataFieldModel)getFormCreator().getFieldModel()).
			setData(new DefaultDataWrapper(data));
		// This is built as parentName.title, the shape of prefix that getCorrectedField() removes.
		String parentName = getGUIPacket().parentName + "." + getComboBoxModel().getSelectedValue().getString(ComboBoxDataModel.NAME);
	
		((ComplicatedNamedFormCreator) getFormCreator()).setModelData(data, parentName);
		getFormCreator().initView();
		
		// swith view
		getItemPanel().removeAll();
		getItemPanel().add(getFormCreator().getComponent(), BorderLayout.CENTER);
	}

	
    /**
     * Constraints are created once, and the same instance is returned on later calls.
     */
    protected GridBagConstraints getComboBoxConstraints() {
    	if (mainCon == null) {
    		mainCon = new GridBagConstraints();
    		mainCon.gridx = 0;
    		mainCon.gridy = 0;
    		mainCon.fill = GridBagConstraints.BOTH;
    		mainCon.weightx = 1.0;
    	}
    	
    	return mainCon;
    }

	protected GridBagConstraints getItemConstraints() {
    	if (itemCon == null) {
    		itemCon = new GridBagConstraints();
    		itemCon.gridx = 0;
    		itemCon.gridy = 1;
    		itemCon.fill = GridBagConstraints.BOTH;
    		itemCon.weightx = 1.0;
    	}
    	
    	return itemCon;
    }
	
	protected JPanel getItemPanel() {
		if (panel == null)
			panel = new JPanel(new BorderLayout());
		
		return panel;
	}
	
	/**
	 * Метод облегчает указание модели поля. Является гетером проинициализированной модели полей.
	 * 
	 * @return модель поля
	 */
	public final FieldModel getFieldModel() {
		if (fieldModel == null)
			fieldModel = initFieldModel();
		
		return fieldModel;
	}
	
	protected FieldModel initFieldModel() {
		return new ComboFieldModel(this);
	}

	/**
	 * Layout is refreshed on the form view if one is set, otherwise on the combo box's parent,
	 * which must exist by then.
	 */
	public void actionPerformed(ActionEvent e) {
		initItemPanel();

		if (getGUIPacket().formView != null) {
			getGUIPacket().formView.getComponent().validate();
			getGUIPacket().formView.getComponent().repaint();
		}
		else {
			getComboBox().getParent().validate();
			getComboBox().getParent().repaint();
		}
	}
	
	/**
	 * Убирает из имени поля префикс родительского имени и имени набора
	 * (всё до точки, следующей за родительским именем).
	 * 
	 * @param field
	 *            поле, ключа которого нужно скорректировать
	 * @return корректное поле
	 */
	public Field getCorrectedField(Field field) {
		// For parentName "lab" and name "lab.set1.alpha", the search starts at 4, finds the dot at
		// 8 and returns "alpha". If no dot follows, indexOf gives -1, index becomes 0 and the name
		// is kept whole.
		int index = getGUIPacket().parentName.length() + 1;
		index = field.getName().indexOf('.', index) + 1;
		return new Field(field.getName().substring(index), field.getType(), field.getRealEditor());
	}

}
