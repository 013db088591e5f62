/*
 * Registers and unregisters GeneralListener instances.
 */
package mipt.mvc;

public interface GeneralModel
{
	public void addGeneralListener(GeneralListener l);

	public void removeGeneralListener(GeneralListener l);
}
