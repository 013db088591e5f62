/*
 * Runs the number options demo in a daemon thread, finds the dialog it shows, sets Arbitrary
 * precision and 50 digits, and presses Apply. A VariantIO subclass installed as the instance keeps
 * the variant it loads in a static field, so the test can read the applied values from it. Every
 * control is changed on the event thread through invokeAndWait.
 */
package mipt.crec.lab.common.dataview;

import static mipt.aaf.edit.swing.data.LinksDataSwingEditorDemoTest.find;
import static org.junit.Assert.assertEquals;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mipt.crec.lab.Environment;
import mipt.crec.lab.io.VariantIO;
import mipt.data.Data;

import org.junit.Test;

/**
 * The demo of the number options (NumberOptionsTest): Arbitrary precision and 50 digits, applied to the variant.
 */
public class NumberOptionsDemoTest {
  /**
   * Set by LoadedVariant when the demo loads its variant, and read after Apply.
   */
  static Data variant;

  static class LoadedVariant extends VariantIO {
    /**
     * Registers this object as the VariantIO instance, so it must be created before the demo
     * starts loading.
     */
    LoadedVariant() { instance = this; }
    public Object loadVariant(Environment env, String variantName) throws IOException {
      return variant = (Data) super.loadVariant(env, variantName);
    }
  }

  @Test
  public void applySetsArbitraryPrecision() throws Exception {
    new LoadedVariant();
    Thread demo = new Thread(() -> {
      try { NumberOptionsTest.main(new String[0]); } catch (IOException e) { throw new RuntimeException(e); }
    });
    // As a daemon, the thread does not keep the JVM alive if the demo never returns.
    demo.setDaemon(true);
    demo.start();
    JDialog dialog = null;
    // Waits up to a minute, in 100 ms steps, for a JDialog that is showing.
    for (int i = 0; i < 600 && dialog == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
    final Container pane = dialog.getContentPane();
    try {
      SwingUtilities.invokeAndWait(() -> {
        ((JComboBox) find(pane, null, JComboBox.class)).setSelectedIndex(2); // Arbitrary
        JTextField digits = (JTextField) find(pane, null, JTextField.class);
        digits.setText("50");
        // Calling the focus listeners directly acts as leaving the field, which is what hands the
        // typed digits to the form.
        for (FocusListener l : digits.getFocusListeners()) l.focusLost(new FocusEvent(digits, FocusEvent.FOCUS_LOST));
        ((JButton) find(pane, "Apply", JButton.class)).doClick();
      });
      // Combo index 2 is stored as precision 2.
      assertEquals(2, variant.getInt("precision"));
      assertEquals(50, variant.getInt("digits"));
    } finally {
      dialog.dispose();
    }
  }
}
