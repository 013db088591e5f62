/*
 * Wraps a CommandAction built by createAction and binds it to a Command, which is either looked up
 * in a CommandStore or given directly. The store-based constructors call installCommand right
 * after the superclass constructor; it resolves the command from the inner action's action
 * command. The command-based constructors call setCommand instead. actionPerformed forwards each
 * event to the inner action.
 */
package mipt.aaf.swing;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import mipt.aaf.command.Command;
import mipt.aaf.command.CommandStore;
import mipt.gui.GUIResource;
import mipt.gui.controls.ButtonAction;
import mipt.gui.controls.EasyAction;

public class EasyCommandAction extends EasyAction
{

  public EasyCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey)
  {
    super(r, textKey);
    installCommand(store);
  }

  public EasyCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey,
    int mnemonicIndex)
  {
    super(r, textKey, mnemonicIndex);
    installCommand(store);
  }

  public EasyCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon)
  {
    super(r, textKey, mnemonicIndex, hasIcon);
    installCommand(store);
  }

  public EasyCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon,
    boolean hasRolloverIcon)
  {
    super(r, textKey, mnemonicIndex, hasIcon, hasRolloverIcon);
    installCommand(store);
  }

  public EasyCommandAction(
    Command command,
    GUIResource r,
    String textKey)
  {
    super(r, textKey);
    setCommand(command);
  }

  public EasyCommandAction(
    Command command,
    GUIResource r,
    String textKey,
    int mnemonicIndex)
  {
    super(r, textKey, mnemonicIndex);
    setCommand(command);
  }

  public EasyCommandAction(
    Command command,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon)
  {
    super(r, textKey, mnemonicIndex, hasIcon);
    setCommand(command);
  }

  public EasyCommandAction(
    Command command,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon,
    boolean hasRolloverIcon)
  {
    super(r, textKey, mnemonicIndex, hasIcon, hasRolloverIcon);
    setCommand(command);
  }

  /* (non-Javadoc)
   * @see mipt.gui.controls.EasyAction#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e)
  {
    // This wrapper does not run the command itself; the inner CommandAction receives the event.
    getAction().actionPerformed(e);
  }

  /* (non-Javadoc)
   * @see mipt.gui.controls.EasyAction#createAction(java.lang.String, int, javax.swing.Icon, javax.swing.Icon)
   */
  public ButtonAction createAction(
    String text,
    int mnemonicIndex,
    Icon icon,
    Icon rolloverIcon)
  {
    return new CommandAction(text, mnemonicIndex, icon, rolloverIcon);
  }

  protected void setCommand(Command command)
  {
    ((CommandAction)getAction()).setCommand(command);
  }

  /**
   * Runs during construction, so an override of getCommandName executes before any subclass field
   * initializers and must not depend on them.
   */
  protected void installCommand(CommandStore store)
  {
    CommandAction action = (CommandAction)getAction();

    Command command = store.getCommand(getCommandName(action.getActionCommand()));
    action.setCommand(command);
  }

  /**
   * Returns its argument unchanged by default, so a store-based action finds the command
   * registered under its own action command; a subclass can override it to map names.
   */
  protected String getCommandName(String actionCommand)
  {
    return actionCommand;
  }

}
