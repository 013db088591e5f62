package mipt.crec.lab.compmath.gui;

/** ............................................................................
 * Strings of the file to be translated into native language
 * for visual representation in graphic user interface.
 * ............................................................................ */
 
public class Bundle_en extends Bundle {
  protected Object[][] initContents(){
    // The English table is the base table unchanged.
    Object[][] array = super.initContents();
    return array; }}
