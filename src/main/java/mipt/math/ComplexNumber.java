package mipt.math;

/**
 * Mutable complex number re + im*i of double parts.
 */

public class ComplexNumber extends Number {
  
  /**
   * COMPLEX_NUMBER is a value returned by <code>getType()</code> method.
   */
  public static final int COMPLEX_NUMBER = 3;
  
  private double re;
  
  private double im;
  
  /**
   * Creates ComplexNumber re + im*i.
   */
  public ComplexNumber(double re, double im) {
    this.re = re;
    this.im = im;
  }
  
  /**
   * Creates ComplexNumber from a string like "1.5", "2i", "-i", "1-2.5i" or "1e-3+2E2i".
   * @throws NumberFormatException
   */
  public ComplexNumber(String value) throws NumberFormatException {
    String s = value.replace(" ", "");
    if (!s.endsWith("i")) {
      re = Double.parseDouble(s);
      return;
    }
    s = s.substring(0, s.length() - 1);
    int k = s.length() - 1;  // the sign that starts the imaginary part
    while (k > 0 && !((s.charAt(k) == '+' || s.charAt(k) == '-') &&
        Character.toLowerCase(s.charAt(k - 1)) != 'e'))
      k--;
    if (k > 0)
      re = Double.parseDouble(s.substring(0, k));
    String imString = s.substring(Math.max(k, 0));
    if (imString.equals("") || imString.equals("+"))
      im = 1.0;
    else if (imString.equals("-"))
      im = -1.0;
    else
      im = Double.parseDouble(imString);
  }
  
  private static double im(Number a) {
    return (a instanceof ComplexNumber) ? ((ComplexNumber) a).im : 0.0;
  }
  
  public Number copy() {
    return new ComplexNumber(re, im);
  }
  
  public final int getType() {
    return COMPLEX_NUMBER;
  }
  
  /**
   * Returns the real part.
   */
  public final double doubleValue() {
    return re;
  }
  
  /**
   * Returns the squared modulus re*re + im*im.
   */
  public final double squareValue() {
    return re*re + im*im;
  }
  
  public double modulusValue() {
    return Math.hypot(re, im);
  }
  
  /**
   * Compares real parts, then imaginary parts (a non-complex number has zero imaginary part).
   */
  public int compareTo(Number number) {
    int c = compare(re, number.doubleValue());
    return (c != 0) ? c : compare(im, im(number));
  }
  
  public final Number add(Number a) {
    re += a.doubleValue();
    im += im(a);
    return this;
  }
  
  public final Number mult(Number a) {
    double aRe = a.doubleValue(), aIm = im(a);
    double r = re*aRe - im*aIm;
    im = re*aIm + im*aRe;
    re = r;
    return this;
  }
  
  public final Number setMinus() {
    re = -re;
    im = -im;
    return this;
  }
  
  public final Number setInverse() {
    double m = squareValue();
    checkDivision(1.0, m);
    re = re/m;
    im = -im/m;
    return this;
  }
  
  public String toString() {
    if (im == 0.0)
      return toString(re);
    String i = toString(Math.abs(im)) + "i";
    if (re == 0.0)
      return (im < 0 ? "-" : "") + i;
    return toString(re) + (im < 0 ? "-" : "+") + i;
  }
  
}
