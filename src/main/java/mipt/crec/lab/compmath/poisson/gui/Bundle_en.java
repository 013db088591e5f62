/*
 * Supplies the English bundle by inheriting every entry of Bundle without adding or overriding
 * any.
 */
package mipt.crec.lab.compmath.poisson.gui;

public class Bundle_en extends Bundle
{

}
