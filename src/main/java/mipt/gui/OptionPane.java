package mipt.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Dialogs with the buttons named in mipt.gui's bundle (so in the interface language).
 * The option types are JOptionPane's, and {@link #YES_NO_CANCEL_TO_ALL_OPTION}.
 * The show methods return the key of the button chosen: "OK", "Yes", "No", "Cancel", "YesToAll", "NoToAll"
 * (the same String objects, so they can be compared by ==); closing the dialog chooses the last button.
 */
public class OptionPane {
  /** Yes, Yes to all, No, No to all, Cancel */
  public static final int YES_NO_CANCEL_TO_ALL_OPTION = 4;
  
  private static final String[] TITLES = {"Error", "Message", "Warning", "Question"};
  
  /**
   * @return the keys of the buttons of the option type
   */
  protected static String[] getButtons(int optionType) {
    switch (optionType) {
    case JOptionPane.YES_NO_OPTION: return new String[] {"Yes", "No"};
    case JOptionPane.YES_NO_CANCEL_OPTION: return new String[] {"Yes", "No", "Cancel"};
    case JOptionPane.OK_CANCEL_OPTION: return new String[] {"OK", "Cancel"};
    case YES_NO_CANCEL_TO_ALL_OPTION: return new String[] {"Yes", "YesToAll", "No", "NoToAll", "Cancel"};
    default: return new String[] {"OK"};
    }
  }
  
  /**
   * @param message a String, or a String[] shown line by line, or a component
   * @return the index of the button chosen, -1 if the dialog was closed
   */
  public static int option(Component parent, Object message, int optionType, int messageType, String title, Icon icon) {
    String[] keys = getButtons(optionType);
    String[] texts = new String[keys.length];
    for (int i = 0; i < keys.length; i++)
      texts[i] = UIUtils.getInstance().getString(keys[i]);
    if (title == null)
      title = UIUtils.getInstance().getString(messageType >= 0 && messageType < TITLES.length ? TITLES[messageType] : "Message");
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, messageType, icon, texts, texts[0]);
  }
  
  /**
   * Question dialog.
   * @return the index of the button chosen, -1 if the dialog was closed
   */
  public static int option(Component parent, Object message, int optionType) {
    return option(parent, message, optionType, JOptionPane.QUESTION_MESSAGE, null, null);
  }
  
  /**
   * Message dialog (with the OK button) having its own title and icon.
   */
  public static int option(Component parent, Object message, int messageType, String title, Icon icon) {
    return option(parent, message, JOptionPane.DEFAULT_OPTION, messageType, title, icon);
  }
  
  /**
   * @return the key of the button chosen
   */
  public static String show(Component parent, Object message, int optionType, int messageType) {
    String[] keys = getButtons(optionType);
    int i = option(parent, message, optionType, messageType, null, null);
    return keys[i < 0 ? keys.length - 1 : i];
  }
  
  /**
   * Question dialog.
   * @return the key of the button chosen
   */
  public static String show(Component parent, Object message, int optionType) {
    return show(parent, message, optionType, JOptionPane.QUESTION_MESSAGE);
  }
  
  /**
   * @return the text entered or null if the dialog was cancelled
   */
  public static String input(Component parent, Object message, String initialValue) {
    return input(parent, message, JOptionPane.QUESTION_MESSAGE, initialValue, null);
  }
  
  /**
   * @return the text entered or null if the dialog was cancelled
   */
  public static String input(Component parent, Object message, int messageType, String initialValue, String title) {
    if (title == null)
      title = UIUtils.getInstance().getString(messageType >= 0 && messageType < TITLES.length ? TITLES[messageType] : "Message");
    return (String)JOptionPane.showInputDialog(parent, message, title, messageType, null, null, initialValue);
  }
}
