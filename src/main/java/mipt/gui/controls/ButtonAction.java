package mipt.gui.controls;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action of buttons and menu items: its text with the mnemonic (given by the index of its character),
 * icons, accelerator and action command.
 */
public abstract class ButtonAction extends AbstractAction implements ButtonActionOwner {
  /** The key of the icon shown when the mouse is over the button. */
  public static final String ROLLOVER_ICON = "RolloverIcon";
  
  public ButtonAction() {
  }
  
  public ButtonAction(String text) {
    super(text);
  }
  
  /**
   * @param mnemonicIndex index in the text of the mnemonic character (negative for none)
   */
  public ButtonAction(String text, int mnemonicIndex) {
    this(text, mnemonicIndex, null);
  }
  
  public ButtonAction(String text, int mnemonicIndex, Icon icon) {
    this(text, mnemonicIndex, icon, null);
  }
  
  public ButtonAction(String text, int mnemonicIndex, Icon icon, Icon rolloverIcon) {
    super(text, icon);
    if (text != null && mnemonicIndex >= 0 && mnemonicIndex < text.length()) {
      putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.getExtendedKeyCodeForChar(text.charAt(mnemonicIndex))));
      putValue(DISPLAYED_MNEMONIC_INDEX_KEY, Integer.valueOf(mnemonicIndex));
    }
    if (rolloverIcon != null)
      putValue(ROLLOVER_ICON, rolloverIcon);
  }
  
  public ButtonAction getAction() {
    return this;
  }
  
  /**
   * @return a new action of the same kind, doing the same (the values are copied by {@link #copy()})
   */
  protected abstract ButtonAction createCopy();
  
  /**
   * @return a copy of this action with the same values (text, icons, command...) and enabled state
   */
  public ButtonAction copy() {
    ButtonAction copy = createCopy();
    Object[] keys = getKeys();
    for (int i = 0; keys != null && i < keys.length; i++)
      copy.putValue((String)keys[i], getValue((String)keys[i]));
    copy.setEnabled(isEnabled());
    return copy;
  }
  
  /**
   * Performs the action (as if its button was pressed).
   */
  public void performAction() {
    actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
  }
  
  public void setName(String text) {
    putValue(NAME, text);
  }
  
  public String getActionCommand() {
    return (String)getValue(ACTION_COMMAND_KEY);
  }
  
  public void setActionCommand(String command) {
    putValue(ACTION_COMMAND_KEY, command);
  }
  
  public void setShortDescription(String text) {
    putValue(SHORT_DESCRIPTION, text);
  }
  
  /**
   * Sets the accelerator: the key with Ctrl (a function key alone).
   */
  public void setAccelerator(int keyCode) {
    setAccelerator(keyCode, keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12 ? 0 : InputEvent.CTRL_DOWN_MASK);
  }
  
  /**
   * Sets the accelerator: the key with the modifiers (InputEvent's masks).
   */
  public void setAccelerator(int keyCode, int modifiers) {
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, modifiers));
  }
}
