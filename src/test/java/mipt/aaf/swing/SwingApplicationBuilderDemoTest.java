/*
 * Builds the demo application with SwingApplicationBuilder into a FrameView and checks it through
 * the frame: the menu names in order, the command classes the builder made for given names, and
 * the tool bar. It then clicks Save, which must clear the model's changed flag and disable the
 * save action. The frame is disposed in a finally so that a failed assertion leaves no window
 * behind.
 */
package mipt.aaf.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;

import mipt.aaf.command.ModuleCommand;
import mipt.aaf.command.resources.Help;
import mipt.aaf.swing.resources.Exit_;

import org.junit.Test;

/**
 * The demo of SwingApplicationBuilder: menus from the commands of commands.ini, Save through its item.
 */
public class SwingApplicationBuilderDemoTest {

  @Test
  public void buildsMenusAndToolBarFromCommands() {
    SwingApplicationBuilder builder = new SwingApplicationBuilder();
    FrameView root = new FrameView("SwingApplicationBuilder test");
    builder.setRootView(root);
    builder.build();
    try {
      JMenuBar bar = root.getMenuBar();
      // Each name is followed by a space, so the four menus give "File Edit View ? " with a
      // trailing space.
      String menus = "";
      for (int i = 0; i < bar.getMenuCount(); i++)
        menus += bar.getMenu(i).getName() + " ";
      assertEquals("File Edit View ? ", menus);
      assertTrue(builder.getCommand("Exit_") instanceof Exit_);
      assertTrue(builder.getCommand("Help") instanceof Help);
      assertTrue(builder.getCommand("Undo") instanceof ModuleCommand);
      assertTrue(root.getToolBar().getComponentCount() > 10);

      AbstractButton save = root.getMenuBar().getButton("Save");
      assertEquals("Save", save.getText());
      assertTrue(save.isEnabled()); // the model stub starts changed
      // doClick calls the item's action listeners in this thread, so the model and the action can
      // be checked right after it returns.
      save.doClick();
      assertFalse(builder.getApplication().getModel().isChanged());
      assertFalse(builder.getSaveAction().isEnabled());
    } finally {
      root.getFrame().dispose();
    }
  }
}
