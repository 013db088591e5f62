package mipt.gui.choice;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Cell editor of a file path: a text field with a button that chooses the file.
 */
public class ChoosableCellEditor extends DefaultCellEditor {
  private JFileChooser chooser;
  private JPanel panel = new JPanel(new BorderLayout());
  
  /**
   * @param chooser the file chooser (a new one if null)
   * @param field the text field (a new one if null)
   */
  public ChoosableCellEditor(JFileChooser chooser, JTextField field) {
    super(field == null ? new JTextField() : field);
    this.chooser = chooser == null ? new JFileChooser() : chooser;
    JButton button = new JButton("...");
    button.setMargin(new Insets(0, 2, 0, 2));
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        choose();
      }
    });
    panel.add(getComponent(), BorderLayout.CENTER);
    panel.add(button, BorderLayout.EAST);
  }
  
  public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
    super.getTableCellEditorComponent(table, value, selected, row, column);
    return panel;
  }
  
  /**
   * Lets the user choose the file and, unless cancelled, puts its path into the field and stops editing.
   */
  protected void choose() {
    JTextField field = (JTextField)getComponent();
    if (field.getText().length() > 0)
      chooser.setSelectedFile(new File(field.getText()));
    if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
      field.setText(chooser.getSelectedFile().getPath());
      stopCellEditing();
    }
  }
}
