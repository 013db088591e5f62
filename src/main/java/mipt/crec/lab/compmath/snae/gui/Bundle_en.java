/*
 * Subclass of Bundle for the en suffix, adding no members.
 */
package mipt.crec.lab.compmath.snae.gui;

public class Bundle_en extends Bundle {}
