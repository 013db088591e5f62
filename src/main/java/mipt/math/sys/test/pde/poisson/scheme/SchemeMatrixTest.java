/*
 * Builds a five-point cross scheme for a Poisson problem on a rectangle and prints two linear
 * systems assembled from it. The first is the full SchemeMatrix and SchemeVector. The second is
 * the PoissonSchemeMatrix and PoissonSchemeVector pair that the printed label calls the cut system
 * without boundary conditions. The grid, boundary, conditions and problem are all attached to the
 * scheme before any matrix or vector is built from it. The same boundary object is shared by the
 * grid and the problem.
 */
package mipt.math.sys.test.pde.poisson.scheme;

import mipt.math.Number;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.array.Vector;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.sys.pde.AbstractBoundary;
import mipt.math.sys.pde.AbstractBoundaryConditionContainer;
import mipt.math.sys.pde.DirichletCondition;
import mipt.math.sys.pde.Rectangular2DBoundary;
import mipt.math.sys.pde.grid.Uniform2DGrid;
import mipt.math.sys.pde.poisson.DefaultPoissonProblem;
import mipt.math.sys.pde.poisson.Rectangle2DBoundaryConditionContainer;
import mipt.math.sys.pde.poisson.scheme.FivePointCrossScheme;
import mipt.math.sys.pde.poisson.scheme.PoissonSchemeMatrix;
import mipt.math.sys.pde.poisson.scheme.PoissonSchemeVector;
import mipt.math.sys.pde.scheme.FivePointCrossPattern;
import mipt.math.sys.pde.scheme.SchemeMatrix;
import mipt.math.sys.pde.scheme.SchemeVector;

public class SchemeMatrixTest {
    public static void main(String[] args) {
        FivePointCrossScheme scheme = new FivePointCrossScheme(new FivePointCrossPattern());

        Uniform2DGrid grid = new Uniform2DGrid();

        //проблема устанавливает правую часть
        DefaultPoissonProblem problem = new DefaultPoissonProblem(new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence("y1+y2")));

        // The boundary is built from the values 0, 1, 0, 1 and is later given the side conditions
        // through setBoundaryCondition.
        AbstractBoundary boundary = new Rectangular2DBoundary(Number.zero(), Number.one(), Number.zero(), Number.one());
        grid.setBoundary(boundary);
        // On a side of length 1, a step of 0.2 gives five intervals.
        grid.setStep(Number.createScalar(0.2));

        scheme.setGrid(grid);

        // Each side gets a different constant Dirichlet value, 0.1 to 0.4, so each side's share
        // can be told apart in the printed vectors.
        AbstractBoundaryConditionContainer<Rectangular2DBoundary> boundaryConditions =
                new Rectangle2DBoundaryConditionContainer(
                        new DirichletCondition(
                                new DependenceMultiFunction(
                                        FormulaDependenceAnalyzer.getDependence("0.1"))
                        ),
                        new DirichletCondition(
                                new DependenceMultiFunction(
                                        FormulaDependenceAnalyzer.getDependence("0.2"))
                        ),
                        new DirichletCondition(
                                new DependenceMultiFunction(
                                        FormulaDependenceAnalyzer.getDependence("0.3"))
                        ),
                        new DirichletCondition(
                                new DependenceMultiFunction(
                                        FormulaDependenceAnalyzer.getDependence("0.4"))
                        )
                );

        boundary.setBoundaryCondition(boundaryConditions);

        problem.setBoundary(boundary);

        scheme.setProblem(problem);



        // This is built only after setGrid and setProblem, so the scheme already holds everything
        // it needs to assemble the matrix.
        SchemeMatrix matrix = new SchemeMatrix(scheme);
        System.out.println("Full system:" + "\n" + "A = " + "\n" + matrix.toString());

        // SchemeVector is assigned to a Vector, so it is a Vector subtype and prints through
        // toString.
        Vector vector = new SchemeVector(scheme);
        System.out.println("b = " + "\n" + vector.toString());

        // The matrix variable is reused, so the full-system matrix is no longer referenced after
        // it has been printed.
        matrix = new PoissonSchemeMatrix(scheme);
        System.out.println("Cutted system (with out boundary conditions):" + "\n" + "A = " + "\n" + matrix.toString());

        vector = new PoissonSchemeVector(scheme);
        System.out.println("b = " + "\n" + vector.toString());
    }
}
