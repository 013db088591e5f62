/*
 * Builds Resources instances for a root package and a locale and checks lookups. Strings fall back
 * from the lab's bundle to the framework's one, and an unknown key returns the key itself. Each
 * module's bundle is found from the first part of its ID, and icons come from the framework. The
 * file suffix depends on the language and IO.applySuffix adds it to file names.
 * Resources.getInstance() reflects the last locale set, so tearDown puts back the default root and
 * English.
 */
package mipt.crec.lab.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import mipt.crec.lab.AbstractModule;
import mipt.crec.lab.Module;
import mipt.crec.lab.io.IO;

/** Where Resources finds a module's bundle and icons, and the file suffix of the language. */
public class ResourcesRulesTest {
  /**
   * A module with nothing but an ID, which is all bundle lookup needs here.
   */
  private static Module module(final String id) {
    return new AbstractModule() {
      public String getID() { return id; }
      public void setVariant(String var, boolean isIdentified) throws IOException {}
    };
  }

  private static Resources resources(String root, Locale locale) {
    Resources r = new Resources(root);
    r.setLocale(locale);
    return r;
  }

  @After
  public void tearDown() {
    // Restores the English default, because the locale set by a test is visible through
    // Resources.getInstance() in later tests.
    resources(Resources.ROOT_DEFAULT.replace('/', '.'), Locale.ENGLISH);
  }

  @Test
  public void testBundles() {
    Resources r = resources("mipt.crec.lab.compmath.", Locale.ENGLISH);
    assertEquals("1a. Computational errors: series", r.getString(null, "ErrorsTitle"));
    assertEquals("Save as...", r.getString(null, "SaveAs_")); // from the framework's bundle, its parent
    // An unknown key comes back as the key itself.
    assertEquals("NoSuchKey", r.getString(null, "NoSuchKey"));
    // a module's bundle is in the gui package named by the first part of its ID; a stub uses the common one
    assertEquals("mipt.crec.lab.compmath.errors.gui.Bundle", r.getBundle(module("Errors_SolutionModule")).getBaseBundleName());
    // An ID with no underscore-separated prefix, such as "Stub", falls back to the common bundle.
    assertEquals("mipt.crec.lab.compmath.gui.Bundle", r.getBundle(module("Stub")).getBaseBundleName());

    r = resources("mipt.crec.lab.compmath.", new Locale("ru"));
    assertEquals("Сохранить как...", r.getString(null, "SaveAs_"));
  }

  @Test
  public void testIcons() {
    Resources r = resources("mipt.crec.lab.compmath.", Locale.ENGLISH);
    assertNotNull(r.getIcon(null, "StartComputation")); // the framework's icon
    // Unlike strings, an unknown icon comes back as null.
    assertNull(r.getIcon(null, "NoSuchIcon"));
  }

  @Test
  public void testFileSuffix() {
    resources(Resources.ROOT_DEFAULT.replace('/', '.'), Locale.ENGLISH);
    assertEquals("^en", Resources.getInstance().getFileSuffix());
    // The suffix goes before the extension, or at the end when there is none, and is not added
    // twice.
    assertEquals("startup^en.xml", IO.applySuffix("startup.xml"));
    assertEquals("a.b/default^en", IO.applySuffix("a.b/default"));
    assertEquals("x^en.var", IO.applySuffix("x^en.var"));

    resources(Resources.ROOT_DEFAULT.replace('/', '.'), new Locale("ru"));
    // Russian uses the plain file names, so the suffix is empty and names stay unchanged.
    assertEquals("", Resources.getInstance().getFileSuffix());
    assertEquals("startup.xml", IO.applySuffix("startup.xml"));
  }
}
