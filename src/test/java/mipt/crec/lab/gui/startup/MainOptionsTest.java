/*
 * Passes command lines to ReflectionMain.processArguments and checks that each option reached the
 * global state it sets. That state is the Number arithmetic-exception flag, the environment's work
 * folder, the Resources locale and root folder, and the look and feel and initializer class kept
 * by the main object. tearDown restores all of this shared state, because it outlives the test.
 */
package mipt.crec.lab.gui.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.gui.Resources;

/** The command line options of AbstractMain and ReflectionMain. */
public class MainOptionsTest {
  /**
   * A fresh folder for the -dir option, deleted after each test.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A subclass only to reach the environment's static top and clear it between tests.
   */
  static class Env extends DefaultEnvironment {
    static void reset() {
      top = null;
    }
  }

  @After
  public void tearDown() {
    // Each option's global effect is undone here so that later tests see the defaults.
    mipt.math.Number.setThrowArithmeticExceptions(false);
    Resources.rootDir = Resources.ROOT_DEFAULT;
    new Resources(Resources.ROOT_DEFAULT.replace('/', '.')) {}.setLocale(Locale.ENGLISH);
    Env.reset();
  }

  @Test
  public void testOptionsAreApplied() {
    new Resources(Resources.ROOT_DEFAULT.replace('/', '.')) {}.setLocale(Locale.ENGLISH);
    assertEquals("^en", Resources.getInstance().getFileSuffix());
    ReflectionMain main = new ReflectionMain();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // -? prints the usage to System.out, so it is captured and System.out is restored in finally.
    System.setOut(new PrintStream(out));
    try {
      main.processArguments(new String[] {"lab.xml", "-?", "-NaN_is_error", "-dir", tmp.getRoot().getPath(),
        "-locale", "ru", "-root", "/compmath/", "-laf", "Metal", "-class", "some.Initializer"});
    } finally {
      System.setOut(old);
    }
    String usage = out.toString();
    assertTrue(usage, usage.contains("Usage:") && usage.contains("'-locale'") && usage.contains("'-class'"));
    assertEquals("lab.xml", main.getStartupFile());
    assertTrue(mipt.math.Number.shouldThrowArithmeticExceptions());
    assertEquals(tmp.getRoot().getPath(), DefaultEnvironment.getTop().getWorkDirectory());
    // -locale ru takes effect: the suffix, "^en" before this call, is now empty.
    assertEquals("", Resources.getInstance().getFileSuffix()); // Russian bundles: plain file names
    // The -root value "/compmath/" ends up under the mipt/crec/lab/ package path, without its
    // leading slash.
    assertEquals("mipt/crec/lab/compmath/", Resources.rootDir);
    assertEquals("Metal", main.getLAF());
    assertEquals("some.Initializer", main.getInitializerClassName());
  }

  @Test
  public void testOptionValueIsOptional() {
    ReflectionMain main = new ReflectionMain();
    // -NaN_is_error takes no value, yet the following -dir still gets its own value.
    main.processArguments(new String[] {"-NaN_is_error", "-dir", "{1}"});
    assertTrue(mipt.math.Number.shouldThrowArithmeticExceptions());
    // '{1}': the work folder is the module folder
    assertEquals(DefaultEnvironment.getTop().getModuleDirectory(), DefaultEnvironment.getTop().getWorkDirectory());
    // No startup file given leaves it null.
    assertEquals(null, main.getStartupFile());
  }
}
