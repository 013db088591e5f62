/*
 * Builds the default menu bar and tool bar from an ActionStore. buildControls creates the File,
 * Edit, View and "?" menus in that order and hands each one to a build method. Each build method
 * is split into smaller protected steps that a subclass can override one at a time. Each step adds
 * menu items and, for the main commands, adds the same action as a tool button, so tool buttons
 * appear in menu order. Save, Exit_, Undo, Redo, Cut, Copy, Paste, SetLookAndFeel and Help come
 * from the store; the other actions come from createActionStub.
 */
package mipt.aaf.swing;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;

import mipt.gui.GUIResource;
import mipt.gui.controls.ActionStore;
import mipt.gui.controls.ButtonAction;
import mipt.gui.controls.Menu;

/**
 * Default controls builder: File, Edit, View and Help menus
 * with tool bar buttons for the main commands.
 *
 * Extendable for other controls.
 */

public class DefaultControlBuilder extends AbstractControlBuilder
{
  private GUIResource resource;

  public DefaultControlBuilder()
  { }

  public DefaultControlBuilder(GUIResource resource)
  {
    setResource(resource);
  }

  public GUIResource getResource()
  {
    return resource;
  }

  public void setResource(GUIResource resource)
  {
    this.resource = resource;
  }

  public void buildControls(ActionStore actions)
  {
    // Tool separators split the File, Edit and View groups, but nothing separates the View tools
    // from Help. The glue is added after every tool.
    buildFile(actions, addMenu("File"));
    addToolSeparator();
    buildEdit(actions, addMenu("Edit"));
    addToolSeparator();
    buildView(actions, addMenu("View"));
    buildHelp(actions, addMenu("?"));
    
    addToolGlue();
  }

  protected Menu buildFile(ActionStore actions, Menu menu)
  {
    buildFileOpenClose(actions, menu);
    buildFileSave(actions, menu);
    buildFilePrint(actions, menu);
    buildFileExit(actions, menu);
    
    return menu;
  }

  protected void buildFileOpenClose(ActionStore actions, Menu menu)
  {
    ButtonAction action = createActionStub("Open_");
    action.setAccelerator(KeyEvent.VK_O);
    addItem(action, menu);
    addTool(action);

    addItem(createActionStub("Close"), menu);
  }

  protected void buildFileSave(ActionStore actions, Menu menu)
  {
    menu.addSeparator();
    // The store must hold an action named Save: if getButtonAction returns null, setAccelerator
    // throws NullPointerException. The same holds for every other name fetched from the store in
    // this class.
    ButtonAction action = actions.getButtonAction("Save");
    action.setAccelerator(KeyEvent.VK_S);
    addItem(action, menu);
    addTool(action);
  }

  protected void buildFilePrint(ActionStore actions, Menu menu)
  {
    menu.addSeparator();

    addItem(createActionStub("PrintSetup_"), menu);

    ButtonAction action = createActionStub("Print_");
    action.setAccelerator(KeyEvent.VK_P);
    addItem(action, menu);
    addTool(action);
  }

  protected void buildFileExit(ActionStore actions, Menu menu)
  {
    menu.addSeparator();

    ButtonAction action = actions.getButtonAction("Exit_");
    addItem(action, menu);
    // Exit_ is also bound to the window-closing event, but only when the root view is a FrameView.
    // For any other root view the cast fails, the exception is swallowed, and Exit_ remains a menu
    // item only.
    try
    {
      ((FrameView)getRootView()).setWindowClosingAction(action);
    }
    catch (ClassCastException e)
    { 
    }
  }

  protected Menu buildEdit(ActionStore actions, Menu menu)
  {
    buildEditUndo(actions, menu);
    buildEditBuffer(actions, menu);
    buildEditData(actions, menu);
    
    return menu;
  }

  protected void buildEditUndo(ActionStore actions, Menu menu)
  {
    ButtonAction action = actions.getButtonAction("Undo");
    action.setAccelerator(KeyEvent.VK_Z);
    addItem(action, menu);
    addTool(action);

    action = actions.getButtonAction("Redo");
    action.setAccelerator(KeyEvent.VK_Y);
    addItem(action, menu);
    addTool(action);
  }

  protected void buildEditBuffer(ActionStore actions, Menu menu)
  {
    menu.addSeparator();

    ButtonAction action = actions.getButtonAction("Cut");
    action.setAccelerator(KeyEvent.VK_X, 10);
    addItem(action, menu);
    addTool(action);

    action = actions.getButtonAction("Copy");
    action.setAccelerator(KeyEvent.VK_C, 10);
    addItem(action, menu);
    addTool(action);

    action = actions.getButtonAction("Paste");
    action.setAccelerator(KeyEvent.VK_V, 10);
    addItem(action, menu);
    addTool(action);
  }

  protected void buildEditData(ActionStore actions, Menu menu)
  {
    menu.addSeparator();

    ButtonAction action = createActionStub("SelectAll");
    action.setAccelerator(KeyEvent.VK_A);
    addItem(action, menu);

    action = createActionStub("Delete_");
    action.setAccelerator(KeyEvent.VK_D);
    addItem(action, menu);
    addTool(action);

    addItem(createActionStub("Rename_"), menu);

    action = createActionStub("FindReplace_");
    action.setAccelerator(KeyEvent.VK_F);
    addItem(action, menu);
    addTool(action);
  }

  protected Menu buildView(ActionStore actions, Menu menu)
  {
    buildViewStyle(actions, menu);
    buildViewSettings(actions, menu);
    
    return menu;
  }

  protected void buildViewStyle(ActionStore actions, Menu menu)
  {
    // menu is rebound to a new Style submenu, so the radio items go there and not into the View
    // menu itself.
    menu = addMenu("Style", menu);

    ButtonGroup group = new ButtonGroup();
    ButtonAction action = actions.getButtonAction("SetLookAndFeel");
    ((ApplicationCommandAction)action).setSendSpecificationToCommand(true);

    String[] styles = getStyles();
    String selected = getSelectedStyle();
    // one radio item per style, each with its own copy of the action
    for (int i = 0, n = styles.length - 1; i <= n; i++)
    {
      // Each pass renames the current action and adds it as a radio item, then copies it for the
      // next style, so each item keeps its own action; no copy is made after the last style. With
      // the default styles n is 2: Windows is added selected, then Motif and Metal unselected. An
      // empty style array gives n = -1 and adds no items. The cast above throws ClassCastException
      // unless SetLookAndFeel is an ApplicationCommandAction.
      action.setName(styles[i]);
      action.setActionCommand(styles[i]);

      addRadioItem(action, styles[i].equals(selected), menu, group);
      if (i != n)
        action = action.copy();
    }
  }

  protected String getSelectedStyle()
  {
    return "Windows";
  }

  protected String[] getStyles()
  {
    return new String[] {"Windows", "Motif", "Metal"};
  }

  protected void buildViewSettings(ActionStore actions, Menu menu)
  {
    ButtonAction action = createActionStub("Settings_");
    addItem(action, menu);
    addTool(action);
  }

  protected Menu buildHelp(ActionStore actions, Menu menu)
  {
    ButtonAction action = actions.getButtonAction("Help");
    action.setAccelerator(KeyEvent.VK_F1);
    addItem(action, menu);
    addTool(action);

    menu.addSeparator();

    // About_ is added through the overload that takes the command name and the store, not an
    // action object, and it gets no tool button.
    addItem("About_", actions, menu);

    return menu;
  }

  public int getMnemonic(String command)
  {
    if (command.equals("Cut"))
      return 2;

    if (command.equals("Rename_"))
      return 1;

    if (command.equals("PrintSetup_"))
      return 3;

    return 0;
  }

  /**
   * Only these four exact strings report false; any other command string reports true, and a null
   * command throws NullPointerException.
   */
  public boolean hasIcon(String command)
  {
    if (command.equals("PrintSetup_"))
      return false;

    if (command.equals("SelectAll_"))
      return false;

    if (command.equals("Rename_"))
      return false;

    if (command.equals("About_"))
      return false;

    return true;
  }

}
