/*
 * Empty subclass, so the "en" suffix finds Bundle's English table.
 */
package mipt.crec.lab.compmath.numdiff.gui;

public class Bundle_en extends Bundle {
	 public Bundle_en() {;}
}
