/*
 * Works like EasyCommandAction, but its inner action is an ApplicationCommandAction, which can
 * also be given an application view. Every constructor forwards its arguments unchanged to the
 * matching superclass constructor. So the store-based constructors still look the command up by
 * the action command, and the command-based ones install the command they are given.
 */
package mipt.aaf.swing;

import javax.swing.Icon;

import mipt.aaf.ApplicationView;
import mipt.aaf.command.Command;
import mipt.aaf.command.CommandStore;
import mipt.gui.GUIResource;
import mipt.gui.controls.ButtonAction;

public class EasyApplicationCommandAction extends EasyCommandAction implements ApplicationAction
{

  public EasyApplicationCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey)
  {
    super(store, r, textKey);
  }

  public EasyApplicationCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey,
    int mnemonicIndex)
  {
    super(store, r, textKey, mnemonicIndex);
  }

  public EasyApplicationCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon)
  {
    super(store, r, textKey, mnemonicIndex, hasIcon);
  }

  public EasyApplicationCommandAction(
    CommandStore store,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon,
    boolean hasRolloverIcon)
  {
    super(store, r, textKey, mnemonicIndex, hasIcon, hasRolloverIcon);
  }

  public EasyApplicationCommandAction(
    Command command,
    GUIResource r,
    String textKey)
  {
    super(command, r, textKey);
  }

  public EasyApplicationCommandAction(
    Command command,
    GUIResource r,
    String textKey,
    int mnemonicIndex)
  {
    super(command, r, textKey, mnemonicIndex);
  }

  public EasyApplicationCommandAction(
    Command command,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon)
  {
    super(command, r, textKey, mnemonicIndex, hasIcon);
  }

  public EasyApplicationCommandAction(
    Command command,
    GUIResource r,
    String textKey,
    int mnemonicIndex,
    boolean hasIcon,
    boolean hasRolloverIcon)
  {
    super(command, r, textKey, mnemonicIndex, hasIcon, hasRolloverIcon);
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
    // setView below casts getAction() to ApplicationAction, which holds when getAction returns the
    // action built by this factory.
    return new ApplicationCommandAction(text, mnemonicIndex, icon, rolloverIcon);
    
  }

  /**
   * Passes the view straight to the inner action; this wrapper keeps no view of its own.
   */
  public void setView(ApplicationView view)
  {
    ((ApplicationAction)getAction()).setView(view);
  }

}
