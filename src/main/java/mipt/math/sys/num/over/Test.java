/*
 * Runs a small demonstration of the least-squares and basis classes and prints the results to
 * standard output. A four-point grid is fitted with a power basis of degree 2, and the
 * coefficients and the solver's summed error are printed. Then Jacobi and Laguerre bases, each in
 * a plain and a dependent form, are built on the interval 1.1 to 11.0 with degree 5. The element
 * at index 2 of each is evaluated at 2.0 and printed.
 */
package mipt.math.sys.num.over;

import java.util.Arrays;

import mipt.math.Number;
import mipt.math.array.DefaultVector;
import mipt.math.array.Vector;

public class Test 
{
public static void main(String[] args)
 {
  // The nodes 1, 2, 3, 4 pair by index with the values -1, 5, 2, -20 on the next line.
  Vector xitest=new DefaultVector(new mipt.math.Number[]{Number.createScalar(1.0),Number.createScalar(2.0),Number.createScalar(3.0),Number.createScalar(4.0)});
  Vector fitest=new DefaultVector(new mipt.math.Number[]{Number.createScalar(-1.0),Number.createScalar(5.0),Number.createScalar(2.0),Number.createScalar(-20.0)});
  GridFunction testGrid=new DefaultGridFunction(xitest,fitest);
  FunctionalBasis basisTest=new PowerDependenceFunctionBasis();
  LeastSquaresMethod method=new LeastSquaresMethod();
  LeastSquaresProblem problem=new LeastSquaresProblem();
  problem.setPolyGrid(testGrid);
  method.setBasis(basisTest);
  method.setDegree(2);
  // Coefficients are taken from the method directly, before the solver is set up; the solver below
  // gets the same problem and method and is used only for the error.
  Number[] coefficients=method.getCoefficients(problem);
  LeastSquaresSolver solver=new LeastSquaresSolver();
  solver.setProblem(problem);
  solver.setMethod(method);
  System.out.println("Power Basis:");
  System.out.println("Coefficients are "+Arrays.toString(coefficients));
  System.out.println("Error is "+solver.getSolution().getSumError());
  JacobiPolynomialDependentBasis testJacobiDependent=new JacobiPolynomialDependentBasis();
  testJacobiDependent.setIntervalBounds(Number.createScalar(1.1),Number.createScalar(11.0));
  testJacobiDependent.setDegree(5);
  JacobiPolynomialBasis testJacobi=new JacobiPolynomialBasis();
  testJacobi.setIntervalBounds(Number.createScalar(1.1),Number.createScalar(11.0));
  testJacobi.setDegree(5);
  Number n=Number.createScalar(2.0);
  System.out.println("Jacobi polynomial in "+n.toString()+" is "+testJacobi.getBasis().get(2).calc(n));
  System.out.println("Jacobi Dependent polynomial in "+n.toString()+" is "+testJacobiDependent.getBasis().get(2).calc(n));
  LaguerrePolynomialBasis testLaguerre=new LaguerrePolynomialBasis();
  testLaguerre.setDebugMode(true);
  testLaguerre.setIntervalBounds(Number.createScalar(1.1),Number.createScalar(11.0));
  testLaguerre.setDegree(5);
  LaguerrePolynomialDependentBasis testLaguerreDependent=new LaguerrePolynomialDependentBasis();
  testLaguerreDependent.setDebugMode(true);
  testLaguerreDependent.setIntervalBounds(Number.createScalar(1.1),Number.createScalar(11.0));
  testLaguerreDependent.setDegree(5);
  Number n1=Number.createScalar(2.0);
  System.out.println("Laguerre polynomial in "+n1.toString()+" is "+testLaguerre.getBasis().get(2).calc(n1));
  System.out.println("Laguerre Dependent polynomial in "+n1.toString()+" is "+testLaguerreDependent.getBasis().get(2).calc(n1));
 }
}
