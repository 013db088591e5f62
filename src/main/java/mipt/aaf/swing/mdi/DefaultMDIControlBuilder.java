/*
 * Builds the MDI menus and toolbar in a fixed order: File, Edit, View, Window and "?". Toolbar
 * separators follow File and Edit, and glue comes last. The File helpers put open, close-all, save
 * and save-all actions on both the menu and the toolbar. The Window menu gets cascade, minimize
 * and restore items plus a GoTo_ stub with the W accelerator. Mnemonic and icon lookups extend the
 * inherited ones.
 */
package mipt.aaf.swing.mdi;

import java.awt.event.KeyEvent;

import mipt.aaf.swing.DefaultControlBuilder;
import mipt.gui.GUIResource;
import mipt.gui.controls.ActionStore;
import mipt.gui.controls.ButtonAction;
import mipt.gui.controls.Menu;

/**
 * In addition File menu has Open..., Close all, Save and Save all items,
 * in addition Window menu has Cascade all, Minimize all, Restore all.
 */
public class DefaultMDIControlBuilder extends DefaultControlBuilder
{
  public DefaultMDIControlBuilder() {}
  public DefaultMDIControlBuilder(GUIResource guiResource)
  {
      super(guiResource);
  }

  public void buildControls(ActionStore actions)
  {
    buildFile(actions, addMenu("File"));
    addToolSeparator();
    buildEdit(actions, addMenu("Edit"));
    addToolSeparator();
    buildView(actions, addMenu("View"));
    buildWindow(actions, addMenu("Window"));
    buildHelp(actions, addMenu("?"));
    addToolGlue();
  }

  protected void buildFileOpenClose(ActionStore actions, Menu menu)
  {
    ButtonAction action = actions.getButtonAction("OpenDoc_");
    action.setAccelerator(KeyEvent.VK_O);
    addItem(action, menu);
    addTool(action);
    // CloseDoc goes only into the menu, never onto the toolbar, and hasIcon reports no icon for
    // it.
    addItem("CloseDoc", actions, menu);
    action = actions.getButtonAction("CloseAllDocs");
    addItem(action, menu);
    addTool(action);
  }

  protected void buildFileSave(ActionStore actions, Menu menu)
  {
    menu.addSeparator();               
    ButtonAction action = actions.getButtonAction("SaveDoc");
    addItem(action, menu);
    addTool(action);
    action = actions.getButtonAction("SaveAll");
    action.setAccelerator(KeyEvent.VK_S);
    addItem(action, menu);
    addTool(action);
  }

  protected Menu buildWindow(ActionStore actions, Menu menu)
  {
    addItem("CascadeWins", actions, menu);
    addItem("MinimizeWins", actions, menu);
    addItem("RestoreWins", actions, menu);
    ButtonAction action = createActionStub("GoTo_");
    action.setAccelerator(KeyEvent.VK_W);
    addItem(action, menu);
    return(menu);
  }

  public int getMnemonic(String command)
  {
    // A non-zero inherited mnemonic wins. Only when it is 0 do CloseAllDocs and SaveAll get 1 and
    // 2; every other command stays 0.
    int result = super.getMnemonic(command);
    if (result != 0) return(result);
    if (command.equals("CloseAllDocs")) return(1);
    if (command.equals("SaveAll")) return(2);
    return(0);
  }

  public boolean hasIcon(String command)
  {
    if (!super.hasIcon(command)) return(false);
    if (command.equals("CloseDoc")) return(false);
    return(true);
  }
}
