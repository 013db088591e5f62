/*
 * Gives access to one model, view and controller, each of which can be replaced through its
 * setter.
 */
package mipt.mvc;

public interface MVC
{
	public GeneralController getGeneralController();
	
	public void setGeneralController(GeneralController controller);

	public GeneralModel getGeneralModel();
	
	public void setGeneralModel(GeneralModel model);

	public GeneralView getGeneralView();
	
	public void setGeneralView(GeneralView view);
}
