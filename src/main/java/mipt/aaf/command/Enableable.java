package mipt.aaf.command;

/**
 * Interface for enable/disable ability for objects.
 */
public interface Enableable {
	/**
	 * Get enable state.
	 * @return whether enabled
	 */
	boolean isEnabled();

	/**
	 * Set enable state.
	 * @param enable is enable or disable
	 * @see #isEnabled()
	 */
	void setEnabled(boolean enable);
}
