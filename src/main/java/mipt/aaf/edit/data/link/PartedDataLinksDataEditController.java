/*
 * Edit controller that tracks changes across several parts, each pairing an original DataWrapper
 * with an editable copy of its contents, with the controller itself stored as the last part.
 * setParts must run before any change check, because the parts array and shouldUpdatePart are
 * created on its first call. The set methods write into a part's current copy and then call
 * checkChanged(part, field). That check rechecks all parts when the controller is already marked
 * changed, and otherwise compares only the edited field. shouldUpdatePart lets setShouldUpdateAny
 * force changed parts to be refreshed by the next setParts call.
 */
package mipt.aaf.edit.data.link;

import mipt.aaf.edit.ChangedPolicy;
import mipt.aaf.edit.data.PartedDataEditDelegate;
import mipt.aaf.edit.data.PartedDataEditor;
import mipt.data.DataWrapper;
import mipt.data.MutableComparableData;

public abstract class PartedDataLinksDataEditController extends LinksDataEditController implements
		PartedDataEditor, PartedDataEditor.Part
{
	protected Part[] parts;

	public PartedDataLinksDataEditController(LinksDelegate specific, PartedDataEditDelegate delegate)
	{
		super(specific, delegate);
	}

	public PartedDataLinksDataEditController(LinksDelegate specific, PartedDataEditDelegate delegate,
			ChangedPolicy changed)
	{
		super(specific, delegate, changed);
	}

	public void checkChanged()
	{
		boolean isChanged = false;

		// Stops at the first part whose data differs from its current copy; the loop also covers
		// the last slot, this controller. isChangedSpecific is consulted only if no part differs.
		for (int i = 0; i < parts.length && !isChanged; ++i)
			isChanged = !parts[i].getData().equals(parts[i].getCurrent());

		if (!isChanged)
			isChanged = isChangedSpecific();

		setChanged(isChanged);
	}

	protected void checkChanged(Part part, String field)
	{
		// Once changed, reverting one field could clear the flag, so every part is rechecked;
		// while unchanged, comparing only the edited field is enough to detect the first change.
		if (isChanged())
			checkChanged();
		else
		{
			Object currentValue = part.getCurrent().get(field);
			Object dataValue = part.getData().getContents().get(field);

			setChanged(!part.getData().isFieldEqual(currentValue, dataValue));
		}
	}

	public final Part getPart(int index)
	{
		return parts[index];
	}

	public final int getPartCount()
	{
		// The last slot holds this controller, so 3 wrappers passed to setParts give a 4-entry
		// array and a count of 3.
		return parts.length - 1; // we don't count this one
	}

	public boolean isChangedPart(int index)
	{
		return !parts[index].getData().equals(parts[index].getCurrent());
	}

	public final boolean set(Part part, Object newValue, String field)
	{
		MutableComparableData data = part.getCurrent();

		Object oldValue = data.get(field);
		// Returns false without touching the change state when the new value equals the old one by
		// the part's field comparison, or when the current copy refuses the write.
		if (part.getData().isFieldEqual(newValue, oldValue))
			return false;

		if (!data.set(newValue, field))
			return false;

		checkChanged(part, field);

		return true;
	}

	public final boolean setBoolean(Part part, boolean newValue, String field)
	{
		MutableComparableData data = part.getCurrent();

		boolean oldValue = data.getBoolean(field);
		if (oldValue == newValue)
			return false;

		if (!data.setBoolean(newValue, field))
			return false;

		checkChanged(part, field);

		return true;
	}

	public final boolean setDouble(Part part, double newValue, String field)
	{
		MutableComparableData data = part.getCurrent();

		double oldValue = data.getDouble(field);
		// With doubles, NaN never equals itself, so writing NaN over NaN still stores the value
		// and rechecks.
		if (oldValue == newValue)
			return false;

		if (!data.setDouble(newValue, field))
			return false;

		checkChanged(part, field);

		return true;
	}

	public final boolean setInt(Part part, int newValue, String field)
	{
		MutableComparableData data = part.getCurrent();

		int oldValue = data.getInt(field);
		if (oldValue == newValue)
			return false;

		if (!data.setInt(newValue, field))
			return false;

		checkChanged(part, field);

		return true;
	}

	/**
	 * Set by setShouldUpdateAny and cleared at the end of each setParts pass; indexed like parts
	 * but without the controller's own slot.
	 */
	protected boolean[] shouldUpdatePart;

	public void setParts(DataWrapper[] data)
	{
		int n = data.length;

		// Later calls index into arrays sized by the first call, so they must pass at most as many
		// wrappers as the first call.
		boolean forTheFirstTime = parts == null;

		if (forTheFirstTime)
		{
			parts = new Part[n + 1]; // we plus ordinal part
			shouldUpdatePart = new boolean[n];

			parts[n] = this;
		}

		for (int i = 0; i < n; ++i)
		{
			boolean shouldUpdate = false;

			if (forTheFirstTime)
			{
				parts[i] = new DefaultPart(this, data[i], null);
				shouldUpdate = true;
			} else
			{
				// A part is refreshed when its wrapper object was replaced (identity, not equals)
				// or when setShouldUpdateAny flagged it.
				shouldUpdate = data[i] != parts[i].getData() || shouldUpdatePart[i];
				if (shouldUpdate)
					((DefaultPart) parts[i]).data = data[i];
			}

			// The delegate is told about the part before current is replaced with a fresh copy of
			// the wrapper contents, which discards edits held in that part.
			if (shouldUpdate)
			{
				((PartedDataEditDelegate) delegate).updatePartView(i, parts[i]);

				((DefaultPart) parts[i]).current = data[i].getContents().copy();
			}
			// else don't update it - you may permit this by internal ("root"
			// edit-eventual) write access

			shouldUpdatePart[i] = false;
		}
	}

	protected void setShouldNotUpdateAny()
	{
		super.setShouldNotUpdateAny();

		int n = getPartCount();

		for (int i = 0; i < n; ++i)
			shouldUpdatePart[i] = false;
	}

	protected void setShouldUpdateAny()
	{
		super.setShouldUpdateAny();

		// we check each part for changed state immediately "on-the fly"

		int n = getPartCount();

		// Only parts whose current copy differs from their data are flagged, so the next setParts
		// call refreshes them even when the wrapper is the same object.
		for (int i = 0; i < n; ++i)
			if (isChangedPart(i))
				shouldUpdatePart[i] = true; // shouldUpdatePart is already not
											// null
	}
}
