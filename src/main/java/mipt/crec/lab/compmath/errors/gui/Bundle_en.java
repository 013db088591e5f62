/*
 * Empty subclass, so the English locale gets exactly Bundle's texts.
 */
package mipt.crec.lab.compmath.errors.gui;

public class Bundle_en extends Bundle
{
}
