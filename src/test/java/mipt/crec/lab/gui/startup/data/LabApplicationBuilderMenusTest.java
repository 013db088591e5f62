/*
 * Builds the application's menus with LabApplicationBuilder for a DataContainerModule with the ID
 * "Errors", onto a stub root view. The test reads each menu back as text, in English resources,
 * and checks the exact items and order. It also checks that the lab's NumberOptions command
 * replaces the framework's one and that the model holds the module. Finally it runs the two help
 * commands and records the pages they ask for.
 */
package mipt.crec.lab.gui.startup.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.Test;

import mipt.aaf.swing.RootView;
import mipt.common.appl.HelpManager;
import mipt.crec.lab.common.containers.data.DataContainerModule;
import mipt.crec.lab.gui.Resources;
import mipt.crec.lab.gui.startup.aaf.AbstractLabApplicationModel;
import mipt.gui.controls.MenuBar;
import mipt.gui.controls.ToolBar;

/** The lab commands in the menus of LabApplicationBuilder. */
public class LabApplicationBuilderMenusTest {
  /**
   * A root view with its own menu bar and toolbar, which the builder fills; it shows nothing.
   */
  static class Root implements RootView {
    MenuBar menuBar = new MenuBar();
    ToolBar toolBar = new ToolBar();
    JPanel panel = new JPanel();
    public boolean isApplet() { return false; }
    public void closeView() {}
    public Component getContentRoot() { return panel; }
    public Component getRootComponent() { return panel; }
    public ToolBar getToolBar() { return toolBar; }
    public MenuBar getMenuBar() { return menuBar; }
  }

  /**
   * Records each help request as "chapter/topic" instead of showing a page.
   */
  static class Pages extends HelpManager {
    List<String> shown = new ArrayList<String>();
    Pages() { super("help", ".html"); }
    public void help(String topic, String chapter) { shown.add(chapter + "/" + topic); }
  }

  private static String items(JMenu menu) {
    StringBuilder s = new StringBuilder(menu.getName() + ":");
    for (int i = 0; i < menu.getItemCount(); i++) {
      JMenuItem item = menu.getItem(i);
      // A null item is a separator and is written as "-".
      s.append(item == null ? " -" : " " + item.getText());
    }
    return s.toString();
  }

  @Test
  public void testMenusHoldTheLabCommands() {
    // English compmath resources, so the menu texts below match.
    new Resources("mipt.crec.lab.compmath.") {}.setLocale(Locale.ENGLISH);
    DataContainerModule module = new DataContainerModule();
    module.setId("Errors");
    Root root = new Root();
    LabApplicationBuilder builder = new LabApplicationBuilder(module);
    builder.setRootView(root);
    builder.build();

    String[] menus = new String[root.menuBar.getMenuCount()];
    for (int i = 0; i < menus.length; i++) menus[i] = items(root.menuBar.getMenu(i));
    assertEquals("File: Open... Save as... - Exit", menus[0]);
    assertEquals("Compute: Start computation Pause computation Stop computation", menus[1]);
    assertEquals("Options: Number options...", menus[2]);
    assertEquals("?: Contents Lab. work - About...", menus[3]);
    // Exactly four menus, so any extra menu fails the test.
    assertEquals(4, menus.length);

    // the lab's own command replaces the framework's one
    assertTrue(builder.getCommand("NumberOptions") instanceof mipt.crec.lab.compmath.gui.commands.NumberOptions);
    assertSame(module, ((AbstractLabApplicationModel)builder.getApplView().getModel()).getModule());

    // The help commands below are expected to reach this Pages: DocHelp with the module's ID as
    // chapter, and Help with a null chapter.
    Pages pages = new Pages();
    builder.getCommand("DocHelp?index").execute(null);
    builder.getCommand("Help").execute(null);
    assertEquals("[Errors/index, null/index]", pages.shown.toString());
  }
}
