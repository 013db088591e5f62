/*
 * Tests starting a lab in two ways: from an initializer that builds its modules in code, and from
 * an XML startup file read by ReflectionMain. Before each test, setUp points the shared top
 * environment's module and work directories into a JUnit temporary folder and writes a default
 * variant for lab "Stub" there. Each test then runs main.initialize() and inspects the top
 * DataContainerModule, reached through the main's initializer. The top environment is static state
 * shared by all tests, so tearDown clears it through the Env subclass; otherwise one test's
 * directories would carry into the next.
 */
package mipt.crec.lab.gui.startup.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.DefaultEnvironment;
import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.common.containers.data.DataContainerModule;
import mipt.crec.lab.common.modules.DataModuleBuilderStub;
import mipt.crec.lab.data.DataModule;
import mipt.crec.lab.gui.Resources;
import mipt.crec.lab.gui.startup.AbstractInitializer;
import mipt.crec.lab.gui.startup.DefaultMain;
import mipt.crec.lab.gui.startup.Initializer;
import mipt.crec.lab.gui.startup.ReflectionMain;

/** Starting a lab: by its module builders (TestApplicationInitializer) and by a startup file (ReflectionMain). */
public class LabStartupTest {
  /**
   * JUnit creates this folder before each test and deletes it afterwards; its root serves as the
   * module directory, so every lab folder and variant file lives under it.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The Stub lab: one data module (its ID uses the common bundle). */
  public static class StubInitializer extends TestApplicationInitializer {
    /**
     * Package-visible and mutable so the failure test can point the same builders at a lab ID that
     * has no variant files.
     */
    String id = "Stub";
    /**
     * One module builder, so the built top module has exactly one child, reached as getModule(0).
     */
    protected ModuleBuilder[] initModuleBuilders() {
      return new ModuleBuilder[] {new DataModuleBuilderStub("Stub_ParamsModule")};
    }
    /**
     * Returns the field rather than anything derived from the top module, so changing id alone
     * changes which lab folder is looked up.
     */
    protected String getID(Module topModule) {
      return id;
    }
  }

  /**
   * Subclass that gives the test access to DefaultEnvironment's static top field, so tearDown can
   * clear it.
   */
  static class Env extends DefaultEnvironment {
    static void reset() {
      top = null;
    }
  }

  @Before
  public void setUp() throws IOException {
    // Fixes the locale to English; every variant and startup file written below carries an ^en
    // suffix in its name.
    new Resources(Resources.ROOT_DEFAULT.replace('/', '.')) {}.setLocale(Locale.ENGLISH);
    // The temp root becomes the module directory, so lab "Stub" resolves to the folder tmp/Stub,
    // which the first test checks on the child module.
    DefaultEnvironment.getTop().setModuleDirectory(tmp.getRoot().getPath());
    DefaultEnvironment.getTop().setWorkDirectory(tmp.newFolder("work").getPath());
    // Default variant of lab Stub: its name is "small" and its integer field x is 3; the first
    // test reads both values back.
    write("Stub/Variants/default^en.var", "<VARIANT><labId>Stub</labId><name>small</name><x class=\"Integer\">3</x></VARIANT>");
  }

  @After
  public void tearDown() {
    Env.reset();
  }

  /**
   * Resolves path against the temp root, creates missing parent folders and prefixes an XML
   * declaration, so callers pass only the root element.
   */
  private File write(String path, String text) throws IOException {
    File f = new File(tmp.getRoot(), path);
    f.getParentFile().mkdirs();
    try (Writer w = new FileWriter(f)) {
      w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text);
    }
    return f;
  }

  /**
   * Casts assume the main's initializer is an AbstractInitializer and its top module a
   * DataContainerModule; any other kind fails with ClassCastException.
   */
  private static DataContainerModule top(DefaultMain main) {
    return (DataContainerModule)((AbstractInitializer)main.getInitializer()).getTopModule();
  }

  @Test
  public void testInitializerBuildsTheLabAndLoadsItsDefaultVariant() {
    // Anonymous main that overrides initInitializer, so initialize() builds the Stub lab from
    // StubInitializer instead of from a startup file.
    DefaultMain main = new DefaultMain() {
      protected Initializer initInitializer() {
        return new StubInitializer();
      }
    };
    main.initialize();
    DataContainerModule top = top(main);
    assertEquals("Stub", top.getID());
    // The value "small" can only come from default^en.var, written in setUp, which shows the
    // default variant was loaded into the top model.
    assertEquals("small", top.getDataModel().getData().getString("name"));
    DataModule child = (DataModule)top.getModule(0);
    assertEquals(3, child.getDataModel().getData().getInt("x"));
    // The child's environment has the lab's own folder, temp root plus "Stub", as its module
    // directory, not the root itself.
    assertEquals(new File(tmp.getRoot(), "Stub").getPath(), ((AbstractModule)child).getEnvironment().getModuleDirectory());
  }

  @Test
  public void testLabWithoutVariantFailsToStart() {
    final StubInitializer init = new StubInitializer();
    // No folder named Missing exists, so no default variant can be found and startup must throw.
    init.id = "Missing";
    DefaultMain main = new DefaultMain() {
      protected Initializer initInitializer() {
        return init;
      }
    };
    try {
      main.initialize();
      fail();
    } catch (IllegalStateException e) {
      // The message is passed as the assertion text, so a failing run shows what was actually
      // thrown; it must mention the default variant.
      assertTrue(e.getMessage(), e.getMessage().contains("default"));
    }
  }

  @Test
  public void testReflectionMainStartsTheLabOfTheStartupFile() throws IOException {
    // Startup file naming lab Stub, its default variant "second" and one module builder given by
    // class name and module ID.
    write("second^en.xml", "<LAB><id>Stub</id><defaultVariant>second</defaultVariant><modules class=\"list\"><item>"
      + "<className>mipt.crec.lab.common.modules.DataModuleBuilderStub</className><moduleID>Stub_ParamsModule</moduleID>"
      + "</item></modules></LAB>");
    write("Stub/Variants/second^en.var", "<VARIANT><labId>Stub</labId><name>second</name></VARIANT>");
    ReflectionMain main = new ReflectionMain();
    // The argument names second.xml while the file written is second^en.xml; the test expects
    // startup to find it, and the -class option picks DataApplicationInitializer.
    main.processArguments(new String[] {new File(tmp.getRoot(), "second.xml").getPath(), "-class", DataApplicationInitializer.class.getName()});
    main.initialize();
    DataContainerModule top = top(main);
    assertEquals("Stub", top.getID());
    // The name "second" shows the variant loaded is the one the startup file names, not
    // default^en.var.
    assertEquals("second", top.getDataModel().getData().getString("name"));
    assertEquals("Stub_ParamsModule", top.getModule(0).getID());
  }
}
