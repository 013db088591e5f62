package mipt.gui;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field holding a value of a type: the text typed is checked when the focus leaves the field and on
 * Enter; a wrong text (not a value, or out of the bounds) is replaced by the last right one.
 * Optionally it is also checked at each input (an edit making the text no beginning of a value is refused)
 * and when the value is got, and each input making a right value may fire an action. The up and down keys change the value by a step.
 */
public abstract class CheckingTextField extends JTextField {
  private Object value;
  private String validText = "";
  private boolean checkEachInput = false;
  private boolean checkInGet = false;
  private boolean fireEachInput = false;
  private boolean fireFocusOnAction = false;
  private boolean checking = false;
  private boolean settingText = false;
  
  public CheckingTextField() {
    setHorizontalAlignment(RIGHT);
    addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary())
          check();
      }
    });
    ((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter() {
      public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException {
        replace(fb, offset, 0, s, a);
      }
      public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        replace(fb, offset, length, "", null);
      }
      public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException {
        String text = fb.getDocument().getText(0, fb.getDocument().getLength());
        text = text.substring(0, offset) + (s == null ? "" : s) + text.substring(offset + length);
        if (checkEachInput && !settingText && !canBegin(text))
          UIManager.getLookAndFeel().provideErrorFeedback(CheckingTextField.this);
        else {
          fb.replace(offset, length, s, a);
          if (fireEachInput && !settingText)
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                Object v = parse(getText());
                if (v != null && isInBounds(v))
                  postActionEvent();
              }
            });
        }
      }
    });
    getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "stepUp");
    getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "stepDown");
    getActionMap().put("stepUp", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        step(true);
      }
    });
    getActionMap().put("stepDown", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        step(false);
      }
    });
  }
  
  /**
   * @return the value written by the text or null if the text writes none
   */
  protected abstract Object parse(String text);
  
  /**
   * @return whether the value is within the bounds of this field
   */
  protected abstract boolean isInBounds(Object value);
  
  /**
   * @return whether the text can be the beginning of a value (used to check each input)
   */
  protected boolean canBegin(String text) {
    return text.length() == 0 || parse(text) != null;
  }
  
  /**
   * @return the value after the current one by a step up or down
   */
  protected abstract Object getNextValue(Object value, boolean up);
  
  /**
   * @return the text of the value
   */
  protected String format(Object value) {
    return value.toString();
  }
  
  /**
   * Checks the text, then changes the value by a step (if the result is within the bounds) and fires an action.
   */
  protected void step(boolean up) {
    if (!check())
      return;
    Object next = value == null ? null : getNextValue(value, up);
    if (next == null || !isInBounds(next)) {
      UIManager.getLookAndFeel().provideErrorFeedback(this);
      return;
    }
    setValue(next);
    postActionEvent();
  }
  
  /**
   * Checks the text: takes its value if it is right, else restores the text of the last right value
   * (a text not changed since it was set or checked is right).
   * @return whether the text was right
   */
  public boolean check() {
    if (checking)
      return true;
    checking = true;
    try {
      String text = super.getText();
      if (text.equals(validText))
        return true;
      Object v = parse(text);
      if (v != null && isInBounds(v)) {
        value = v;
        validText = text;
        return true;
      }
      UIManager.getLookAndFeel().provideErrorFeedback(this);
      setTextUnchecked(validText);
      return false;
    } finally {
      checking = false;
    }
  }
  
  /**
   * @return the value (of the last text checked; the text is checked first if checkInGet is set)
   */
  public Object getValue() {
    if (checkInGet)
      check();
    return value;
  }
  
  /**
   * Sets the value (not checking the bounds) and shows it.
   */
  public void setValue(Object value) {
    this.value = value;
    validText = format(value);
    setTextUnchecked(validText);
  }
  
  /**
   * Sets the text (not checked) and its value (null if it writes none).
   */
  public void setText(String text) {
    setTextUnchecked(text);
    validText = super.getText();
    value = parse(validText);
  }
  
  private void setTextUnchecked(String text) {
    settingText = true;
    try {
      super.setText(text);
    } finally {
      settingText = false;
    }
  }
  
  /**
   * Checks the text, tells the focus listeners that the focus is lost if fireFocusOnAction is set,
   * then tells the action listeners.
   */
  protected void fireActionPerformed() {
    check();
    if (fireFocusOnAction) {
      FocusEvent e = new FocusEvent(this, FocusEvent.FOCUS_LOST);
      for (FocusListener l : getFocusListeners())
        if (l != getCaret())
          l.focusLost(e);
    }
    super.fireActionPerformed();
  }
  
  public void setCheckEachInput(boolean checkEachInput) {
    this.checkEachInput = checkEachInput;
  }
  
  public void setCheckInGet(boolean checkInGet) {
    this.checkInGet = checkInGet;
  }
  
  /**
   * @param fireEachInput whether each input making a right value fires an action (after the edit)
   */
  public void setFireEachInput(boolean fireEachInput) {
    this.fireEachInput = fireEachInput;
  }
  
  /**
   * @param fireFocusOnAction whether Enter acts (for focus listeners) as if the focus left the field
   */
  public void setFireFocusOnAction(boolean fireFocusOnAction) {
    this.fireFocusOnAction = fireFocusOnAction;
  }
}
