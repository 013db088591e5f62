package mipt.common;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Base of the double formats (with the dot-always rule) and the formats themselves.
 * Numbers are rounded half up in their shortest decimal form, trailing zeros of the fraction are dropped;
 * NaN and infinities are written as Double.toString() does.
 */
public abstract class DoubleFormatter implements DoubleFormat, Cloneable {
  
  /**
   * If true, a number is always written with a dot ("2.0", "1.0E-5"), otherwise as "2", "1E-5".
   */
  protected boolean dotAlways;
  
  public void setDotAlways(boolean dotAlways) {
    this.dotAlways = dotAlways;
  }
  
  public DoubleFormat copy() {
    try {
      return (DoubleFormat)clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }
  
  /**
   * Writes x with at most fractionDigits fraction digits, but with at least significantDigits significant
   * digits: if the fraction digits are too few for them, in the exponent form ("1.2E-5").
   * Numbers of 10^9 and more are written in the exponent form with fractionDigits digits after the dot.
   */
  public static String formatFrac9(double x, int fractionDigits, int significantDigits, boolean dotAlways) {
    if (Double.isNaN(x) || Double.isInfinite(x)) return Double.toString(x);
    if (x == 0.) return dot("0", dotAlways);
    BigDecimal b = BigDecimal.valueOf(x);
    int e = exponent(b);
    if (e >= 9) return formatExp(b, fractionDigits + 1, dotAlways);
    if (fractionDigits + e + 1 < significantDigits) return formatExp(b, significantDigits, dotAlways);
    return formatFrac(x, fractionDigits, dotAlways);
  }
  
  /**
   * Writes x rounded to fractionDigits digits after the dot.
   */
  protected static String formatFrac(double x, int fractionDigits, boolean dotAlways) {
    if (Double.isNaN(x) || Double.isInfinite(x)) return Double.toString(x);
    BigDecimal b = BigDecimal.valueOf(x).setScale(fractionDigits, RoundingMode.HALF_UP);
    return dot(plain(b), dotAlways);
  }
  
  /**
   * Writes b in the exponent form with the given number of significant digits.
   */
  protected static String formatExp(BigDecimal b, int significantDigits, boolean dotAlways) {
    b = b.round(new MathContext(significantDigits, RoundingMode.HALF_UP));
    int e = exponent(b);
    return dot(plain(b.movePointLeft(e)), dotAlways) + "E" + e;
  }
  
  /** The decimal exponent of the first significant digit of b (b != 0). */
  protected static int exponent(BigDecimal b) {
    return b.precision() - b.scale() - 1;
  }
  
  /** The plain form of b without trailing zeros of its fraction. */
  protected static String plain(BigDecimal b) {
    if (b.signum() == 0) return "0";
    return b.stripTrailingZeros().toPlainString();
  }
  
  protected static String dot(String s, boolean dotAlways) {
    return dotAlways && s.indexOf('.') < 0 ? s + ".0" : s;
  }
  
  /**
   * Rounds numbers to a fixed number of fraction digits (the size of the format).
   */
  public static class FractionalFormat extends DoubleFormatter {
    protected int fractionDigits;
    
    public FractionalFormat(int fractionDigits, boolean dotAlways) {
      this.fractionDigits = fractionDigits;
      this.dotAlways = dotAlways;
    }
    
    public String format(double d) {
      return formatFrac(d, fractionDigits, dotAlways);
    }
    
    public void setSize(int fractionDigits) {
      this.fractionDigits = fractionDigits;
    }
  }
  
  /**
   * The fractional format that keeps at least the given number of significant digits
   * (see {@link DoubleFormatter#formatFrac9(double, int, int, boolean)}).
   */
  public static class Fractional9Format extends FractionalFormat {
    protected int significantDigits;
    
    public Fractional9Format(int fractionDigits, int significantDigits, boolean dotAlways) {
      super(fractionDigits, dotAlways);
      this.significantDigits = significantDigits;
    }
    
    public String format(double d) {
      return formatFrac9(d, fractionDigits, significantDigits, dotAlways);
    }
  }
  
  /**
   * The fractional format that rounds a number to an integer when the relative error of that rounding
   * (at most 0.5/|x|) does not exceed maxRoundError: with maxRoundError 0.5, the numbers from 1 on.
   */
  public static class IntRoundFractionalFormat extends FractionalFormat {
    protected double maxRoundError;
    
    public IntRoundFractionalFormat(int fractionDigits, double maxRoundError) {
      super(fractionDigits, false);
      this.maxRoundError = maxRoundError;
    }
    
    public String format(double d) {
      return formatFrac(d, 0.5 / Math.abs(d) <= maxRoundError ? 0 : fractionDigits, dotAlways);
    }
  }
  
  /**
   * Writes a number in at most the given number of characters (the size of the format, 8 by default):
   * as it is if it fits, else rounded in the plain form (for |x| >= 0.001), else in the exponent form.
   */
  public static class LengthFormat extends DoubleFormatter {
    protected int length = 8;
    
    public String format(double d) {
      if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
      BigDecimal b = BigDecimal.valueOf(d);
      String s = dot(plain(b), dotAlways);
      if (s.length() <= length) return s;
      if (Math.abs(d) >= 0.001)
        for (int digits = length; digits >= 0; digits--) {
          s = formatFrac(d, digits, dotAlways);
          if (s.length() <= length) return s;
        }
      for (int digits = length; digits > 1; digits--) {
        s = formatExp(b, digits, dotAlways);
        if (s.length() <= length) return s;
      }
      return formatExp(b, 1, dotAlways);
    }
    
    public void setSize(int length) {
      this.length = length;
    }
  }
}
