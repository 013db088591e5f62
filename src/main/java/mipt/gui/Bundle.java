/*
 * English texts of this package as key and text pairs: button captions, message box titles and the
 * questions asked about saving, returned by initContents.
 */
package mipt.gui;

/**
 * English texts of mipt.gui (buttons, dialog titles and the standard questions).
 */
public class Bundle extends mipt.common.Bundle {
  protected Object[][] initContents() {
    // Each row pairs a key with its text; Bundle_ru lists the same keys in the same order.
    return new Object[][] {
      {"OK", "OK"},
      {"Cancel", "Cancel"},
      {"Yes", "Yes"},
      {"No", "No"},
      {"YesToAll", "Yes to all"},
      {"NoToAll", "No to all"},
      {"Apply", "Apply"},
      {"Add", "Add"},
      {"Remove", "Remove"},
      {"Edit", "Edit"},
      {"Error", "Error"},
      {"Message", "Message"},
      {"Warning", "Warning"},
      {"Question", "Question"},
      {"SaveChanges?", "Save changes?"},
      {"isChanged.", "is changed."},
      {"ObjectIsChanged.", "The object is changed."},
      {"CantSave", "Can't save"},
      {"FileReadOnly", "The file is read-only"},
      {"ReallyRewrite?", "Really rewrite the file"},
    };
  }
}
