/*
 * Prints the first and second derivatives of sin(x*y^2) with respect to x; here the formula is set
 * before the variable name.
 */
package mipt.math.arg.func.diff;

class SimpleDifferentiatorTest
{
  public static void main(String[] args)
  {
    SimpleDifferentiatorFacade diff = new SimpleDifferentiatorFacade();
    diff.setFormula("sin(x*y^2)");
    diff.setVariableName("x");
    System.out.println(diff.getDerivativeAsString());
    System.out.println(diff.getSecondDerivativeAsString());
  }
}
