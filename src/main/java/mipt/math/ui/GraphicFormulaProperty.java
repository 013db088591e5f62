package mipt.math.ui;

/**
 * The sizes of the picture of a formula: the font size and the other sizes as fractions of a font size.
 */
public class GraphicFormulaProperty {
  private static GraphicFormulaProperty instance;
  
  /** The font size of the formula. */
  public int size = 14;
  /** The empty margins around the picture. */
  public double boundaryWidth = 0.2, boundaryHeight = 0.3;
  /** The decrease of the font size in a fraction (as a fraction of size) and the least font size there. */
  public double dividePercent = 0.15, divideSize = 0.6;
  /** The gaps of the numerator and the denominator from the fraction line. */
  public double numeratorStandoff = 0.25, diviatorStandoff = 0.3;
  /** The decrease of the font size in a power (as a fraction of size) and the least font size there. */
  public double powPercent = 0.3, powSize = 0.5;
  /** How deep the bottom of a power goes under the top of its base. */
  public double powDepth = 0.9;
  /** The diameter of the multiplication dot. */
  public double multOperator = 0.2;
  /** The width of a bracket and the depth of its curve. */
  public double backet = 0.4, bracketCurve = 0.3;
  /** The width of the check of a root sign and the shift of its line down from the top of the expression. */
  public double root = 0.3, rootStandoff = 0.1;
  /** The thickness of lines. */
  public double thickness = 0.06;
  
  /** The shared default sizes. */
  public static GraphicFormulaProperty getInstance() {
    if (instance == null) instance = new GraphicFormulaProperty();
    return instance;
  }
}
