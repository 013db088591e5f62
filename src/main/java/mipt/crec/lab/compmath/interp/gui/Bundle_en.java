package mipt.crec.lab.compmath.interp.gui;

/**
 * Локализация, английская
 */
public class Bundle_en extends Bundle
{
	
}
