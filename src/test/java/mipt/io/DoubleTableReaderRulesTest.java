/*
 * Tests DoubleTableReader: rows of numbers are read with empty lines skipped, and a bad number, a
 * short row, a file with no rows or a missing file each throw IOException.
 */
package mipt.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class DoubleTableReaderRulesTest {
  
  private static double[][] read(String text) throws IOException {
    // A temp file per call, deleted when the JVM exits.
    File f = File.createTempFile("table", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return new DoubleTableReader(f.getPath()).readAllDataAsDouble();
  }
  
  @Test
  public void readsRowsSkippingEmptyLines() throws IOException {
    // Numbers split on spaces, tabs, commas and semicolons; the empty line is skipped and 1e-3
    // reads as 0.001.
    double[][] t = read("-1 0.5\n\n 0\t1e-3 \n2.5, -4;\n");
    assertEquals(3, t.length);
    assertArrayEquals(new double[] {-1, 0.5}, t[0], 0);
    assertArrayEquals(new double[] {0, 0.001}, t[1], 0);
    assertArrayEquals(new double[] {2.5, -4}, t[2], 0);
  }
  
  @Test
  public void malformedTablesThrowIOException() {
    // A non-number, a row shorter than the first, and a file of blank lines only.
    for (String text : new String[] {"1 2\n3 x\n", "1 2\n3\n", "\n \n"})
      try {
        read(text);
        fail(text);
      } catch (IOException e) {}
    try {
      // A missing file fails with IOException too.
      new DoubleTableReader("no/such/table.txt").readAllDataAsDouble();
      fail();
    } catch (IOException e) {}
  }
}
