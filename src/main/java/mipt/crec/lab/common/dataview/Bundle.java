/*
 * English resource strings for the number-precision and data-disturbance options form. Field
 * labels are keyed by field name, and the PrecisionsList and CountList arrays are ordered so that
 * their positions match the precision index (0 single, 1 double, 2 arbitrary) and the COUNT_
 * constants.
 */
package mipt.crec.lab.common.dataview;

public class Bundle extends mipt.common.Bundle_en {
    protected Object[][] initContents() {
        return new Object[][] {
                {"precision", "Computer's number precision"},
                {"digits", "decimal digits in number:"},
                {"PrecisionsList", new String[] {"Single", "Double", "Arbitrary"}},
                {"count", "Count number of:"},
                {"CountList", new String[] {"(none)", "arithm. operations", "function calls", "operations & functions"}},
                {"disturbance", "Maximum data disturbance"},
                {"disturbanceFromDigits", "link with computer number's precision"},
                {"disturbanceType", "disturbance type:"},
                {"disturbanceItem", "apply to"},
        };
    }
}
