/*
 * English bundle that inherits every entry from Bundle unchanged.
 */
package mipt.crec.lab.compmath.fit.gui;

public class Bundle_en extends Bundle
{
}
