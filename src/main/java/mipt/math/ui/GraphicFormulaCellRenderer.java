package mipt.math.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A label (and a table cell renderer) showing its text as the picture of a formula, drawn by its algorithm;
 * a text that is not a formula is shown as plain text.
 */
public class GraphicFormulaCellRenderer extends JLabel implements TableCellRenderer {
  private GraphicFormulaRenderAlgorithm algorithm;
  private boolean isFormula;
  
  public GraphicFormulaCellRenderer() {
    setOpaque(true);
  }
  
  public GraphicFormulaRenderAlgorithm getAlgorithm() {
    if (algorithm == null) algorithm = new DefaultGraphicFormulaRenderAlgorithm();
    return algorithm;
  }
  
  public void setText(String text) {
    super.setText(text);
    try {
      getAlgorithm().setFormula(text);
      isFormula = getAlgorithm().getSize() != null;
    } catch (RuntimeException e) {
      isFormula = false;
    }
  }
  
  public Dimension getPreferredSize() {
    if (isPreferredSizeSet() || !isFormula) return super.getPreferredSize();
    Dimension size = new Dimension(getAlgorithm().getSize());
    Insets insets = getInsets();
    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }
  
  protected void paintComponent(Graphics g) {
    if (!isFormula) {
      super.paintComponent(g);
      return;
    }
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    Dimension size = getAlgorithm().getSize();
    Insets insets = getInsets();
    int x = insets.left, y = insets.top;
    int freeWidth = getWidth() - insets.left - insets.right - size.width;
    int freeHeight = getHeight() - insets.top - insets.bottom - size.height;
    if (getHorizontalAlignment() == SwingConstants.CENTER) x += freeWidth / 2;
    if (getVerticalAlignment() == SwingConstants.CENTER) y += freeHeight / 2;
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.translate(x, y);
    g2.setColor(Color.black);
    getAlgorithm().drawFormula(g2);
    g2.dispose();
  }
  
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
    int row, int column) {
    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    setText(value == null ? "" : value.toString());
    return this;
  }
  
  /**
   * Sets the height of the row to that of the highest formula that this renderer draws in it;
   * if exact is false, the row only gets higher.
   */
  public void updateTableRowHeight(int row, JTable table, boolean exact) {
    int height = 0;
    for (int c = 0; c < table.getColumnCount(); c++) {
      if (table.getCellRenderer(row, c) != this) continue;
      Object value = table.getValueAt(row, c);
      setText(value == null ? "" : value.toString());
      height = Math.max(height, getPreferredSize().height);
    }
    if (height > 0 && (exact || height > table.getRowHeight(row))) table.setRowHeight(row, height);
  }
  
  /** Updates the heights of all rows of the table (see {@link #updateTableRowHeight(int, JTable, boolean)}). */
  public void updateTableRowHeights(JTable table, boolean exact) {
    for (int row = 0; row < table.getRowCount(); row++) updateTableRowHeight(row, table, exact);
  }
}
