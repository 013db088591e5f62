package mipt.gui.controls;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;

/**
 * Menu whose mnemonic is given by the index of its character in the text.
 */
public class Menu extends JMenu {
  /**
   * @param mnemonicIndex index in the text of the mnemonic character (negative for none)
   */
  public Menu(String text, int mnemonicIndex) {
    super(text);
    if (text != null && mnemonicIndex >= 0 && mnemonicIndex < text.length()) {
      setMnemonic(KeyEvent.getExtendedKeyCodeForChar(text.charAt(mnemonicIndex)));
      setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
