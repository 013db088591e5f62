/*
 * English locale bundle that reuses every entry of the base Bundle unchanged.
 */
package mipt.crec.lab.compmath.integr.gui;

public class Bundle_en
	extends Bundle
{
}
