/*
 * Checks two helpers of Utils. The first finds a resource by its path from the class-path root and
 * throws FileNotFoundException for a missing one. The second builds file error messages in the
 * language of the default locale. The default locale is shared by the whole JVM, so the old one is
 * restored in a finally.
 */
package mipt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;

import org.junit.Test;

public class UtilsRulesTest {
  
  @Test
  public void resourcesFromTheClassPathRoot() throws Exception {
    try (InputStream in = Utils.getResourceAsStream("mipt/common/Utils.class", Utils.class)) {
      // Reading the first byte shows that the class file itself was opened from the class path.
      assertEquals(0xCA, in.read());
    }
    try {
      Utils.getResourceAsStream("mipt/common/none.txt", Utils.class);
      fail();
    } catch (FileNotFoundException e) {}
  }
  
  @Test
  public void fileErrorTextsFollowTheLocale() {
    Locale old = Locale.getDefault();
    try {
      Locale.setDefault(Locale.ENGLISH);
      assertEquals("Error in file a.var", Utils.getErrorInFileString("a.var"));
      Locale.setDefault(new Locale("ru"));
      assertEquals("Невозможно создать файл a.var", Utils.getCantCreateString("a.var"));
      Locale.setDefault(Locale.GERMAN);
      // German has no texts of its own here, so the English message is expected.
      assertEquals("Can't create file a.var", Utils.getCantCreateString("a.var"));
    } finally {
      Locale.setDefault(old);
    }
  }
}
