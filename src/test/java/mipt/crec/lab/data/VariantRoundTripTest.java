/*
 * Reads variant files of several labs through one DOMDataIODelegate, writes them to memory, reads
 * them back and compares the two with equals. The tests change a variant before the round trip: a
 * nulled field, a new linked element, an edited array, an emptied table. Each checks that the
 * change survives writing and reading. Linked elements are resolved from files, and a link
 * pointing outside the labs folder yields empty data.
 */
package mipt.crec.lab.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import mipt.aaf.edit.form.data.ComplicatedNamedDataFieldModel;
import mipt.data.Data;
import mipt.data.DataWrapper;
import mipt.data.MutableData;
import mipt.data.impl.DataList;

import org.junit.Test;

/** The job of DOMDataTest: a variant read, changed, written and read again through DOMDataIODelegate. */
public class VariantRoundTripTest {

  /**
   * Shared by every read and write in a test.
   */
  private final DOMDataIODelegate io = new DOMDataIODelegate();

  private DataWrapper read(InputStream in) throws Exception {
    // The stream is closed even when reading fails.
    try {
      return (DataWrapper) io.readObject(in);
    } finally {
      in.close();
    }
  }

  private DataWrapper writeAndRead(DataWrapper var) throws Exception {
    // The round trip stays in memory; no file is written.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    io.writeObject(out, var);
    return read(new ByteArrayInputStream(out.toByteArray()));
  }

  @Test
  public void stubVariantReadWriteReadIsEqual() throws Exception {
    DataWrapper var = read(new FileInputStream("labs/Stub/Variants/default.var"));
    // A value of the file is checked first, so that the equality below does not hold merely
    // because both sides are empty.
    assertEquals(4, var.getData("method").getInt("order"));
    assertEquals(var, writeAndRead(var));

    DataList list = (DataList) var.getDataSet("stepMethods");
    assertEquals(2, list.indexOfDataWith("name", "Вложенный метод изменения шага"));
    // A null value must come back as null, not be dropped or replaced.
    var.set(null, "name");
    // stepMethod now refers to the list element at index 1.
    var.set(list.getData(1), "stepMethod");
    Double[][] b = (Double[][]) var.getData("method").getData("butcher").get("b");
    // The array is changed and then set back, so the change is stored whether or not get returned
    // a copy.
    b[1][0] = 0.25;
    ((MutableData) var.getData("method").getData("butcher")).set(b, "b");

    DataWrapper again = writeAndRead(var);
    assertEquals(var, again);
    assertNull(again.get("name"));
    assertEquals(list.getData(1), again.getData("stepMethod"));
    assertArrayEquals(b, (Double[][]) again.getData("method").getData("butcher").get("b"));
    // The changed variant must differ from a fresh read, so the round trip above compared real
    // changes.
    assertFalse(var.equals(read(new FileInputStream("labs/Stub/Variants/default.var"))));
  }

  @Test
  public void linkedDataIsReadFromItsFileUnderLabsOnly() throws Exception {
    // Link paths are taken under the labs folder: the first one names
    // labs/Stub/Variants/default.var, and the second climbs out of it.
    DataWrapper var = read(new ByteArrayInputStream(("<V><in link='Stub/Variants/default.var'/>"
        + "<out link='../pom.xml'/></V>").getBytes("UTF-8")));
    assertEquals(4, var.getData("in").getData("method").getInt("order"));
    // The link outside labs comes back as data with no fields.
    assertEquals(0, var.getData("out").getFieldNames().length);
  }

  @Test
  public void slaeVariantReadWriteReadIsEqual() throws Exception {
    DataWrapper var = read(new FileInputStream("labs/SLAE/Variants/default^en.var"));
    assertEquals(var, writeAndRead(var));
  }

  /** Interp's table of points emptied (as on "import from file") comes back with no rows, saved or not. */
  @Test
  public void emptiedTableComesBackWithNoRows() throws Exception {
    DataWrapper var = read(new FileInputStream("labs/Interp/Variants/default^en.var"));
    ((MutableData) var.getData("table")).set(new Double[0][], "xYPoints");
    assertEquals(0, ((Double[][]) var.getData("table").get("xYPoints")).length);
    assertEquals(0, ((Double[][]) writeAndRead(var).getData("table").get("xYPoints")).length);
  }

  /** Poisson's Tolerance emptied in the form (null) keeps its field: a new value goes in, the saved variant has it. */
  @Test
  public void fieldSetToNullIsKept() throws Exception {
    DataWrapper var = read(new FileInputStream("labs/Poisson/Variants/default^en.var"));
    String tolerance = "constructor.deviation.constructor";
    Data criterion = criterion(var);
    // The field is addressed by a dotted path through nested constructors.
    ComplicatedNamedDataFieldModel.setFieldValue(criterion, (MutableData) criterion, tolerance, null);
    assertNull(ComplicatedNamedDataFieldModel.getFieldValue(criterion, tolerance));
    // The round trip must keep the nulled field, not drop it.
    criterion = criterion(writeAndRead(var));
    assertNull(ComplicatedNamedDataFieldModel.getFieldValue(criterion, tolerance));
    // The kept field still accepts a new value.
    ComplicatedNamedDataFieldModel.setFieldValue(criterion, (MutableData) criterion, tolerance, "1e-6");
    assertEquals("1e-6", ComplicatedNamedDataFieldModel.getFieldValue(criterion, tolerance));
  }

  private static Data criterion(DataWrapper var) {
    DataList solvers = (DataList) var.getData("problem").getData("method").getDataSet("linAESolver");
    // The first convergence criterion of the second linear solver.
    return ((DataList) solvers.getData(1).getDataSet("convergence")).getData(0);
  }
}
