/*
 * A listener attached to an MVC that can reach its model and view.
 */
package mipt.mvc;

public interface GeneralController extends GeneralListener
{
	public void setMvc(MVC mvc);
	
	public GeneralModel getGeneralModel();
	
	public GeneralView getGeneralView();
}
