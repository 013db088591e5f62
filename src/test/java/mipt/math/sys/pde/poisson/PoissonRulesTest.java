/*
 * Builds the five-point scheme for the Poisson equation on the unit square and checks its system,
 * its solution and the boundary condition lookup. Helpers make Dirichlet conditions from formulas,
 * a square whose sides are given in the order top (y=0), bottom, right, left, and a uniform grid.
 * The scheme is read both over all nodes, where boundary rows are identities, and over inner nodes
 * only, where boundary values are folded into the right part. A quadratic exact solution must be
 * reproduced, and points on and off the sides map to the right condition.
 */
package mipt.math.sys.pde.poisson;

import static org.junit.Assert.*;

import mipt.math.Number;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.array.DefaultVector;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.sys.pde.BoundaryCondition;
import mipt.math.sys.pde.DirichletCondition;
import mipt.math.sys.pde.NeumonnCondition;
import mipt.math.sys.pde.Rectangular2DBoundary;
import mipt.math.sys.pde.grid.Uniform2DGrid;
import mipt.math.sys.pde.poisson.scheme.FivePointCrossScheme;
import mipt.math.sys.pde.poisson.scheme.PoissonSchemeMatrix;
import mipt.math.sys.pde.poisson.scheme.PoissonSchemeVector;
import mipt.math.sys.pde.scheme.FivePointCrossPattern;
import mipt.math.sys.pde.scheme.SchemeMatrix;
import mipt.math.sys.pde.scheme.SchemeVector;

import org.junit.Test;

/**
 * The 2D Poisson problem: the five-point scheme's system (SchemeMatrixTest), its solution (PoissonTest), the boundary conditions.
 */
public class PoissonRulesTest {

  static DirichletCondition dirichlet(String formula) {
    return new DirichletCondition(new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence(formula)));
  }

  /** The unit square with the given conditions of the sides top (y=0), bottom, right, left. */
  static Rectangular2DBoundary square(BoundaryCondition top, BoundaryCondition bottom, BoundaryCondition right, BoundaryCondition left) {
    Rectangular2DBoundary boundary = new Rectangular2DBoundary(Number.zero(), Number.one(), Number.zero(), Number.one());
    // The container takes the sides in the same order as the method's parameters, so swapping
    // arguments changes which side gets which value.
    boundary.setBoundaryCondition(new Rectangle2DBoundaryConditionContainer(top, bottom, right, left));
    return boundary;
  }

  static Uniform2DGrid grid(Rectangular2DBoundary boundary, double step) {
    Uniform2DGrid grid = new Uniform2DGrid();
    grid.setBoundary(boundary);
    grid.setStep(Number.createScalar(step));
    return grid;
  }

  @Test
  public void schemeMatrixTestSystems() {
    Rectangular2DBoundary boundary = square(dirichlet("0.1"), dirichlet("0.2"), dirichlet("0.3"), dirichlet("0.4"));
    // f = x + y, so an inner node's right part is its coordinate sum.
    DefaultPoissonProblem problem = new DefaultPoissonProblem(new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence("y1+y2")));
    problem.setBoundary(boundary);
    FivePointCrossScheme scheme = new FivePointCrossScheme(new FivePointCrossPattern());
    scheme.setGrid(grid(boundary, 0.2));
    scheme.setProblem(problem);

    // full system: 6x6 nodes, x fastest; boundary rows are u = g, inner rows (u(x-h)+u(x+h)+...-4u)/h^2 = f
    Matrix A = new SchemeMatrix(scheme);
    Vector b = new SchemeVector(scheme);
    // A step of 0.2 on [0, 1] gives 6 nodes per side, and 6*6 = 36 rows.
    assertEquals(36, A.getRowCount());
    for (int j = 0; j < 36; j++) {
      // Node 1 lies on the top side, so its row is 1 on the diagonal and 0 elsewhere.
      assertEquals(j == 1 ? 1 : 0, A.get(1, j).doubleValue(), 0);
      // Node 7 is (0.2, 0.2); its neighbours 6, 8, 1 and 13 get 1/h^2 = 25, and the node itself
      // gets -4/h^2 = -100.
      double inner = j == 7 ? -100 : (j == 1 || j == 6 || j == 8 || j == 13) ? 25 : 0;
      assertEquals("A[7][" + j + "]", inner, A.get(7, j).doubleValue(), 1e-9);
    }
    double[] g = {0.4, 0.1, 0.4, 0.4, 0.3, 0.2}; // b[0] corner (left first), b[1] top, b[6] left, b[7] = f(0.2,0.2), b[11] right, b[31] bottom
    int[] at = {0, 1, 6, 7, 11, 31};
    for (int k = 0; k < at.length; k++) assertEquals("b[" + at[k] + "]", g[k], b.get(at[k]).doubleValue(), 1e-12);

    // inner nodes only: the boundary values move to the right part
    A = new PoissonSchemeMatrix(scheme);
    b = new PoissonSchemeVector(scheme);
    // Removing the boundary leaves 4*4 inner nodes, numbered x fastest.
    assertEquals(16, A.getRowCount());
    assertEquals(16, b.size());
    // Inner node 5 is (0.4, 0.4); it links to 1 above and to 4, 6 and 9.
    assertEquals(-100, A.get(5, 5).doubleValue(), 1e-9);
    assertEquals(25, A.get(5, 1).doubleValue(), 1e-9);
    // Inner node 3 ends its row and node 4 starts the next, so they are not neighbours even though
    // their indices are.
    assertEquals(0, A.get(3, 4).doubleValue(), 0); // no link across the row end
    // Inner node 0 is (0.2, 0.2): f = 0.4, minus 25 times the left value 0.4 and 25 times the top
    // value 0.1.
    assertEquals(0.4 - 25 * 0.4 - 25 * 0.1, b.get(0).doubleValue(), 1e-9);
    // Node 3 is (0.8, 0.2), with f = 1.0 and the top (0.1) and right (0.3) values moved over.
    assertEquals(1.0 - 25 * 0.1 - 25 * 0.3, b.get(3).doubleValue(), 1e-9);
    // Node 12 is (0.2, 0.8), with f = 1.0 and the left (0.4) and bottom (0.2) values moved over.
    assertEquals(1.0 - 25 * 0.4 - 25 * 0.2, b.get(12).doubleValue(), 1e-9);
    assertEquals(0.4 + 0.4, b.get(5).doubleValue(), 1e-9); // f(0.4, 0.4), no boundary neighbour
  }

  @Test
  public void solutionIsExactForQuadratics() {
    // u = x^2 + y^2: the five-point scheme has no error, so the solution equals u at the nodes
    DirichletCondition u = dirichlet("y1^2+y2^2");
    Rectangular2DBoundary boundary = square(u, u, u, u);
    // The Laplacian of x^2 + y^2 is 4; the zero terms keep both variables in the formula.
    DefaultPoissonProblem problem = new DefaultPoissonProblem("4+0*y1+0*y2");
    problem.setBoundary(boundary);
    PoissonSolver solver = new PoissonSolver();
    // A step of 0.25 gives 5 nodes per side, and the solution covers all 25 of them, boundary
    // nodes included.
    Uniform2DGrid grid = grid(boundary, 0.25);
    solver.setGrid(grid);
    solver.setProblem(problem);
    solver.solve();
    Vector solution = solver.getSolution().getSolution();
    assertEquals(25, solution.size());
    for (int i = 0; i < 25; i++) {
      // Solution index i and grid point i refer to the same node, so values are compared by
      // position.
      Vector p = grid.getPoint(i);
      double x = p.get(0).doubleValue(), y = p.get(1).doubleValue();
      assertEquals("u(" + x + ", " + y + ")", x * x + y * y, solution.get(i).doubleValue(), 1e-9);
    }
  }

  @Test
  public void conditionsBySide() {
    NeumonnCondition flux = new NeumonnCondition(new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence("0")));
    Rectangular2DBoundary boundary = square(dirichlet("1"), dirichlet("2"), dirichlet("3"), flux);
    Rectangle2DBoundaryConditionContainer conditions = (Rectangle2DBoundaryConditionContainer) boundary.getBoundaryCondition();
    // Three Dirichlet sides and one Neumann side give the MIXED type.
    assertEquals(BoundaryCondition.MIXED, conditions.getType());
    // (0.5, 1) lies on the bottom side, y = 1, whose value is 2.
    assertEquals(2, conditions.calcBoundaryValue(new DefaultVector(new Number[]{Number.createScalar(0.5), Number.one()})).doubleValue(), 0);
    // The corner (0, 0) resolves to the left side's condition, as the corner did in the scheme's
    // right part.
    assertSame(flux, conditions.getBoundaryCondition(new DefaultVector(new Number[]{Number.zero(), Number.zero()})));
    // A point inside the square lies on no side, so no value is returned.
    assertNull(conditions.calcBoundaryValue(new DefaultVector(new Number[]{Number.createScalar(0.5), Number.createScalar(0.5)})));
    assertEquals(BoundaryCondition.NEUMANN, ((Rectangle2DBoundaryConditionContainer) square(flux, flux, flux, flux).getBoundaryCondition()).getType());
  }
}
