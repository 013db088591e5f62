package mipt.math.array;

import java.io.IOException;
import java.io.Writer;

import mipt.math.Number;

/**
 * Default implementation of {@link VectorWriter} interface.<br>
 * 
 */
public class DefaultVectorWriter implements VectorWriter 
{

  protected Writer writer;
  /**
   * Target character width for one formatted number, passed to double2string as its length.
   */
  protected int columnWidth = 9;
  protected String separator = "\t"; 
  protected int gapWidth = 5;
  /**
   * Reset to -1 at the start of each vector, then holds the index of the element being formatted,
   * so an override of number2string can read it.
   */
  protected int currentComponentIndex = -1;
  
  /**
   * "1e+38" as Not A Number image.
   */
  public static String NaN = "1e+38";
  
  public DefaultVectorWriter() {}
   
  /**
   * @param writer
   */
  public DefaultVectorWriter(Writer writer)
  {
    setWriter(writer);
  }
  
  /**
   * @param writer
   * @param columnWidth
   * @param separator
   */
  public DefaultVectorWriter(Writer writer, int columnWidth, String separator)
  {
    this(writer);
    setColumnWidth(columnWidth);
    setSeparator(separator);
  }
  
  protected String number2string(Number x) { return doubleToString(x.doubleValue()); }
  
  public int getNumberWidth() { return columnWidth + gapWidth; }
  public final int getColumnWidth() { return columnWidth; }
  public final String getSeparator() { return separator; }
  public final Writer getWriter() { return writer; }
  
  public void setColumnWidth(int columnWidth) { this.columnWidth = columnWidth; }
  public void setSeparator(String separator)
  {
    this.separator = separator; 
    // Keeps gapWidth in step with the separator. With "\t" it is 1 + 4 = 5, the default, so
    // getNumberWidth() is 9 + 5 = 14.
    gapWidth = separator.length() + 4;
  }
  public void setWriter(Writer writer) { this.writer = writer; }
  
  public void writelnVector(Vector y)
  {
    writeVector(y);
    writeln(null);
  }
  
  public void writeVector(Vector y)
  {
    currentComponentIndex = -1;    
    // Only a capacity hint, since StringBuffer grows as needed. With defaults, 3 elements give (3
    // + 1) * 14 = 56.
    int length = (y.size() + 1) * getNumberWidth();
    StringBuffer row = new StringBuffer(length);
    int n = y.size() - 1;
    for (int i = 0; i <= n; i++) {
      currentComponentIndex = i;          
      row.append(number2string(y.get(i)));
      // Separators go only between elements. An empty vector writes an empty string.
      if (i != n) row.append(separator);
    }
    write(row.toString());
  }
  
  public void writeNumber(Number x)
  {
    write(number2string(x));
  }
  
  public void write(String line)
  {
    // I/O errors are printed to standard output and swallowed, so callers are never told.
    try {
      writer.write(line);
    } catch (IOException e) {
      System.out.println("Error in VectorWriter: " + e);
    }
  }
  
  public void writeln(String line)
  {
    try {
      if (line != null) writer.write(line);
      // Always ends the line with CRLF whatever the platform, then flushes. write() alone does not
      // flush.
      writer.write("\r\n");
      writer.flush();
    } catch (IOException e) {
      System.out.println("Error in VectorWriter: " + e);
    }
  }
  
  public String doubleToString(double value)
  {
    // Keeps ".0" on whole numbers and does not count the exponent against columnWidth.
    return double2string(value, columnWidth, true, false);
  }
  
  /**
   * Converts double to string trying to keep the result
   * within <code>length</code> characters.
   * If <code>withDot0</code> is true and <code>length</code> is less
   * than <code>3</code> it will be taken as <code>3</code>,
   * otherwise a <code>length</code> less than <code>1</code>
   * is taken as <code>1</code>.
   * 
   * @param value
   * @param length
   * @param withDot0
   * @param expInLength - if this parameter is true
   * exponent of number (like <em>E-18</em>) is
   * taken into account in result length
   * @return
   */
  public static String double2string(double value, int length,  boolean withDot0, boolean expInLength)
  {
    // NaN is written as the static NaN string whatever the length. Reassigning that field affects
    // every writer.
    if (Double.isNaN(value)) return NaN;  
    String str = Double.toString(value);
    String exponent = null;
    int i = str.lastIndexOf("E");
    // Worked example: 3.14159265358979 with length 9 gives "3.1415926". 1.234567891E10 gives
    // "1.2345678E10", or "1.2345E10" when expInLength is true (9 - 3 = 6 characters before the
    // exponent).
    int n = length;
    if (i >= 0) {
      exponent = str.substring(i);
      if (expInLength) n -= (exponent.length()); 
    }
    if (withDot0) {
      if (n < 3) n = 3;
    } else {
      if (n < 1) n = 1;
    }
    if (str.length() > n) {
      int dot = str.lastIndexOf('.');
      if (withDot0) {
        // The integer part is never cut. 1234567.5 with length 5 gives "1234567", and 1234567.0
        // keeps "1234567.0".
        if (dot >= n)
          if (withDot0 && str.charAt(dot + 1) == '0') 
            // x.0 - write length-2 digits
            n = dot + 2;
          else  
            // x.dddd - write length-1 digits  
            n = dot;
      } else {
        // x.0 - write length digits  
        if (dot > n) n = dot;        
      } 
      // The cut must not reach into the exponent, which is appended again below.
      if (i >= 0 && n > i) n = i; // the exponent is appended separately
      str = str.substring(0, n);
      str = removeTrailing0(str, withDot0);
      if (i >= 0) str += exponent;
    } else if (!withDot0 && (str.endsWith(".0"))) {
      str = str.substring(0, str.length() - 2);
      if (i >= 0) str += exponent;
    }
    return str;
  }

  /**
   * Strips trailing '0' characters from the end. When the zero right after the dot is reached,
   * ".0" is kept if withDot0, else removed. "2.500" gives "2.5"; "3.000" gives "3.0" or "3".
   */
  private static String removeTrailing0(String decimal, boolean withDot0)
  {
    int n = decimal.length();
    for (int i = n - 1; i >= 1; i--) {
      if (decimal.charAt(i) != '0') break;
      if (decimal.charAt(i - 1) != '.') {
        decimal = decimal.substring(0, i);
      } else {
        if (!withDot0)
          decimal = decimal.substring(0, i - 1);
        break;
      }
    }
    return decimal;
  }
  
  public void close()
  {
    try {
      // Errors on close are ignored.
      writer.close();
    } catch (IOException e) {}
  }
  
}
