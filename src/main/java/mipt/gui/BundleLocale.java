package mipt.gui;

import java.util.Locale;

/**
 * The locale of the interface texts (of mipt.gui's own bundle too); the system one by default.
 */
public class BundleLocale {
  private static Locale locale = Locale.getDefault();
  
  public static Locale getLocale() {
    return locale;
  }
  
  public static void setLocale(Locale locale) {
    BundleLocale.locale = locale;
  }
}
