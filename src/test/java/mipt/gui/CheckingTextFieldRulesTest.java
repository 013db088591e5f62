/*
 * Tests IntegerTextField and DoubleTextField with no window shown: checks on each input, bounds,
 * the last valid value restored after a rejected entry, steps by arrow keys, bounds taken from
 * another field, checking in get, and action and focus events. type replaces the whole text as a
 * user would, press runs the action bound to a bare key, and postActionEvent acts as Enter.
 */
package mipt.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

import mipt.common.DoubleFormatter;

/**
 * Rules of the checking text fields: input checks, bounds, steps by keys, corrections.
 */
public class CheckingTextFieldRulesTest {
  /** Types the text over the whole field (as a user would). */
  static void type(CheckingTextField f, String text) {
    // Selecting all first makes the new text replace the old in one edit, which goes through the
    // field's input checks.
    f.selectAll();
    f.replaceSelection(text);
  }
  
  static void press(CheckingTextField f, int keyCode) {
    // Finds the action the input map binds to the key with no modifiers and runs it with a null
    // event; a key with no binding throws NullPointerException.
    f.getActionMap().get(f.getInputMap().get(KeyStroke.getKeyStroke(keyCode, 0))).actionPerformed(null);
  }
  
  @Test
  public void integerInputIsCheckedAndWrongValuesAreRestored() {
    // Bounds 1 to 10.
    IntegerTextField f = new IntegerTextField(1, 10);
    f.setCheckEachInput(true);
    f.setIntegerValue(5);
    // With each input checked, "7a" is rejected as a whole and the text stays "5".
    type(f, "7a");
    assertEquals("5", f.getText()); // refused: no beginning of an integer
    type(f, "-");
    assertEquals("-", f.getText()); // may begin one
    f.postActionEvent(); // Enter: "-" is no value
    assertEquals("5", f.getText());
    type(f, "0");
    // 0 is below the minimum 1, so Enter restores 5.
    f.postActionEvent(); // below the minimum
    assertEquals("5", f.getText());
    assertEquals(5, f.getIntegerValue());
    type(f, "8");
    f.postActionEvent();
    assertEquals(8, f.getIntegerValue());
  }
  
  @Test
  public void keysStepTheValueWithinBounds() {
    // The third argument is the step: up from 5 gives 8, and 8 + 3 = 11 exceeds the maximum.
    IntegerTextField i = new IntegerTextField(1, 10, 3);
    i.setIntegerValue(5);
    press(i, KeyEvent.VK_UP);
    assertEquals(8, i.getIntegerValue());
    press(i, KeyEvent.VK_UP); // 11 > max: refused
    assertEquals(8, i.getIntegerValue());
    i.setDeltaIsFactor(true);
    // As a factor, the step divides: down from 8 by 3 gives 2 here.
    press(i, KeyEvent.VK_DOWN);
    assertEquals(2, i.getIntegerValue());
    
    DoubleTextField d = new DoubleTextField(); // the delta 2 is a factor by default
    d.setDoubleFormat(new DoubleFormatter.FractionalFormat(2, true));
    d.setDoubleValue(1.5);
    // 1.5 times the default factor 2 gives 3.0.
    press(d, KeyEvent.VK_UP);
    assertEquals(3.0, d.getDoubleValue(), 0);
    // The text after a step is written with the field's own format.
    assertEquals(new DoubleFormatter.FractionalFormat(2, true).format(3.0), d.getText());
    d.setDeltaIsFactor(false);
    d.setDelta(0.5);
    // Additive again: 3.0 - 0.5 = 2.5.
    press(d, KeyEvent.VK_DOWN);
    assertEquals(2.5, d.getDoubleValue(), 0);
  }
  
  @Test
  public void doubleIntervalBoundsAndCheckInGet() {
    DoubleTextField from = new DoubleTextField(), to = new DoubleTextField();
    assertTrue(Double.isNaN(from.getDoubleValue())); // no value given yet
    from.setDoubleValue(0);
    to.setDoubleValue(1);
    // Links the fields: to's value becomes from's maximum, and from's value becomes to's minimum.
    from.setMaxAndMin(to);
    type(from, "2");
    from.postActionEvent(); // above the other field's value
    assertEquals(0.0, from.getDoubleValue(), 0);
    type(to, "-1");
    to.postActionEvent(); // below the other field's value
    assertEquals(1.0, to.getDoubleValue(), 0);
    type(to, "0.5");
    to.postActionEvent();
    assertEquals(0.5, to.getDoubleValue(), 0);
    
    // With no check in get, the bad text stays and get returns the last valid value.
    type(from, "x");
    assertEquals(0.0, from.getDoubleValue(), 0); // not checked in get: the last value
    assertEquals("x", from.getText());
    // Once check in get is on, get validates the text, returns the last value and writes it back
    // as "0.0".
    from.setCheckInGet(true);
    assertEquals(0.0, from.getDoubleValue(), 0);
    assertEquals("0.0", from.getText()); // corrected
  }
  
  @Test
  public void actionsOnEnterAsFocusLostAndOnEachRightInput() throws Exception {
    final List<String> events = new ArrayList<String>();
    // Bounds 0 to 1.
    final DoubleTextField f = new DoubleTextField(0, 1, 2);
    f.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        events.add("focus " + f.getDoubleValue());
      }
    });
    f.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        events.add("action " + f.getDoubleValue());
      }
    });
    type(f, "0.25");
    f.postActionEvent();
    // From now on Enter fires a focus-lost event before the action, as the expected order "focus
    // 0.5, action 0.5" shows.
    f.setFireFocusOnAction(true);
    type(f, "0.5");
    f.postActionEvent();
    assertEquals("[action 0.25, focus 0.5, action 0.5]", events.toString());
    
    final IntegerTextField i = new IntegerTextField(1, 4);
    // An action fires after each valid input; "" and "7" (above the maximum 4) fire none.
    i.setFireEachInput(true);
    i.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        events.add("input " + i.getIntegerValue());
      }
    });
    events.clear();
    for (String text : new String[] {"3", "", "7"}) { // "7" is out of the bounds
      type(i, text);
      // An empty task run with invokeAndWait waits for the events already queued on the event
      // thread, so actions fired after an input are recorded before the next input and before the
      // check.
      SwingUtilities.invokeAndWait(new Runnable() { // the actions fired after the input
        public void run() {
        }
      });
    }
    assertEquals("[input 3]", events.toString());
  }
}
