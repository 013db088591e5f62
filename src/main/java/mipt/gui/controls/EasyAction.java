package mipt.gui.controls;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

import mipt.gui.GUIResource;

/**
 * Action made easily from a resource: the text and icons are found by the text key, which is also
 * the action command. It is a front of a {@link ButtonAction} (see {@link #createAction}) that holds
 * its values and its enabled state.
 */
public abstract class EasyAction implements Action, ButtonActionOwner {
  private ButtonAction action;
  
  public EasyAction(GUIResource r, String textKey) {
    this(r, textKey, -1);
  }
  
  public EasyAction(GUIResource r, String textKey, int mnemonicIndex) {
    this(r, textKey, mnemonicIndex, true);
  }
  
  public EasyAction(GUIResource r, String textKey, int mnemonicIndex, boolean hasIcon) {
    this(r, textKey, mnemonicIndex, hasIcon, false);
  }
  
  /**
   * @param hasIcon whether to take the icon of the key
   * @param hasRolloverIcon whether to take the icon of the key + "Rollover"
   */
  public EasyAction(GUIResource r, String textKey, int mnemonicIndex, boolean hasIcon, boolean hasRolloverIcon) {
    String text = r.getString(textKey);
    action = createAction(text == null ? textKey : text, mnemonicIndex, hasIcon ? r.getIcon(textKey) : null,
        hasRolloverIcon ? r.getIcon(textKey + "Rollover") : null);
    action.setActionCommand(textKey);
  }
  
  /**
   * @return the action holding the values; by default, one that calls {@link #actionPerformed} of this object
   */
  public ButtonAction createAction(String text, int mnemonicIndex, Icon icon, Icon rolloverIcon) {
    return new ButtonAction(text, mnemonicIndex, icon, rolloverIcon) {
      public void actionPerformed(ActionEvent e) {
        EasyAction.this.actionPerformed(e);
      }
      
      protected ButtonAction createCopy() {
        return createAction(null, -1, null, null);
      }
    };
  }
  
  public final ButtonAction getAction() {
    return action;
  }
  
  public Object getValue(String key) {
    return action.getValue(key);
  }
  
  public void putValue(String key, Object value) {
    action.putValue(key, value);
  }
  
  public boolean isEnabled() {
    return action.isEnabled();
  }
  
  public void setEnabled(boolean enabled) {
    action.setEnabled(enabled);
  }
  
  public void addPropertyChangeListener(PropertyChangeListener l) {
    action.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
    action.removePropertyChangeListener(l);
  }
}
