/*
 * Solves a Poisson problem whose function is built from the formula "y1+y2" on a rectangle with
 * Dirichlet value 0 on every side, then prints the solution. One boundary object is shared by the
 * problem and the grid. The solver is given both the grid and the problem before solve() is
 * called, and the result is read afterwards.
 */
package mipt.math.sys.test.pde.poisson;

import mipt.math.Number;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.sys.Problem;
import mipt.math.sys.pde.AbstractBoundary;
import mipt.math.sys.pde.DirichletCondition;
import mipt.math.sys.pde.Rectangular2DBoundary;
import mipt.math.sys.pde.grid.Uniform2DGrid;
import mipt.math.sys.pde.poisson.DefaultPoissonProblem;
import mipt.math.sys.pde.poisson.PoissonSolver;
import mipt.math.sys.pde.poisson.Rectangle2DBoundaryConditionContainer;

public class PoissonTest {
    public static void main(String[] args) {
        PoissonSolver solver = new PoissonSolver();

        Problem problem = new DefaultPoissonProblem(new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence("y1+y2")));

        AbstractBoundary boundary = new Rectangular2DBoundary(Number.zero(), Number.one(), Number.zero(), Number.one());
        DirichletCondition zero = new DirichletCondition(new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence("0")));
        // The same zero condition object is passed for all four sides.
        boundary.setBoundaryCondition(new Rectangle2DBoundaryConditionContainer(zero, zero, zero, zero));
        ((DefaultPoissonProblem) problem).setBoundary(boundary);
        Uniform2DGrid grid = new Uniform2DGrid();
        grid.setBoundary(boundary);
        // On a side of length 1, a step of 0.25 gives four intervals.
        grid.setStep(Number.createScalar(0.25));
        solver.setGrid(grid);

        solver.setProblem(problem);

        solver.solve();
        // getSolution() is read only after solve() has run.
        System.out.println("u = " + solver.getSolution().getSolution());
    }
}
