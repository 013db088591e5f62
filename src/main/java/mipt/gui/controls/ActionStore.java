package mipt.gui.controls;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * Actions by their action commands (in the order they were put).
 */
public class ActionStore {
  private Map<Object, Action> actions;
  
  public ActionStore() {
    this(16);
  }
  
  public ActionStore(int nActions) {
    actions = new LinkedHashMap<Object, Action>(nActions);
  }
  
  /**
   * Puts the action by its action command (Action.ACTION_COMMAND_KEY).
   */
  public void putAction(Action action) {
    actions.put(action.getValue(Action.ACTION_COMMAND_KEY), action);
  }
  
  public Action getAction(String command) {
    return actions.get(command);
  }
  
  /**
   * @return the button action of the action of this command (null if there is none)
   */
  public ButtonAction getButtonAction(String command) {
    Action action = getAction(command);
    return action instanceof ButtonActionOwner ? ((ButtonActionOwner)action).getAction() : null;
  }
  
  public Map<Object, Action> getActionsMap() {
    return actions;
  }
  
  public Iterator<Action> getActionsIterator() {
    return actions.values().iterator();
  }
}
