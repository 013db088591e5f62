/*
 * Holds one model, one view and one controller, and keeps the view listening to the model and the
 * controller listening to the view. Each setter first calls its link method and only then stores
 * the new part. Because of this order, the link methods still see the old parts in the fields and
 * can remove their registrations before adding the new ones.
 */
package mipt.mvc;

public class DefaultMVC implements MVC
{
	protected GeneralModel model;
	protected GeneralView view;
	protected GeneralController controller;

	public final GeneralController getGeneralController()
	{
		return controller;
	}

	public void setGeneralController(GeneralController controller)
	{
		controller.setMvc(this);
		if (this.controller != controller)
			linkController(controller);
		this.controller = controller;
	}
	
	public void linkController(GeneralController controller)
	{
		// With no view there is nothing to wire yet. linkView registers the controller once a view
		// is set.
		if (view == null)
			return;
		view.removeGeneralViewListener(this.controller);
		view.addGeneralViewListener(controller);
	}

	public final GeneralModel getGeneralModel()
	{
		return model;
	}

	public void setGeneralModel(GeneralModel model)
	{
		if (this.model != model)
			linkModel(model);
		this.model = model;
	}
	
	public void linkModel(GeneralModel model)
	{
		if (view == null)
			return;
		if (this.model != null)
			this.model.removeGeneralListener(view);
		model.addGeneralListener(view);
	}

	public final GeneralView getGeneralView()
	{
		return view;
	}

	public void setGeneralView(GeneralView view)
	{
		view.setMvc(this);
		if (this.view != view)
			linkView(view);
		this.view = view;
	}

	public void linkView(GeneralView view)
	{
		if (model != null)
		{
			if (this.view != null)
				model.removeGeneralListener(this.view);
			model.addGeneralListener(view);
		}
		if (controller != null)
		{
			if (this.view != null)
				this.view.removeGeneralViewListener(controller);
			view.addGeneralViewListener(controller);
		}
	}

	/**
	 * Wires the three given parts but does not store them, so the fields keep the old parts.
	 */
	public void linkGeneral(GeneralModel model, GeneralView view, GeneralController controller)
	{
		if (this.view != null && this.model != null)
			this.model.removeGeneralListener(this.view);
		model.addGeneralListener(view);
		if (this.view != null && this.controller != null)
			this.view.removeGeneralViewListener(this.controller);
		view.addGeneralViewListener(controller);
	}

}
