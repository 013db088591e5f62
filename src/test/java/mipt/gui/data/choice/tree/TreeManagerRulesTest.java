/*
 * Tests TreeManager's selection rules: a choice set through the program's chooser selects the tree
 * path without telling the select listeners, while a selection made on the tree itself is told. It
 * also checks that the data model finds data by field value and iterates from the root.
 */
package mipt.gui.data.choice.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreePath;

import mipt.data.Data;
import mipt.data.impl.ArrayData;
import mipt.gui.data.impl.GUIWrapper;

import org.junit.Test;

/**
 * Data in a tree: the user's selection is told to the select listeners, the program's choice is not.
 */
public class TreeManagerRulesTest {

  private static GUIWrapper wrap(String name) {
    // Wraps one-field data (name) in a GUIWrapper; the name is also passed as the wrapper's second
    // argument.
    return new GUIWrapper(new ArrayData(new Object[] {name}, Arrays.asList(new String[] {"name"})), name, null);
  }

  @Test
  public void userSelectionIsToldAndProgramChoiceIsNot() {
    TreeManager manager = new TreeManager();
    manager.setSingleChoiceMode(true);
    GUIWrapper category = wrap("Category"), a = wrap("A"), b = wrap("B");
    // A null parent makes Category the root; A and B are its children.
    manager.getModel().addData(category, null);
    manager.getModel().addData(a, category);
    manager.getModel().addData(b, category);
    final List<Data> selected = new ArrayList<Data>();
    ((TreeSelector) manager.getListChooser()).addSelectListener(e -> selected.add(e.getData()));

    // Choosing through the chooser selects a's path in the tree but fires no select event.
    manager.getChooser().setChosenData(a);
    assertEquals(new TreePath(manager.getModel().getNode(a).getPath()), manager.getTree().getSelectionPath());
    assertEquals(0, selected.size());

    // Selecting b's path on the tree, as a user click would, tells the listener once, with b.
    manager.getTree().setSelectionPath(new TreePath(manager.getModel().getNode(b).getPath()));
    assertEquals(Arrays.asList(b), selected);
    // findDataWith matches b by its name field, and iteration starts with the root, category.
    assertSame(b, manager.getDataModel().findDataWith("name", "B"));
    assertSame(category, manager.getDataModel().dataIterator().next());
  }
}
