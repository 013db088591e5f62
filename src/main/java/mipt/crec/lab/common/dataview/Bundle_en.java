/*
 * English locale variant that reuses the default Bundle contents unchanged.
 */
package mipt.crec.lab.common.dataview;

public class Bundle_en extends Bundle {
}
