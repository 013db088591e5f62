/*
 * Fixes the rounding and layout rules of DoubleFormatter's formats by example, giving an input and
 * the exact string expected for each. The formats covered are a fixed number of fraction digits
 * with half-up rounding, a format that switches to exponent form for small or large values,
 * rounding by a relative error, and a format that fits a length. The last case also checks that a
 * copy can be changed without affecting the format it came from.
 */
package mipt.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoubleFormatterRulesTest {
  
  @Test
  public void fractionalRoundsHalfUpAndDropsTrailingZeros() {
    // With zero fraction digits a half rounds away from zero, so 2.5 gives 3 and -2.5 gives -3.
    DoubleFormat f = new DoubleFormatter.FractionalFormat(0, false);
    assertEquals("3", f.format(2.5));
    assertEquals("-3", f.format(-2.5));
    f = new DoubleFormatter.FractionalFormat(2, true);
    // The double nearest 2.675 lies slightly below it, yet 2.68 is expected, so the rounding does
    // not simply round the binary value as it stands.
    assertEquals("2.68", f.format(2.675));
    assertEquals("1.5", f.format(1.5));
    // With true, a whole value keeps one zero after the dot, and -0.001 rounds to 0.0 with no
    // minus sign.
    assertEquals("2.0", f.format(2));
    assertEquals("0.0", f.format(-0.001));
    assertEquals("NaN", f.format(Double.NaN));
    assertEquals("-Infinity", f.format(Double.NEGATIVE_INFINITY));
  }
  
  @Test
  public void fractional9KeepsSignificantDigits() {
    // Math.PI gets four digits after the dot. 0.00123 still fits as 0.0012, but 0.000123 goes to
    // exponent form, and after setSize(6) it is written out in full.
    DoubleFormat f = new DoubleFormatter.Fractional9Format(4, 2, true);
    assertEquals("3.1416", f.format(Math.PI));
    assertEquals("0.0012", f.format(0.00123));
    assertEquals("1.2E-4", f.format(0.000123));
    assertEquals("-1.0E-10", f.format(-1e-10));
    assertEquals("1.2346E12", f.format(1234567890123.0));
    assertEquals("0.0", f.format(0));
    f.setSize(6);
    assertEquals("0.000123", f.format(0.000123));
    // With false, the static form writes 1E-3 with no ".0" in the mantissa, and 0.5 stays in plain
    // form.
    assertEquals("0.5", DoubleFormatter.formatFrac9(0.5, 3, 3, false));
    assertEquals("1E-3", DoubleFormatter.formatFrac9(0.001, 3, 3, false));
  }
  
  @Test
  public void intRoundByRelativeError() {
    // 153.456 and 1.4 are rounded to whole numbers, 0.234 keeps two digits, and zero gives "0".
    DoubleFormat f = new DoubleFormatter.IntRoundFractionalFormat(2, 0.5);
    assertEquals("153", f.format(153.456));
    assertEquals("1", f.format(1.4));
    assertEquals("0.23", f.format(0.234));
    assertEquals("0", f.format(0));
  }
  
  @Test
  public void lengthFormatFitsTheLength() {
    // With the default length, 0.1 stays short, sin(1) gets six fraction digits, and values as
    // large as 123456789 or as small as 1.2345e-7 switch to exponent form.
    DoubleFormatter.LengthFormat f = new DoubleFormatter.LengthFormat();
    assertEquals("0.1", f.format(0.1));
    assertEquals("0.841471", f.format(Math.sin(1)));
    assertEquals("1.2346E8", f.format(123456789));
    assertEquals("1.235E-7", f.format(1.2345e-7));
    f.setDotAlways(true);
    // The copy is changed to no dot and size 4, while f still prints 2 as "2.0".
    DoubleFormatter.LengthFormat g = (DoubleFormatter.LengthFormat)f.copy();
    g.setDotAlways(false);
    g.setSize(4);
    assertEquals("2.0", f.format(2));
    assertEquals("2", g.format(2));
    assertEquals("3.14", g.format(Math.PI));
  }
}
