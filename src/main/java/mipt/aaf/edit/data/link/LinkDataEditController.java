package mipt.aaf.edit.data.link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import mipt.aaf.edit.ChangedPolicy;
import mipt.aaf.edit.data.DataEditController;
import mipt.aaf.edit.data.DataEditDelegate;
import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.DataSet;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

/**
 * This implementation of {@link mipt.aaf.edit.data.DataEditController} uses a LinksDelegate to give data edit capabilities
 * for data which can have links of various types to other <tt>Data</tt>.<br>
 * Links of each type are managed by a {@link LinkDataModel}.
 * Also this class allows to manage "internal" <i>DataSet</i> fields which may be edited simultaneously.
 * <br>Note that if link updating is not used, it also should be taken into account by LinksDelegate
 * for both initial data loading and following updating, same goes for "internal" <i>DataSet</i> fields.
 * <br>
 * @see mipt.aaf.edit.data.DataEditController
 * @see mipt.aaf.edit.data.DataEditDelegate
 * 
 * @see mipt.data.Data
 * @see DataContainer
 * 
 */
public class LinkDataEditController extends DataEditController implements ChildDataProcessor, LinkedDataProcessor
{
	private LinksDelegate linksDelegate;

	/**
	 * Starts true so that the first setData() always loads links and child lists.
	 */
	protected boolean shouldUpdateLinks = true;

	/** Maps link types to their LinkDataModels. */
	protected HashMap models = null;  // links of main data
	/**
	 * Stays null until initCurrentChildren() finds DataSet-valued fields, and is reset on each
	 * reload.
	 */
	protected String[] dataSetFields = null;	  // dependent data is wrapped into field values of DataSet class

	/**
	 * Default constructor ({@link #setLinksDelegate} should be called before operation).
	 */
	public LinkDataEditController()
	{
		super();
	}

	public LinkDataEditController(LinksDelegate linksDelegate)
	{
		super();
		setLinksDelegate(linksDelegate);
	}

	public LinkDataEditController(LinksDelegate linksDelegate, DataEditDelegate dataDelegate)
	{
		super(dataDelegate);
		setLinksDelegate(linksDelegate);
	}

	public LinkDataEditController(LinksDelegate linksDelegate, DataEditDelegate dataDelegate, ChangedPolicy changedPolicy)
	{
		super(dataDelegate, changedPolicy);
		setLinksDelegate(linksDelegate);
	}

	/**
	 * Returns LinksDelegate representing links of this Controller.
	 * @return the LinksDelegate
	 */
	public final LinksDelegate getLinksDelegate()
	{
		return linksDelegate;
	}

	public void setLinksDelegate(LinksDelegate linksDelegate)
	{
		this.linksDelegate = linksDelegate;
	}

	/**
	 * Returns LinkDataModel for the given link linkType of this Controller.
	 * <i>null<i/> is returned if no models have yet been set.
	 * @param linkType the given link type.
	 * @return the model with <i>linkType</i>
	 */
	public final LinkDataModel getModel(String linkType)
	{
		if (models == null) {
			return null;
		}
		return (LinkDataModel) models.get(linkType);
	}

	/**
	 * Sets the LinkDataModel with the given link linkType.
	 * If <i>models</i> is not still initialized, creates new HashMap and adds the model there.
	 *
	 * @param linkType the given link type.
	 * @param model the new model with  the given linkType.
	 */
	public void setModel(String linkType, LinkDataModel model)
	{
		// Created lazily, so getModel() returns null for every type until the first model is set.
		if (models == null) {
			models = new HashMap(4);
		}
		// The parent is set before registration; a model already registered for the same type is
		// replaced.
		model.setParent(this);
		models.put(linkType, model);
	}

	/**
	 * Inserts the specified linkData element at the specified position in the
	 * current list of some model.
	 * Shifts the element currently at that position (if any) and any subsequent
	 * elements to the right (adds one to their indices).
	 * Updates changed status automatically.
	 *
	 * @param index index at which the specified element is to be inserted
	 * @param linkData linkData element to be inserted
	 * @param model the given LinkDataModel
	 *
	 * @see #addData(int, NewData, DataSet, DataSet)
	 * @see mipt.data.DataList#add(int, Data).
	 */
	public final void addLinkData(int index, NewData linkData, LinkDataModel model)
	{
		addData(index, linkData, model.getCurrentLinks(), model.getDataLinks());
	}
	
	/**
	 * Appends the specified linkData element to the end of the current list of some model.
	 * Updates changed status automatically.
	 *
	 * @param linkData element to be appended to this list
	 * @param model the given LinkDataModel
	 *
	 * @see #addData(NewData, DataSet, DataSet)
	 * @see mipt.data.DataSet#add(Data).
	 */
	public final void addLinkData(NewData linkData, LinkDataModel model)
	{
		addData(linkData, model.getCurrentLinks(), model.getDataLinks());
	}


	/**
	 * Removes the linkData element at the specified position in the
	 * current list of the given model.
	 * Shifts any subsequent elements to the left (subtracts one from their indices).
	 * Updates changed status automatically.
	 *
	 * @param index the index of the element to be removed
	 * @param model the given LinkDataModel
	 *
	 * @see #removeData(int, DataSet, DataSet).
	 * @see mipt.data.DataList#removeData(int).
	 */
	public final void removeLinkData(int index, LinkDataModel model)
	{
		removeData(index, model.getCurrentLinks(), model.getDataLinks());
	}

	/**
	 * Removes the first occurrence in the current list of some model of the specified linkData element.
	 * If the list does not contain the element, it is unchanged.
	 * Updates changed status automatically.
	 *
	 * @param linkData the linkData element to be removed from the list, if present
	 * @param model the given LinkDataModel
	 *
	 * @see #removeData(Data, DataSet, DataSet).
	 * @see mipt.data.DataSet#remove(Data).
	 */
	public final void removeLinkData(Data linkData, LinkDataModel model)
	{
		removeData(linkData, model.getCurrentLinks(), model.getDataLinks());
	}

	/**
	 * Removes all of the elements from the current list of the
	 * model of the given link type.
	 * Updates changed status automatically.
	 *
	 * @param linkField the link type of the model to be cleared.
	 */
	public void removeAllLinks(String linkField)
	{
		// A link type without a model fails here with a NullPointerException.
		LinkDataModel model = getModel(linkField); // assert != null
		DataSet currentLinks = model.getCurrentLinks();
		currentLinks.clear();
		// Clearing an empty list still rechecks the changed status against the data links.
		checkChanged(currentLinks, model.getDataLinks());
	}

	/**
	 * Sets the value of the specified linkData's field.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param linkData the linkData
	 * @param value the value to set
	 * @param field the name of the field to set
	 * @param model the given LinkDataModel
	 * @return <tt>true<tt/> if the value has actually been set.
	 *
	 * @see #checkChangedLink(int, MutableComparableData, String, LinkDataModel)
	 * @see mipt.data.MutableComparableData#set(Object, String).
	 */
	public final boolean setLinkField(MutableComparableData linkData, Object value, String field,
		LinkDataModel model)
	{
		return setLinkField(-1, linkData, value, field, model);
	}

	/**
	 * Sets the value of the specified field of the <i>index<i/>'ed {@link mipt.data.MutableComparableData} linkData in model.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the index of the linkData.
	 * @param field the name of the field to set.
	 * @param value the value to set.
	 * @param model the given LinkDataModel.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see #checkChangedLink(int, MutableComparableData, String, LinkDataModel)
	 * @see mipt.data.MutableComparableData#set(Object, String).
	 */
	public final boolean setLinkField(int index, Object value, String field, LinkDataModel model)
	{
		// A null link from the model makes the overload below return false without setting
		// anything.
		return setLinkField(index, model.getCurrentLink(index), value, field, model);
	}

	/**
	 * Sets the value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the linkData index (for optimization) or
	 *			-1 for undefined value.
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @param model the given LinkDataModel
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see #checkChangedLink(int, MutableComparableData, String, LinkDataModel)
	 * @see mipt.data.MutableComparableData#set(Object, String).
	 */
	public final boolean setLinkField(int index, MutableComparableData linkData, Object value,
		String field, LinkDataModel model)
	{
		if (linkData == null) {
			return false;
		}

		// Comparing before setting means an equal value neither changes the data nor triggers a
		// status check.
		Object oldValue = linkData.get(field);
		if (linkData.isFieldEqual(value, oldValue)) {
			return false;
		}
		// A set() that returns false leaves the status untouched and reports false.
		if (linkData.set(value, field) == false) {
			return false;
		}

		// An index of -1 is passed through; checkChanged() then finds the position by lookup.
		checkChangedLink(index, linkData, field, model);
		return true;
	}

	/**
	 * Sets the given boolean value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setBoolean(boolean, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkBoolean(MutableComparableData linkData, boolean value,
		String field, LinkDataModel model)
	{
		return setLinkBoolean(-1, linkData, value, field, model);
	}

	/**
	 * Sets the given boolean value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setBoolean(boolean, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkBoolean(int index, boolean value, String field,
		LinkDataModel model)
	{
		return setLinkBoolean(index, model.getCurrentLink(index), value, field, model);
	}

	/**
	 * Sets the given boolean value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setBoolean(boolean, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkBoolean(int index, MutableComparableData linkData, boolean value,
		String field, LinkDataModel model)
	{
		if (linkData == null) {
			return false;
		}
		if (linkData.getBoolean(field) == value) {
			return false;
		}
		if (linkData.setBoolean(value, field) == false) {
			return false;
		}

		checkChangedLink(index, linkData, field, model);
		return true;
	}

	/**
	 * Sets the given double value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setDouble(double, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkDouble(MutableComparableData linkData, double value,
		String field, LinkDataModel model)
	{
		return setLinkDouble(-1, linkData, value, field, model);
	}

	/**
	 * Sets the given double value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setDouble(double, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkDouble(int index, double value, String field, LinkDataModel model)
	{
		return setLinkDouble(index, model.getCurrentLink(index), value, field, model);
	}

	/**
	 * Sets the given double value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setDouble(double, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkDouble(int index, MutableComparableData linkData, double value,
		String field, LinkDataModel model)
	{
		if (linkData == null) {
			return false;
		}
		// == treats NaN as different from itself, so a NaN value always reaches setDouble().
		if (linkData.getDouble(field) == value) {
			return false;
		}
		if (linkData.setDouble(value, field) == false) {
			return false;
		}

		checkChangedLink(index, linkData, field, model);
		return true;
	}

	/**
	 * Sets the given int value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setInt(int, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkInt(MutableComparableData linkData, int value,
		String field,  LinkDataModel model)
	{
		return setLinkInt(-1, linkData, value, field, model);
	}

	/**
	 * Sets the given int value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setInt(int, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkInt(int index, int value, String field, LinkDataModel model)
	{
		return setLinkInt(index, model.getCurrentLink(index), value, field, model);
	}

	/**
	 * Sets the given int value of the specified field of the linkData.
	 * Updates <i>current link<i/>'s changed status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param model the given LinkDataModel
	 * @see mipt.data.MutableComparableData#setInt(int, String).
	 * @see #setLinkField(int, MutableComparableData, Object, String, LinkDataModel)
	 */
	public final boolean setLinkInt(int index, MutableComparableData linkData, int value,
		String field, LinkDataModel model)
	{
		if (linkData == null) {
			return false;
		}
		if (linkData.getInt(field) == value) {
			return false;
		}
		if (linkData.setInt(value, field) == false) {
			return false;
		}

		checkChangedLink(index, linkData, field, model);
		return true;
	}

// value processors

	/**
	 * Calls {@link #checkChanged(int, Data, String, DataSet, DataSet)} for the lists of the given model.
	 * Default implementation directly calls the above method.
	 * @param index the index in the list
	 * @param linkData the linkData with set value.
	 * @param field the field name.
	 * @param model the given LinkDataModel
	 */
	public void checkChangedLink(int index, MutableComparableData linkData,
		String field, LinkDataModel model)
	{
		checkChanged(index, linkData, field, model.getCurrentLinks(), model.getDataLinks());
	}

	/**
	 * Initializes current links of the models of all link types.
	 * Called from {@link #setData(DataWrapper)} when links should be updated.
	 */
	protected void initCurrentLinks()
	{
		// Every link type reported by the delegate must have a model, or this loop fails.
		String[] linkTypes = linksDelegate.getLinkTypes(); // assert != null
		for (int i = 0; i < linkTypes.length; i++) {
			getModel(linkTypes[i]).initCurrentLinks(); // assert != null
		}
	}

	/**
	 * Resets data links of all LinkDataModels of this Controller from the given data.
	 * Called from {@link #setData(DataWrapper)} when links should be updated.
	 */
	protected void initDataLinks(DataWrapper data)
	{
		String[] linkTypes = linksDelegate.getLinkTypes(); // assert != null
		for (int i = 0; i < linkTypes.length; i++) {
			LinkDataModel model = getModel(linkTypes[i]); // assert != null
			// The list built by the model is stored back into the same model as its data links.
			model.setDataLinks(model.initDataLinks(linkTypes[i], data));
		}
	}

	// ChildDataProcessor implementation

	public final MutableComparableData getCurrentChild(String dataSetField, int index)
	{
		// Relies on the child list being a DataList, which initCurrentChildren() guarantees after
		// setData(); each child must be a MutableComparableData.
		return (MutableComparableData)((DataList)current.getDataSet(dataSetField)).getData(index);
	}

	public final DataSet getCurrentChildren(String dataSetField)
	{
		return current.getDataSet(dataSetField);
	}

	public final int indexOfChild(String dataSetField, Data current)
	{
		return ((DataList)getCurrentChildren(dataSetField)).indexOf(current);
	}

	public final NewData createAndAddChild(String dataSetField, Data selectedData, int selectedIndex)
	{
		// The element type comes from the delegate for this field, and the edited list is compared
		// against the data's original DataSet.
		return createAndAddData(getLinksDelegate().getTypeOfDataSetField(dataSetField),
							current.getDataSet(dataSetField), data.getDataSet(dataSetField),
							selectedData, selectedIndex, null);
	}

	/**
	 * Inserts the specified linkData element at the specified position in the
	 * current list of some dataSetField.
	 * Shifts the element currently at that position (if any) and any subsequent
	 * elements to the right (adds one to their indices).
	 * Updates changed status automatically.
	 *
	 * @param index index at which the specified element is to be inserted
	 * @param linkData linkData element to be inserted
	 * @param dataSetField the type of the fields list to be edited.
	 *
	 * @see #addData(int, NewData, DataSet, DataSet)
	 * @see mipt.data.DataList#add(int, Data).
	 */
	public void addChildData(int index, NewData linkData, String dataSetField)
	{
		addData(index, linkData, current.getDataSet(dataSetField), data.getDataSet(dataSetField));
	}

	/**
	 * Appends the specified linkData element to the end of the current list of some dataSetField.
	 * Updates changed status automatically.
	 *
	 * @param linkData element to be appended to this list
	 * @param dataSetField the type of the fields list to be edited.
	 *
	 * @see #addData(NewData, DataSet, DataSet)
	 * @see mipt.data.DataSet#add(Data).
	 */
	public void addChildData(NewData linkData, String dataSetField)
	{
		addData(linkData, current.getDataSet(dataSetField), data.getDataSet(dataSetField));
	}

	/**
	 * Removes the linkData element at the specified position in the
	 * current list of some dataSetField.
	 * Shifts any subsequent elements to the left (subtracts one from their indices).
	 * Updates changed status automatically.
	 *
	 * @param index the index of the element to be removed
	 * @param dataSetField the type of the fields list to be edited.
	 *
	 * @see #removeData(int, DataSet, DataSet).
	 * @see mipt.data.DataList#removeData(int).
	 */
	public void removeChildData(int index, String dataSetField)
	{
		removeData(index, current.getDataSet(dataSetField), data.getDataSet(dataSetField));
	}

	/**
	 * Removes the first occurrence in the current list of some dataSetField of the specified linkData element.
	 * If the list does not contain the element, it is unchanged.
	 * Updates changed status automatically.
	 *
	 * @param linkData the linkData element to be removed from the list, if present
	 * @param childrenField the type of the fields list to be edited.
	 *
	 * @see #removeData(Data, DataSet, DataSet).
	 * @see mipt.data.DataSet#remove(Data).
	 */
	public void removeChildData(Data linkData, String childrenField)
	{
		removeData(linkData, current.getDataSet(childrenField), data.getDataSet(childrenField));
	}

	/**
	 * Removes all of the elements from the current list of the
	 * given DataSet field.
	 * Updates changed status automatically.
	 *
	 * @param childrenField the DataSet field to be cleared.
	 */
	public void removeAllChildren(String childrenField)
	{
		DataSet currentLinks = current.getDataSet(childrenField);
		currentLinks.clear();
		checkChanged(currentLinks, data.getDataSet(childrenField));
	}

	/**
	 * Sets the value of the specified field of the index'ed child.
	 * Updates change status automatically.
	 *
	 * @param index the index of the linkData.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see #checkChangedChild(int, MutableComparableData, String, String)
	 * @see mipt.data.MutableComparableData#set(Object, String).
	 */
	public final boolean setChildField(int index, String dataSetField, Object value, String field)
	{
		return setChildField(index, getCurrentChild(dataSetField, index), dataSetField,
			value, field);
	}

	/**
	 * Sets the value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param linkData the linkData which contains the field.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see #checkChangedChild(int, MutableComparableData, String, String)
	 * @see mipt.data.MutableComparableData#set(Object, String).
	 */
	public final boolean setChildField(MutableComparableData linkData, String dataSetField,
		Object value, String field)
	{
		return setChildField(-1, linkData, dataSetField, value, field);
	}

	/**
	 * Sets the value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param linkData the linkData which contains the field.
	 * @see #checkChangedChild(int, MutableComparableData, String, String)
	 * @see mipt.data.MutableComparableData#set(Object, String).
	 */
	public final boolean setChildField(int index, MutableComparableData linkData,
		String dataSetField, Object value, String field)
	{
		if (linkData == null) {
			return false;
		}

		Object oldValue = linkData.get(field);
		if (linkData.isFieldEqual(value, oldValue)) {
			return false;
		}
		if (linkData.set(value, field) == false) {
			return false;
		}

		checkChangedChild(index, linkData, field, dataSetField);
		return true;
	}

	/**
	 * Sets the given boolean value of the specified field of the index'ed child.
	 * Updates change status automatically.
	 *
	 * @param index the index of the linkData.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see mipt.data.MutableComparableData#setBoolean(boolean, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildBoolean(int index, String dataSetField, boolean value, String field)
	{
		return setChildBoolean(index, getCurrentChild(dataSetField, index), dataSetField,
			value, field);
	}

	/**
	 * Sets the given boolean value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param linkData the linkData which contains the field.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see mipt.data.MutableComparableData#setBoolean(boolean, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildBoolean(MutableComparableData linkData, String dataSetField,
		boolean value, String field)
	{
		return setChildBoolean(-1, linkData, dataSetField, value, field);
	}

	/**
	 * Sets the given boolean value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param linkData the linkData which contains the field.
	 * @see mipt.data.MutableComparableData#setBoolean(boolean, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildBoolean(int index, MutableComparableData linkData,
		String dataSetField, boolean value, String field)
	{
		if (linkData == null) {
			return false;
		}
		if (linkData.getBoolean(field) == value) {
			return false;
		}
		if (linkData.setBoolean(value, field) == false) {
			return false;
		}

		checkChangedChild(index, linkData, field, dataSetField);
		return true;
	}

	/**
	 * Sets the given double value of the specified field of the index'ed child.
	 * Updates change status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param value the value to set.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see mipt.data.MutableComparableData#setDouble(double, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildDouble(int index, String dataSetField, double value, String field)
	{
		return setChildDouble(index, getCurrentChild(dataSetField, index), dataSetField,
			value, field);
	}

	/**
	 * Sets the given double value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see mipt.data.MutableComparableData#setDouble(double, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildDouble(MutableComparableData linkData, String dataSetField,
		double value, String field)
	{
		return setChildDouble(-1, linkData, dataSetField, value, field);
	}

	/**
	 * Sets the given double value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param linkData the linkData which contains the field.
	 * @see mipt.data.MutableComparableData#setDouble(double, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildDouble(int index, MutableComparableData linkData,
		String dataSetField, double value, String field)
	{
		if (linkData == null) {
			return false;
		}
		// == treats NaN as different from itself, so a NaN value always reaches setDouble().
		if (linkData.getDouble(field) == value) {
			return false;
		}
		if (linkData.setDouble(value, field) == false) {
			return false;
		}

		checkChangedChild(index, linkData, field, dataSetField);
		return true;
	}

	/**
	 * Sets the given int value of the specified field of the index'ed child.
	 * Updates change status automatically.
	 *
	 * @param index the index of the linkData.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see mipt.data.MutableComparableData#setInt(int, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildInt(int index, String dataSetField, int value, String field)
	{
		return setChildInt(index, getCurrentChild(dataSetField, index), dataSetField,
			value, field);
	}

	/**
	 * Sets the given int value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param linkData the linkData which contains the field.
	 * @param value the value to set.
	 * @param dataSetField the type of the fields list to be edited.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @see mipt.data.MutableComparableData#setInt(int, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildInt(MutableComparableData linkData, String dataSetField,
		int value, String field)
	{
		return setChildInt(-1, linkData, dataSetField, value, field);
	}

	/**
	 * Sets the given int value of the specified field of the linkData.
	 * Updates change status automatically.
	 *
	 * @param index the linkData index (for optimization).
	 * @param dataSetField the type of the fields list to be edited.
	 * @param value the value to set.
	 * @param field the name of the field to set.
	 * @return <tt>true<tt/> if and only if the object has really been set.
	 *
	 * @param linkData the linkData which contains the field.
	 * @see mipt.data.MutableComparableData#setInt(int, String).
	 * @see #setChildField(int, MutableComparableData, String, Object, String)
	 */
	public final boolean setChildInt(int index, MutableComparableData linkData,
		String dataSetField, int value, String field)
	{
		if (linkData == null) {
			return false;
		}
		if (linkData.getInt(field) == value) {
			return false;
		}
		if (linkData.setInt(value, field) == false) {
			return false;
		}

		checkChangedChild(index, linkData, field, dataSetField);
		return true;
	}

// value processors

	/**
	 * Copies every DataSet field of this Controller's data into the current data
	 * as a list of DataContainers and remembers the names of these fields.
	 */
	protected void initCurrentChildren()
	{
		// Reset first so that names from earlier data are not kept when the new data has no
		// DataSet fields.
		dataSetFields = null;
		if (!hasDataSetFields()) {
			return;
		}

		String[] fieldNames = data.getFieldNames();

		ArrayList names = new ArrayList(3);
		String dataSetField;

		DataSet dataSet;
		int n;
		DataSet.Iterator it;
		DataContents[] currents;
		Object currentData;

		for (int i = 0; i < fieldNames.length; i++) {
			dataSetField = fieldNames[i];
			Object object = data.get(dataSetField);
			// Only fields whose value is a DataSet are treated as children; all other fields are
			// skipped.
			if (!(object instanceof DataSet)) {
				continue;
			}
			names.add(fieldNames[i]);

			dataSet = (DataSet)object;
			n = dataSet.size();
			// The array is sized from size(), so the iterator is expected to yield exactly that
			// many elements.
			currents = new DataContents[n];

			int j = 0;
			it = dataSet.dataIterator();
			while (it.hasNext()) {
				currentData = it.next();
				// Elements that already are DataContainers are put in as they are; any other
				// element must be a DataWrapper or the cast fails.
				currents[j++] = currentData instanceof DataContainer? (DataContainer)currentData : new DataContainer((DataWrapper)currentData);
			}

			// current receives a new list while data keeps its own DataSet, so adding or removing
			// children changes only current and the two lists stay comparable.
			current.set(new mipt.data.impl.DataList(currents), dataSetField);
		}

		// Only the names of DataSet-valued fields are remembered; isChangedSpecific() and
		// createAndAddData() rely on this list.
		dataSetFields = new String[ names.size() ];
		names.toArray(dataSetFields);
	}

	/**
	 * Checks whether the child is changed based on the given DataSet field and index
	 * by calling {@link #checkChanged(int, Data, String, DataSet, DataSet)}.
	 *
	 * @param index the linkData index.
	 * @param linkData the linkData with set value.
	 * @param field the field name.
	 * @param dataSetField the type of the fields list to be edited.
	 */
	public void checkChangedChild(int index, MutableComparableData linkData, String field, String dataSetField)
	{
		checkChanged(index, linkData, field, current.getDataSet(dataSetField),
				data.getDataSet(dataSetField));
	}

// value processors

	/**
	 * Convenience method. Checks the delegate's type of DataSet fields for null (means no internal fields).
	 * @return <tt>true</tt> if the delegate defines a type for DataSet fields.
	 */
	public boolean hasDataSetFields()
	{
		if (linksDelegate.getTypeOfDataSetField("") != null) {
			return true;
		}
		return false;
	}

	/**
	 * Creates a new <i>NewData</i> and adds it to the current list.
	 * If <i>dataType</i> is <tt>null</tt>, it is taken from <i>selectedData</i>, then from the first
	 * element of <i>currentSet</i>, then from the first element of <i>dataSet</i>; if both lists are empty,
	 * the link type or DataSet field whose current list is <i>currentSet</i> is used.
	 * If there is no possibility to detect <i>dataType</i> an IllegalStateException is thrown.
	 *
	 * @param dataType type representing wanted data. May be <tt>null</tt>.
	 * @param newDataIndex a variable for output of the index of the added data. May be <tt>null</tt>.
	 *
	 * @return the added <i>NewData</i> or <tt>null</tt> if the delegate could not create it.
	 *
	 * @throws IllegalStateException if <tt>dataType</tt> can not be detected.
	 */
	public NewData createAndAddData(String dataType, DataSet currentSet, DataSet dataSet,
				Data selectedData, int selectedIndex, int[] newDataIndex)
	{
		// Type fallback order: selectedData, then the first element of currentSet, then the first
		// element of dataSet, and only when both lists are empty the name of the link type or
		// DataSet field that owns currentSet.
		if (dataType == null) {
			if (selectedData != null) {
				dataType = selectedData.getType();
			} else if (!currentSet.isEmpty()) {
				dataType = ((DataList)currentSet).getData(0).getType();
			} else if (dataSet.isEmpty()) {
				String[] linkTypes = getLinksDelegate().getLinkTypes();
				for (int i = 0; i < linkTypes.length; i++) {
					// Lists are matched by identity, not equality, so currentSet must be the very
					// instance returned by a model or by the current data. A link type without a
					// model fails here with a NullPointerException.
					if (getCurrentLinks(linkTypes[i]) == currentSet) {
						dataType = linkTypes[i];
						break;
					}
				}
				// DataSet fields are searched only when no link type matched; the field name
				// itself then becomes the data type.
				if (dataType == null && dataSetFields != null) {
					for (int i = 0; i < dataSetFields.length; i++) {
						if (current.getDataSet(dataSetFields[i]) == currentSet) {
							dataType = dataSetFields[i];
							break;
						}
					}
				}
			} else {
				dataType = ((DataList)dataSet).getData(0).getType();
			}
		}
		if (dataType == null) {
			throw new IllegalStateException("Arguments of LinkDataEditController.createAndAddData() " +
					"should conform to editor's DataSet fields");
		}

		// This local variable hides the data field for the rest of the method.
		NewData data = getLinksDelegate().createNewData(dataType, currentSet, selectedData, selectedIndex);
		// When the delegate creates nothing, no list is touched and newDataIndex is not written.
		if (data == null) {
			return null;
		}

		int index = getAddPosition(data, selectedData, selectedIndex);
		// The size is read before appending, so it equals the new element's position: a list of 3
		// elements puts it at index 3.
		if (index < 0) {
			index = currentSet.size();
			addData(data, currentSet, dataSet);
		} else {
			addData(index, data, currentSet, dataSet);
		}

		// newDataIndex is an output holder; only its first slot is written.
		if (newDataIndex != null) {
			newDataIndex[0] = index;
		}
		return data;
	}

	/**
	 * Decides where to add the <i>newData</i> in the current list.
	 * By default the selectedIndex is returned; a negative result means appending to the end.
	 *
	 * @param newData the data which will be inserted.
	 * @param selectedData the currently selected data.
	 * @param selectedIndex the index of the <i>selectedData<i/>.
	 * @return the proper index for <i>newData<i/>.
	 */
	public int getAddPosition(NewData newData, Data selectedData, int selectedIndex)
	{
		// A negative result appends. Returning selectedIndex inserts before the selected element,
		// which is shifted right.
		return selectedIndex;
	}

	/**
	 * Inserts the specified <i>NewData</i> at the specified position in the current list.
	 * Shifts the element currently at that position (if any) and any subsequent
	 * elements to the right (adds one to their indices).
	 * Updates change status of this Editor.
	 *
	 * @param index the position to insert at.
	 * @param data the <i>NewData</i> to insert.
	 * @param currentSet the <i>DataSet</i> to insert the <i>NewData</i> to.
	 * @param dataSet <i>DataSet</i> with values for comparison.
	 *
	 * @see #addData(NewData, DataSet, DataSet).
	 */
	protected final void addData(int index, NewData data, DataSet currentSet, DataSet dataSet)
	{
		((DataList)currentSet).add(index, data);
		// currentSet must be a DataList for indexed insertion, or the cast above fails.
		checkChanged(currentSet, dataSet);
	}

	/**
	 * Appends the specified <i>NewData</i> to the end of the current list.
	 * Updates change status of this Editor.
	 *
	 * @param data the <i>NewData</i> to append.
	 * @param currentSet the <i>DataSet</i> to append the <i>NewData</i> to.
	 * @param dataSet <i>DataSet</i> with values for comparison.
	 *
	 * @see #addData(int, NewData, DataSet, DataSet).
	 */
	protected final void addData(NewData data, DataSet currentSet, DataSet dataSet)
	{
		currentSet.add(data);
		checkChanged(currentSet, dataSet);
	}

	/**
	 * Removes the data at the specified position in the current list.
	 * Shifts any subsequent elements to the left (subtracts one from their indices).
	 * Updates change status of this Editor.
	 *
	 * @param index the index of the data to be removed.
	 * @param currentSet the <i>DataSet</i> to remove the data from.
	 * @param dataSet <i>DataSet</i> with values for comparison.
	 *
	 * @see #removeData(Data, DataSet, DataSet).
	 */
	protected final void removeData(int index, DataSet currentSet, DataSet dataSet)
	{
		// A null result from removeData() skips the status check.
		if (((DataList)currentSet).removeData(index) == null) {
			return;
		}

		checkChanged(currentSet, dataSet);
	}

	/**
	 * Removes the first occurrence of the specified data from the current list.
	 * If the list does not contain the element, it is unchanged.
	 * Otherwise updates change status of this Editor.
	 *
	 * @param data the data to be removed.
	 * @param currentSet the <i>DataSet</i> to remove the data from.
	 * @param dataSet <i>DataSet</i> with values for comparison.
	 *
	 * @see #removeData(int, DataSet, DataSet).
	 */
	protected final void removeData(Data data, DataSet currentSet, DataSet dataSet)
	{
		// When nothing was removed, the changed status is not rechecked.
		if (currentSet.remove(data) == false) {
			return;
		}

		checkChanged(currentSet, dataSet);
	};

	/**
	 * Checks whether this field is changed based on the given lists and index.
	 * If both lists are of {@link mipt.data.DataList} type, the <i>field</i> of <i>currentData</i>
	 * is compared with the same field of the element with the same <i>index</i> in <i>dataSet</i>
	 * (if <i>index</i> is negative it is looked up in <i>currentSet</i>).
	 * Otherwise calls {@link #checkChanged(DataSet, DataSet)} directly.
	 * If the editor is already modified, only <tt>checkChanged()</tt> is called.
	 *
	 * @param index the index of target data or -1.
	 * @param currentData the edited data.
	 * @param field the field used for comparison.
	 * @param currentSet the current <i>DataSet</i>.
	 * @param dataSet <i>DataSet</i> with values for comparison.
	 *
	 * @see #checkChanged(DataSet, DataSet)
	 */
	protected void checkChanged(int index, Data currentData, String field,
		DataSet currentSet, DataSet dataSet)
	{
		// Once the editor is marked changed, comparing one field cannot show whether it is still
		// changed as a whole, so the no-argument checkChanged() is used instead.
		if (isChanged() == true) {
			checkChanged();
		} else if ((currentSet instanceof DataList) && (dataSet instanceof DataList)) {
			// A negative index means the caller did not know the position, so it is looked up in
			// the current list; if the data is not found there, the changed status is left as it
			// is.
			if (index < 0) {
				index = ((DataList)currentSet).indexOf(currentData);
			}
			if (index < 0) {
				return;
			}

			// An index past the end of dataSet means the element has no original counterpart, so
			// the editor is marked changed. For example, an original list of 2 elements and index
			// 2 give child == null and changed == true.
			Data child = null;
			if (index < dataSet.size()) {
				child = ((DataList)dataSet).getData(index);
			}

			setChanged(child == null? true : !child.isFieldEqual(child.get(field), currentData.get(field)));
		} else {
			checkChanged(currentSet, dataSet);
		}
	}

	/**
	 * Assesses whether the current list is changed in comparison with the given <i>dataSet</i>.
	 * If the editor is already modified, only <tt>checkChanged()</tt> is called.
	 *
	 * @param currentSet the current <i>DataSet</i>.
	 * @param dataSet <i>DataSet</i> with values for comparison.
	 *
	 * @see #setChanged(boolean).
	 */
	public void checkChanged(DataSet currentSet, DataSet dataSet)
	{
		if (isChanged() == true) {
			checkChanged();
		} else {
			// The original list is the receiver of equals(), so dataSet must not be null here.
			setChanged(dataSet.equals(currentSet) == false);
		}
	}

// publishing updated value

	/**
	 * @return <tt>false</tt> if links need not be updated:
	 * this occurs when the same data instance is set again and
	 * {@link #shouldUpdateLinks} is <tt>false</tt>.
	 */
	public boolean shouldUpdateLinks(DataWrapper oldData, DataWrapper newData)
	{
		// A different instance always reloads links; the same instance reloads only while the flag
		// is still true.
		if ((oldData == newData) && (shouldUpdateLinks == false)) {
			return false;
		}
		return true;
	}

	public boolean isChangedSpecific()
	{
		// Any model whose data links differ from its current links is enough; iteration order over
		// the map is unspecified.
		if (models != null) {
			Iterator iter = models.values().iterator();
			while (iter.hasNext()) {
				LinkDataModel model = (LinkDataModel)iter.next();
				if (model.getDataLinks().equals(model.getCurrentLinks()) == false) {
					return true;
				}
			}
		}
		// Without remembered DataSet fields only the links decide.
		if (dataSetFields == null) {
			return false;
		}
		for (int i = 0; i < dataSetFields.length; i++) {
			// The data's field value is the receiver of equals(), so data must hold a non-null
			// value in each remembered field.
			if (data.get(dataSetFields[i]).equals(current.get(dataSetFields[i])) == false) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets types of links of data.
	 * @return String array of types.
	 */
	public final String[] getLinkTypes()
	{
		return linksDelegate.getLinkTypes();
	}

	/**
	 * Gets data type of the given DataSet field.
	 * @return the type of the field's elements.
	 */
	public final String getTypeOfDataSetField(String type)
	{
		return linksDelegate.getTypeOfDataSetField(type);
	}

	public boolean setData(DataWrapper newData)
	{
		// Captured before super.setData() replaces the data field, so that
		// shouldUpdateLinks(oldData, newData) can tell a re-set of the same instance from a new
		// one.
		DataWrapper oldData = data;
		if (super.setData(newData) == false) {
			return false;
		}
		// With null data the models and child lists keep their previous contents, and
		// shouldUpdateLinks is not cleared on this path.
		if (newData == null) {
			return true;
		}

		// Order matters: every model gets its data links before updateLinksView() runs and before
		// its current links are initialized; the DataSet child lists are rebuilt in between.
		if (shouldUpdateLinks(oldData, newData)) {
			initDataLinks(newData);
			linksDelegate.updateLinksView();
			initCurrentChildren();
			initCurrentLinks();
		}

		// Cleared after every successful non-null set, so setting the same instance again skips
		// link reloading unless setShouldUpdateAny() has found link or child changes and turned
		// the flag back on.
		shouldUpdateLinks = false;
		return true;
	}

// Notification operations

	/**
	 * Also sets {@link #shouldUpdateLinks} to <tt>false</tt> to notify the beginning of the
	 * period of incomplete visual data state (e.g. when data editing involves an external data loading).
	 */
	protected void setShouldNotUpdateAny()
	{
		super.setShouldNotUpdateAny();
		shouldUpdateLinks = false;
	}

	/**
	 * Sets {@link #shouldUpdateLinks} to <tt>true</tt>
	 * if links or DataSet fields are changed.
	 * For explanation read {@link #setShouldNotUpdateAny()}.
	 */
	protected void setShouldUpdateAny()
	{
		super.setShouldUpdateAny();
		// This only ever raises the flag; lowering it is left to setData() and
		// setShouldNotUpdateAny().
		if (isChangedSpecific()) {
			shouldUpdateLinks = true;
		}
	}

// DataEditDelegate extension

	/**
	 * Creates data of the given link type by means of the corresponding model.
	 */
	public DataWrapper createData(String linkType, MutableComparableData linkData)
	{
		// The model is chosen by link type; a type without a model fails with a
		// NullPointerException.
		return getModel(linkType).createData(linkType, linkData);
	}

	/**
	 * Deletes data by means of the model of its type.
	 */
	public boolean deleteData(DataWrapper linkData)
	{
		// The model is chosen by the data's own type, which must therefore equal a registered link
		// type.
		return getModel(linkData.getType()).deleteData(linkData);
	}

// Accessor methods

	/**
	 * Gets current editor list of linkDatas of the given type.
	 * @see #setModel(String, LinkDataModel)
	 */
	public final DataSet getCurrentLinks(String linkType)
	{
		return getModel(linkType).getCurrentLinks();
	}

	/**
	 * Gets the index'ed element in the current editor list of the given linkType.
	 * Fails if no models have been set.
	 * @see #setModel(String, LinkDataModel)
	 */
	public final MutableComparableData getCurrentLink(String linkType, int index)
	{
		return getModel(linkType).getCurrentLink(index);
	}

	/**
	 * Gets data links of the given type.
	 * These links are constant in contrast to current ones, which are
	 * changed after each user activity.
	 * Fails if no models have been set.
	 * @see #setModel(String, LinkDataModel)
	 */
	public final DataSet getDataLinks(String linkType)
	{
		return getModel(linkType).getDataLinks();
	}

	/**
	 * Gets the index'ed data link of the given type.
	 * This link is constant in contrast to current ones, which are
	 * changed after each user activity.
	 * Fails if no models have been set.
	 * @see #setModel(String, LinkDataModel)
	 */
	public final DataWrapper getDataLink(String linkType, int index)
	{
		return getModel(linkType).getDataLink(index);
	}
}
