package mipt.common;

/**
 * Base of the English resource bundles (English is the language of {@link Bundle}).
 */
public class Bundle_en extends Bundle {
}
