/*
 * Tests ActionStore with a command wrapped as an EasyCommandAction: finding it by key, running it
 * from a menu, and enabling or disabling it through an ActionEnabler. Run records what each
 * execution receives, and the menu item, the button action and a copy of it are checked to run or
 * refuse the same command.
 */
package mipt.gui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

import org.junit.Test;

import mipt.aaf.command.AbstractCommand;
import mipt.aaf.swing.ActionEnabler;
import mipt.aaf.swing.CommandAction;
import mipt.aaf.swing.EasyCommandAction;
import mipt.gui.GUIResource;

/**
 * Commands kept as actions in an ActionStore: found by command, run from a menu, enabled and disabled.
 */
public class ActionStoreRulesTest {
  /**
   * Records the specification passed to each execute, so the test can count runs and see what each
   * one received.
   */
  static class Run extends AbstractCommand {
    List<Object> runs = new ArrayList<Object>();
    
    public void execute(Object specification) {
      runs.add(specification);
    }
  }
  
  /**
   * Gives the text "Run it" for the key Run only, and no icons.
   */
  static final GUIResource RESOURCE = new GUIResource() {
    public String getString(String key) {
      return key.equals("Run") ? "Run it" : null;
    }
    
    public Icon getIcon(String key) {
      return null;
    }
  };
  
  @Test
  public void commandsAreFoundRunAndEnabledThroughTheStore() {
    Run command = new Run();
    Action action = new EasyCommandAction(command, RESOURCE, "Run", 0, false);
    ActionStore store = new ActionStore();
    store.putAction(action);
    // The action is found under its key Run.
    assertSame(action, store.getAction("Run"));
    ButtonAction buttonAction = store.getButtonAction("Run");
    assertSame(command, ((CommandAction)buttonAction).getCommand());
    // Name and mnemonic are taken from the resource: "Run it" and R.
    assertEquals("Run it", buttonAction.getValue(Action.NAME));
    assertEquals(Integer.valueOf('R'), buttonAction.getValue(Action.MNEMONIC_KEY));
    
    MenuBar bar = new MenuBar();
    Menu menu = new Menu("File", 0);
    bar.add(menu);
    menu.add(new MenuItem(store.getAction("Run")));
    // The bar finds the menu item by its action command.
    AbstractButton item = bar.getButton("Run");
    item.doClick();
    // The command receives the action command Run as its specification.
    assertEquals("[Run]", command.runs.toString()); // run with the action command
    
    ActionEnabler enabler = new ActionEnabler();
    enabler.putAction(action);
    // Disabling through the enabler disables both the command and the menu item; the click and
    // performAction after it run nothing, so the count stays 1.
    enabler.setEnabled(false);
    assertFalse(command.isEnabled());
    assertFalse(item.isEnabled()); // the menu item follows its action
    item.doClick();
    buttonAction.performAction();
    assertEquals(1, command.runs.size());
    
    enabler.setEnabled(true);
    assertTrue(item.isEnabled());
    // The copy runs the same command object, so a second Run is recorded.
    buttonAction.copy().performAction(); // a copy runs the same command
    assertEquals("[Run, Run]", command.runs.toString());
  }
}
