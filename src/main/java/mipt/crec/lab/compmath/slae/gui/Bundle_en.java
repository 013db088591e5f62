/*
 * English resource bundle that inherits every entry from Bundle unchanged.
 */
package mipt.crec.lab.compmath.slae.gui;

public class Bundle_en extends Bundle {
}
