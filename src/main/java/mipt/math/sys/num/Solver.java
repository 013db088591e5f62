/*
 * Algorithm that takes a Problem and a chosen Algorithm, runs solve, and exposes the Solution. A
 * flag tells whether an inexact solution should be created.
 */
package mipt.math.sys.num;

import mipt.math.sys.Problem;

public interface Solver extends Algorithm {
    public Problem getProblem();

    public Solution getSolution();

    public void setCreateInexactSolution(boolean value);

    public boolean shouldCreateInexactSolution();

    public void setAlgorithm(Algorithm algorithm);

    public void setProblem(Problem problem);

    public void solve() throws SolveException;
}
