/*
 * Writes each point handed to addPoint as one text row to a Writer instead of storing it, so the
 * inherited read getters return empty values. A row holds, in order, the optional index, the
 * optional inexactitude fields, the argument and each component, joined by the separator and
 * formatted to columnWidth. Each row is flushed at once, and close closes the writer.
 */
package mipt.math.sys.num.ode.solutions;

import java.io.IOException;
import java.io.Writer;

import mipt.math.Number;
import mipt.math.array.DefaultVectorWriter;
import mipt.math.array.Vector;
import mipt.math.sys.num.Inexactitude;
import mipt.math.sys.num.ode.AdaptStepInexactitude;

public class WriterODESolution extends VirtualODESolution
{
  protected Writer writer;
  protected int columnWidth = 7;
  protected String separator = "\t";
  protected boolean writeIndex = true;
  /**
   * Set to -1 while the argument and the inexactitude are formatted, and to i while component i is
   * formatted, so overriding formatters can tell which column they produce.
   */
  protected int currentComponentIndex = -1;

  public WriterODESolution(Writer writer)
  {
    this.writer = writer;
  }

  public WriterODESolution(Writer writer, int columnWidth, String separator, boolean writeIndex)
  {
    this.writer = writer;
    this.columnWidth = columnWidth;
    this.separator = separator;
    this.writeIndex = writeIndex;
  }

  public void addPoint(Number x, Vector y, int index, Inexactitude inexact)
  {
    currentComponentIndex = -1;
    // Only a capacity estimate, one number width for the argument and for each component: with 3
    // components, width 7 and a tab this is 4*8 = 32 characters.
    int length = (y.size() + 1) * getNumberWidth();
    String sIndex = null, sInexact = null;
    if(shouldWriteIndex())
    {
      sIndex = Integer.toString(index);
      length += sIndex.length() + separator.length();
    }
    if(inexact != null)
    {
      sInexact = inexactitude2string(inexact);
      length += sInexact.length() + separator.length();
    }
    StringBuffer row = new StringBuffer(length);
    if(sIndex != null)
    {
      row.append(sIndex);
      row.append(separator);
    }
    if(sInexact != null)
    {
      row.append(sInexact);
      row.append(separator);
    }
    row.append(number2string(x));
    row.append(separator);
    int n = y.size() - 1;
    for(int i = 0; i <= n; i++)
    {
      currentComponentIndex = i;
      row.append(number2string(y.get(i)));
      // No separator after the last component, so a row never ends with one.
      if(i != n) row.append(separator);
    }
    writeln(row.toString());
  }

  public void close(int exclusive)
  {
    try
    {
      // A failure on close is ignored.
      writer.close();
    }
    catch(IOException e) {}
  }

  //for overriding
  protected String double2string(double value)
  {
    return double2string(value, columnWidth);
  }

  protected static String double2string(double value, int columnWidth)
  {
    return DefaultVectorWriter.double2string(value, columnWidth, true, false);
  }

  protected String number2string(Number x)
  {
    return double2string(x.doubleValue());
  }

  protected String inexactitude2string(Inexactitude inexact)
  {
    // The deviation is turned into a double scalar so it goes through the same number formatting
    // as the other columns.
    String result =
      number2string(Number.createScalar(inexact.getDeviation().doubleValue())) + separator +
      Integer.toString(inexact.getIterationCount());
    if(inexact instanceof AdaptStepInexactitude)
    {
      AdaptStepInexactitude asi = (AdaptStepInexactitude)inexact;
      // An adaptive-step inexactitude appends its step and then, recursively, the fields of its
      // other inexactitude, so nested ones add columns at every level.
      result += separator + number2string(asi.getStep()) + separator +
                inexactitude2string(asi.getOtherInexactitude());
    }
    return result;
  }

  public int getNumberWidth()
  {
    // Width of one formatted number plus its separator, used only to size the row buffer.
    return columnWidth + separator.length();
  }

  public final int getColumnWidth()
  {
    return columnWidth;
  }

  public final String getSeparator()
  {
    return separator;
  }

  public final Writer getWriter()
  {
    return writer;
  }

  public final boolean shouldWriteIndex()
  {
    return writeIndex;
  }

  public final void setColumnWidth(int columnWidth)
  {
    this.columnWidth = columnWidth;
  }

  public final void setSeparator(String separator)
  {
    this.separator = separator;
  }

  public void setWriter(Writer writer)
  {
    this.writer = writer;
  }

  public void setWriteIndex(boolean writeIndex)
  {
    this.writeIndex = writeIndex;
  }

  protected void writeln(String line)
  {
    try
    {
      writer.write(line);
      // Rows always end with CR LF, whatever the platform. Flushing after each row keeps output
      // visible even if close is never called.
      writer.write("\r\n");
      writer.flush();
    }
    catch(IOException e)
    {
      // A write error is printed and the row is lost, but the solve goes on.
      System.out.println("Error in WriterSolution: " + e);
    }
  }
}
