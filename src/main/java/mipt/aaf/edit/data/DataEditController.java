/*
 * Controls the editing of one DataWrapper. It keeps the original and a working copy, writes field
 * edits from the view into the copy, and tracks through a ChangedPolicy whether the copy differs.
 * setData first gives pending changes a chance to be applied, then loads the new data, tells the
 * delegate to redraw and makes a fresh copy. Each field setter writes the copy and rechecks the
 * changed flag, and editorChanging hands the copy to the listener to be applied. shouldUpdateData
 * decides whether setting the same wrapper again reloads it.
 */
package mipt.aaf.edit.data;

import mipt.aaf.edit.ChangedPolicy;
import mipt.aaf.edit.form.Field;
import mipt.aaf.edit.form.FieldModel;
import mipt.aaf.edit.form.FieldVetoException;
import mipt.data.DataWrapper;
import mipt.data.MutableData;

public class DataEditController extends AbstractDataEditor implements MutableData, FieldModel
{
  protected DataEditDelegate delegate;
  protected ChangedPolicy changed;
  
  /**
   * When true, setData with the same wrapper still reloads it; it is cleared after each load and
   * after changes are applied.
   */
  protected boolean shouldUpdateData = true;
  /**
   * When true, saveChanges applies pending changes without asking the ChangedPolicy.
   */
  protected boolean confirmChanges = true;
  
  public DataEditController()
  {
  }

  public DataEditController(DataEditDelegate delegate)
  {
    setDelegate(delegate);
  }
  
  public DataEditController(DataEditDelegate delegate, ChangedPolicy changed)
  {
    this(delegate);
    setChanged(changed);
  }
  
  public final Object getViewDelegate()
  {
    return getDelegate();
  }
  
  public final DataEditDelegate getDelegate()
  {
    return delegate;
  }
  
  public void setDelegate(DataEditDelegate delegate)
  {
    this.delegate = delegate;
  }

  public final ChangedPolicy getChanged()
  {
    if(changed == null)
      changed = initChanged();
    return changed;
  }
  
  /**
   * Default policy is a plain flag whose confirmation always answers 1, meaning apply.
   */
  protected ChangedPolicy initChanged()
  {
    return new ChangedPolicy()
    {
      private boolean changed = false;
      public int confirmChanges(Object obj)
      {
        return 1;
      }
      
      public boolean isChanged()
      {
        return changed;
      }
      
      public void setChanged(boolean changed)
      {
        this.changed = changed;
      }
    };
  }
  
  public void setChanged(ChangedPolicy changed)
  {
    this.changed = changed;
  }
  
  public void setConfirmChanges(boolean confirm)
  {
    confirmChanges = confirm;
  }
  
  /**
   * Notifies the listener only when something changed; either way, a later setData with the same
   * wrapper is skipped.
   */
  public void editorChanging()
  {
  	if(isChanged())
      super.editorChanging();
    setShouldNotUpdateAny();
  }
  
  /**
   * If the copy differs from the original, the next setData with the same wrapper reloads it. When
   * the editor is not closing for a change, the changed flag is dropped.
   */
  public void editorClosing(boolean isChanging)
  {
  	if(isChanged())
  	  setShouldUpdateAny();
  	if(!isChanging)
  	  setUnchanged();
    super.editorClosing(isChanging);
  }

  public void setUnchanged()
  {
    setChanged(false);
  }
  
  public boolean isChanged()
  {
    return getChanged().isChanged();
  }
  
  public void setChanged(boolean changed)
  {
    getChanged().setChanged(changed);
  }
  
  public boolean isChangedData()
  {
      return !data.equals(current);
  }
  
  public boolean isChangedSpecific()
  {
    return false;
  }

  /**
   * Runs the data comparison first, then falls back to the isChangedSpecific hook, which here
   * always answers false.
   */
  public void checkChanged()
  {
    boolean isChanged = isChangedData();
    if(!isChanged)
      isChanged = isChangedSpecific();
    setChanged(isChanged);
  }

  /**
   * On an already changed record, a field edit may undo the difference, so the whole record is
   * rechecked. On an unchanged record only this field is compared; setting it from "A" to "B"
   * marks the record changed.
   */
  protected void checkChanged(String field)
  {
    if(isChanged())
      checkChanged();
    else
      setChanged(!data.isFieldEqual(current.get(field), data.getContents().get(field)));
  }

  /**
   * Returns true only when the ChangedPolicy vetoes with a negative answer, which makes putData
   * refuse the new data. A zero answer neither applies nor vetoes.
   */
  public boolean saveChanges()
  {
  	if(get() == null)
      return false;
    if(!isChanged())
      return false;
    int result;
    if(confirmChanges)
      result = 1;
    else
      result = getChanged().confirmChanges(data);
    if(result > 0)
      editorChanging();
    if(result < 0)
      return true;
    else
      return false;
  }


	/**
	 * Returns false only when pending changes veto the switch. Skipping the same wrapper, ignoring
	 * null and a real load all return true.
	 */
	public boolean setData(DataWrapper newData)
	{
    if(!shouldSetData(newData))
      return true;
    switch(putData(newData))
		{
    case -1:
      return false;
    case 0:
      return true;
    default:
      // The working copy was cleared by putData and is rebuilt only afterwards, so getCurrent
      // returns null during updateView.
      getDelegate().updateView(newData);
      putCurrent(newData);
  
      shouldUpdateData = false;
      return true;
		}
	}
  
  protected void setShouldNotUpdateAny()
  {
	  shouldUpdateData = false;
  }

  protected void setShouldUpdateAny()
  {
  	if(isChangedData())
  	  shouldUpdateData = true;
  }
 
  /**
   * Skips only a repeat of the wrapper already loaded, and only while shouldUpdateData is false.
   */
  protected boolean shouldSetData(DataWrapper newData)
  {
    if(hasTheSame(newData) && !shouldUpdateData)
      return false;
    return true;
  }

  public boolean setFields(Object[] newValues)
  {
  	return false;
  } 

	/**
	 * Returns false when no copy is loaded, the value equals the current one, or the copy refuses
	 * it. It returns true only after the copy changed and the flag was rechecked.
	 */
	public final boolean set(Object newValue, String field)
	{
    if(current == null)
      return false;
    Object oldValue = current.get(field);
    if(current.isFieldEqual(newValue, oldValue))
      return false;
    if(!current.set(newValue, field))
			return false;
    checkChanged(field);
    return true;
	}

  public final boolean setBoolean(boolean newValue, String field)
  {
    if(current == null)
      return false;
    if(current.getBoolean(field) == newValue)
      return false;
    if(!current.setBoolean(newValue, field))
      return false;
    checkChanged(field);
    return true;
  }

  public final boolean setDouble(double newValue, String field)
  {
    if(current == null)
      return false;
    // Two NaNs count as equal, since NaN == NaN is false and would otherwise mark the record
    // changed.
    if(Double.isNaN(newValue) && Double.isNaN((current.getDouble(field))))
    	return false;
    if(current.getDouble(field) == newValue)
      return false;
    if(!current.setDouble(newValue, field))
      return false;
    checkChanged(field);
    return true;
  }
  
  public final boolean setInt(int newValue, String field)
  {
    if(current == null)
      return false;
    if(current.getInt(field) == newValue)
      return false;
    if(!current.setInt(newValue, field))
      return false;
    checkChanged(field);
    return true;
  }

  public final Object getFieldValue(Field field)
  {
  	return getFieldValue(field.getName());
  }
  
  /**
   * Before a copy exists the original's value is returned; after that, the copy's value.
   */
  public final Object getFieldValue(String fieldName)
  {
    if(current == null)
      return data.get(fieldName);
    return current.get(fieldName);
  }

	/**
	 * Follows the same steps as set, but the value is returned as given, and a refusal by the copy
	 * becomes a FieldVetoException carrying the old value.
	 */
	public Object fieldChanging(Field field, Object newValue, FieldModel model) throws FieldVetoException
	{
		if(current == null)
      return newValue;
    Object oldValue = current.get(field.getName());
    if(current.isFieldEqual(newValue, oldValue))
      return newValue;
    if(!current.set(newValue, field.getName()))
			throw new FieldVetoException("Can't set value to MutableData model", field, oldValue);
    checkChanged(field.getName());
    return newValue;
  }
}
