/*
 * English table of interface strings keyed by name, returned by initContents for the bundle
 * handling of mipt.common.Bundle_en. It gives the window and lab titles, disturbance labels, help
 * topic names, the About text, statistics labels and tooltips. Bundle_en in this package returns
 * the same array unchanged, and Bundle_ru lists the same keys with Russian values.
 */
package mipt.crec.lab.compmath.gui;

/** ............................................................................
 * Strings of the file to be translated into native language
 * for visual representation in graphic user interface.
 * ............................................................................ */
 
public class Bundle extends mipt.common.Bundle_en {
  /**
   * Builds a new array from literals on every call and does not call super.initContents(), so only
   * these pairs come from this method.
   */
  protected Object[][] initContents(){
    // Each row is a key followed by its value. Most values are strings, but DocHelp-topics is an
    // array of topic ids matching the DocHelp?name keys, and the last key holds two message parts,
    // the first ending in a space. Some keys are also their own English text.
    return new Object[][]{
      {"FileSuffix", "^en"},
      {"PermanentAppTitle", "Laboratory of computational mathematics"},
      {"ErrorsTitle", "1a. Computational errors: series"},
      {"NumDiffTitle", "1b. Errors: numerical differentiation"},
      {"InterpTitle", "2. Interpolation of functions"},
      {"IntegrTitle", "3. Numerical integration of functions"},
      {"SLAETitle", "4. Linear algebraic systems"},
      {"SNAETitle", "5. Nonlinear algebraic systems"},
      {"FitTitle", "6. Overdetermined systems"},
      {"PoissonTitle", "12. Poisson equation"},
      {"DisturbanceForSecond", "second member"},
      {"DisturbanceForMatrix", "system matrix"},
      {"DisturbanceForAll", "all initial data"},
      {"DisturbanceTypeRandom", "random"}, {"DisturbanceTypeWorst", "worst"},
      {"DocHelp?guide", "Guide"}, {"DocHelp?task", "Task"},
      {"DocHelp?questions", "Questions"}, {"DocHelp?ui", "Interface"},
      {"DocHelp-topics", new String[]{
        "guide", "task", "questions", "ui"}},
      {"About",
"Laboratory on computational mathematics\n" +
"Version 1.0\n\n" +
"\u00A9 2007, Northfield Academy\n" +
"Registration certificates #2007614877, #2007614875, " +
"#2007614874, #2007614873\n" +
"by Russian federal agency on intellectual property, patents and trademarks"},
      {"calculationTime", "Calculation time"},
      {"milliseconds", " ms"},
      {"operCount", "Arithm. operation count"},
      {"functionCount", "Function call count"},
      {"MinIterationParameter", "Parameter min"},
      {"MaxIterationParameter", "max"},
      {"IterationsOnParameterTip", "Press Enter to get dependence on parameter"},
      {"RemoveAllCurvesTip", "Remove all curves from plot"},
      {"ComputationsName", "Series of computations"},
      {"Choose iterative method with parameter", "Choose iterative method with parameter"},
      {"Continue parameter iterations?", new String[]{
        "Computation doesn't obtain the given accuracy with iterative parameter ",
        "Continue computations with larger value of the parameter?"}}}; }}
