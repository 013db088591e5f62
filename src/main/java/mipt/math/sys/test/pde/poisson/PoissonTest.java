package mipt.math.sys.test.pde.poisson;

import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;
import mipt.math.function.arg.DependenceMultiFunction;
import mipt.math.sys.Problem;
import mipt.math.sys.pde.poisson.DefaultPoissonProblem;
import mipt.math.sys.pde.poisson.PoissonSolver;

public class PoissonTest {
    public static void main(String[] args) {
        PoissonSolver solver = new PoissonSolver();

        Problem problem = new DefaultPoissonProblem(new DependenceMultiFunction(FormulaDependenceAnalyzer.getDependence("y1+y2")));

        solver.setProblem(problem);

        solver.solve();
    }
}
