/*
 * Declares writing of vectors and single numbers as text to a settable Writer, with configurable
 * column width and separator.
 */
package mipt.math.array;

import java.io.Writer;

import mipt.math.Number;

public interface VectorWriter 
{

  void setColumnWidth(int columnWidth);
  void setSeparator(String separator);
  void setWriter(Writer writer);
  
  String getSeparator();
  Writer getWriter();
 
  void writeNumber(Number x);
  void writelnVector(Vector y);
  void writeVector(Vector y);
  void write(String line);
  
  void close();
  
}
