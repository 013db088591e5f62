/*
 * Checks the formula layout: how draw contexts measure and shift the parts of a fraction, and the
 * size a rendered formula gets. The first test builds a fraction context with a numerator, a
 * denominator and a part after them, then checks measurements made with and without that trailing
 * part, the result of lifting, and the move caused by a bracket. The second compares the rendered
 * size of a plain line with that of a fraction, and checks that an empty formula has no size.
 */
package mipt.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import org.junit.Test;

public class FormulaLayoutRulesTest {
  
  @Test
  public void partsFollowingTheLastOneAreNotMeasured() {
    DrawContext root = new DrawContext();
    root.setProperty(GraphicFormulaProperty.getInstance());
    // The bounds are x, y, width and height, so the root spans y from 10 to 20.
    root.bounds.setBounds(0, 10, 20, 10);
    root.division = true;
    DrawContext numerator = new DrawContext(root), denominator = new DrawContext(root), after = new DrawContext(root);
    numerator.bounds.setBounds(0, 0, 5, 8);
    denominator.bounds.setBounds(0, 15, 5, 8);
    // Child contexts are created in order, and the lift places the trailing part above the
    // fraction, at y = -20.
    after.lift(-30); // e.g. a power after the fraction
    assertEquals(-20, root.getMinHeight());
    assertEquals(0, root.getMinHeight(root)); // the fraction without the power
    // The lowest edge of the fraction alone is that of the denominator: 15 + 8 = 23.
    assertEquals(23, root.getMaxHeight(root.copy()));
    root.liftAll(1);
    // liftAll also moves the trailing part, from -20 to -19.
    assertEquals(-19, after.bounds.y);
    numerator.addOpenBracket(new DrawContext.Bracket()); // the bracket's width moves the part right
    assertTrue(numerator.bounds.x > 0);
  }
  
  @Test
  public void fractionsArePicturedHigherThanTheirParts() {
    DefaultGraphicFormulaRenderAlgorithm a = new DefaultGraphicFormulaRenderAlgorithm();
    a.setFormula("x+1");
    Dimension line = a.getSize();
    a.setFormula("(x+1)/2");
    Dimension fraction = a.getSize();
    // Stacking the numerator over the denominator makes a fraction more than 1.5 times as tall as
    // the single line.
    assertTrue(fraction.height > 1.5 * line.height);
    assertTrue(fraction.width < line.width + 10);
    a.setFormula("");
    // An empty formula has nothing to lay out, so its size is null.
    assertEquals(null, a.getSize());
  }
}
