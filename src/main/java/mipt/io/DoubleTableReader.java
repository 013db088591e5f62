package mipt.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import mipt.common.Utils;

/**
 * Reads a table of numbers: a row a line, numbers separated by spaces, tabs, commas or semicolons;
 * empty lines are skipped. All rows must have the same length.
 */
public class DoubleTableReader {
  
  /**
   * Whether tables are read from files; if not (e.g. in an applet), the path is that of a class path resource.
   */
  public static boolean ARE_FILES_ALLOWED = true;
  
  protected String path;
  
  public DoubleTableReader(String path) {
    this.path = path;
  }
  
  /**
   * @throws IOException if the table can't be read, is empty, holds a non-number or rows of different lengths
   */
  public double[][] readAllDataAsDouble() throws IOException {
    List<double[]> rows = new ArrayList<double[]>();
    Reader r = ARE_FILES_ALLOWED ? new FileReader(path) : new InputStreamReader(Utils.getResourceAsStream(path, getClass()));
    try (BufferedReader in = new BufferedReader(r)) {
      String line;
      for (int n = 1; (line = in.readLine()) != null; n++) {
        line = line.trim();
        if (line.isEmpty()) continue;
        String[] tokens = line.split("[\\s,;]+");
        double[] row = new double[tokens.length];
        try {
          for (int j = 0; j < row.length; j++) row[j] = Double.parseDouble(tokens[j]);
        } catch (NumberFormatException e) {
          throw new IOException(path + ", line " + n + ": not a number: " + e.getMessage());
        }
        if (!rows.isEmpty() && row.length != rows.get(0).length)
          throw new IOException(path + ", line " + n + ": " + row.length + " numbers instead of " + rows.get(0).length);
        rows.add(row);
      }
    }
    if (rows.isEmpty()) throw new IOException(path + ": no numbers");
    return rows.toArray(new double[rows.size()][]);
  }
}
