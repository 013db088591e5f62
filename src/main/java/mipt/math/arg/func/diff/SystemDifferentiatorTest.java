/*
 * Builds the partial-derivative matrix of three formulas in x and y, a 3x2 array, and prints it
 * row by row with tabs between entries.
 */
package mipt.math.arg.func.diff;

import mipt.math.arg.func.DefaultDependence;

class SystemDifferentiatorTest
{
  public static void main(String[] args)
  {
    SystemDifferentiatorFacade diff = new SystemDifferentiatorFacade();
    diff.addVariable("x");
    diff.addVariable("y");
    diff.addFormula("sin(x*y^2)");
    diff.addFormula("x+y^2");
    diff.addFormula("tan(x^3*y)");
    DefaultDependence[][] jacobi = diff.getJacobiMatrix();
    for (int i = 0; i < jacobi.length; i++) {
      // The column count comes from the first row, since every row has one entry per variable.
      for (int j = 0; j < jacobi[0].length; j++) {
        System.out.print(jacobi[i][j] + "\t");
      }
      System.out.println();
    }
  }
}
