package mipt.gui.controls;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Tool bar button of an action: it shows the icon alone (the text as the tool tip) if the action has an icon.
 */
public class Tool extends JButton {
  public Tool(Action action) {
    super(action);
    if (getIcon() != null) {
      setHideActionText(true);
      if (getToolTipText() == null)
        setToolTipText((String)action.getValue(Action.NAME));
    }
    Object rollover = action.getValue(ButtonAction.ROLLOVER_ICON);
    if (rollover instanceof Icon)
      setRolloverIcon((Icon)rollover);
  }
}
