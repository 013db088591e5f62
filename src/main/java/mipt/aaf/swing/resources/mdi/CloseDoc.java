/*
 * Closes the current document by passing it to its MDI controller's docClosing.
 */
package mipt.aaf.swing.resources.mdi;

public class CloseDoc extends SwingDocCommand
{
	public void execute(Object specification)
	{
		getDoc().getMDIApplication().getMDIController().docClosing(getDoc());
	}
}
