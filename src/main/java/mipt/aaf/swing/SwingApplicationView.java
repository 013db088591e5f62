/*
 * Application view for Swing that holds the root view, a resource, an optional specific resource
 * and a view-model agent. It finds actions and commands by name through the root view's menu bar
 * and tool bar. A lookup goes from the name to a button and its Action, then unwraps a
 * ButtonActionOwner to its ButtonAction. To get a Command, that ButtonAction is then cast to
 * CommandAction.
 */
package mipt.aaf.swing;

import javax.swing.AbstractButton;
import javax.swing.Action;

import mipt.aaf.DefaultApplicationView;
import mipt.aaf.command.Command;
import mipt.gui.controls.ButtonAction;
import mipt.gui.controls.ButtonActionOwner;
import mipt.gui.controls.ControlStore;

/**
 * View for Swing application.
 * Holds the root view, the resources and the view-model agent,
 * and gives access to actions and commands by name.
 */

public class SwingApplicationView extends DefaultApplicationView
{ 

  private ViewModelAgent modelAgent;

  private RootView rootView;
  private ApplicationResource resource, specificResource = null;

  public SwingApplicationView()
  { }

  public SwingApplicationView(RootView rootView, ApplicationResource resource)
  {
    setRootView(rootView);
    setResource(resource);
  }

  public SwingApplicationView(RootView rootView, ApplicationResource resource, ViewModelAgent modelAgent)
  {
    setRootView(rootView);
    setResource(resource);
    setModelAgent(modelAgent);
  }

  public ViewModelAgent getModelAgent()
  {
    return modelAgent;
  }

  public void setModelAgent(ViewModelAgent agent)
  {
    modelAgent = agent;
  }


  public final RootView getRootView()
  {
    return rootView;
  }

  public void setRootView(RootView rootView)
  {
    this.rootView = rootView;
  }

  public final ApplicationResource getResource()
  {
    return resource;
  }

  public void setResource(ApplicationResource resource)
  {
    this.resource = resource;
  }

  public final ApplicationResource getSpecificResource()
  {
    return specificResource;
  }

  public void setSpecificResource(ApplicationResource specificResource)
  {
    this.specificResource = specificResource;
  }


  /**
   * Finds the action by name in the menu bar, then in the tool bar.
   */
  public Action getAction(String name)
  {
    // The menu bar wins when both hold a button with this name; a null result means neither holds
    // one.
    Action action = getAction(name, getRootView().getMenuBar());

    if (action == null)
      action = getAction(name, getRootView().getToolBar());

    return action;
  }

  protected Action getAction(String name, ControlStore controls)
  {
    // A root view with no menu bar or no tool bar gives null here instead of failing.
    if (controls == null)
      return null;

    AbstractButton button = controls.getButton(name);
    if (button == null)
      return null;
    return button.getAction();
  }

  public ButtonAction getButtonAction(String name)
  {
    Action action = getAction(name);

    // A null action and one that is not a ButtonActionOwner both give null.
    if (action instanceof ButtonActionOwner)
      return ((ButtonActionOwner)action).getAction();

    return null;
  }

  public Command getCommand(String actionName)
  {
    ButtonAction action = getButtonAction(actionName);
    if (action == null)
      return null;
    return
      SwingApplicationView.getCommandFrom(
        action
      );
  }

  public static Command getCommandFrom(ButtonAction action)
  {
    // Throws ClassCastException for a ButtonAction that is not a CommandAction; both callers check
    // for null before calling.
    return ((CommandAction)action).getCommand();
  }

}
