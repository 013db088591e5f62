package mipt.math.ui;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The algorithm drawing the picture of a formula.
 */
public interface GraphicFormulaRenderAlgorithm {
  
  /**
   * Parses the formula (a number or an expression) and lays its picture out.
   * @throws RuntimeException (e.g. IllegalArgumentException) if the formula can't be parsed
   */
  void setFormula(String formula);
  
  /**
   * Sets the format of numbers: formatWhat 0 for the numbers in expressions, 1 for a formula of one number.
   */
  void setNumberFormat(Object numberFormat, int formatWhat);
  
  /** The size of the picture (null if there is no formula). */
  Dimension getSize();
  
  /** Draws the picture from the point (0, 0). */
  void drawFormula(Graphics g);
}
