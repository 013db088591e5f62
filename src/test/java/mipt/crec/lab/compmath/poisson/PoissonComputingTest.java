package mipt.crec.lab.compmath.poisson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mipt.crec.lab.Module;
import mipt.crec.lab.ModuleBuilder;
import mipt.crec.lab.compmath.CompMathInit;
import mipt.crec.lab.compmath.ComputingThreads;
import mipt.data.Data;
import mipt.data.DataList;
import mipt.data.MutableData;
import mipt.math.array.Vector;

public class PoissonComputingTest {

  private PrintStream out;

  /** The solver prints its whole system: keep the test output short. */
  @Before
  public void quiet() {
    // Kept to be restored after each test.
    out = System.out;
    System.setOut(new PrintStream(OutputStream.nullOutputStream()));
  }

  @After
  public void loud() {
    System.setOut(out);
  }

  /** The lab's modules as its initializer joins them, on the default variant. */
  static PoissonControllerContainerModule build() {
    CompMathInit.resources();
    PoissonInitializer init = new PoissonInitializer();
    ModuleBuilder builder = init.createTopBuilder();
    Module top = builder.buildModule();
    init.initTopModule(top);
    builder.completeModule(top);
    top.getView().getComponent(); // the views as the window shows them
    return (PoissonControllerContainerModule) top;
  }

  /** Starts the computing and waits for its whole end (the result stored and told). */
  static Data solve(PoissonControllerContainerModule m) throws InterruptedException {
    // Threads alive before the start are excluded, so the wait covers only those the computing
    // starts.
    Set<Thread> before = ComputingThreads.alive();
    m.start(true);
    ComputingThreads.waitForTheEnd(before);
    return m.getData().getData("result");
  }

  static Data problem(PoissonControllerContainerModule m) {
    return m.getData().getData("problem");
  }

  static Data linSolver(PoissonControllerContainerModule m, String title) {
    // Marks only the entry with the title selected and clears the others; null if no title
    // matches.
    DataList list = (DataList) problem(m).getData("method").getDataSet("linAESolver");
    Data chosen = null;
    for (int i = 0; i < list.size(); i++) {
      Data d = list.getData(i);
      ((MutableData) d).setBoolean(d.getString("title").equals(title), "selected");
      if (d.getString("title").equals(title)) chosen = d;
    }
    return chosen;
  }

  static void select(Data d, String listName, String title) {
    DataList list = (DataList) d.getDataSet(listName);
    for (int i = 0; i < list.size(); i++)
      ((MutableData) list.getData(i)).setBoolean(list.getData(i).getString("title").equals(title), "selected");
  }

  /** Sets the field at the path a.b.c of the data. */
  static void set(Data d, String path, String value) {
    // The path needs at least one dot; the last name is the field, the others are nested data.
    int i = path.lastIndexOf('.');
    for (String name : path.substring(0, i).split("\\.")) d = d.getData(name);
    ((MutableData) d).set(value, path.substring(i + 1));
  }

  static Vector solution(PoissonControllerContainerModule m) {
    return m.getSolver().getSolution().getSolution();
  }

  /**
   * u = x(1-x)y(1-y) solves u_xx + u_yy = -2x(1-x) - 2y(1-y) with zero sides; the five-point scheme
   * is exact for it, so Seidel's iterations (to 1e-6) come to 1/16 at the center of the 11x11 grid.
   */
  @Test
  public void defaultVariant() throws InterruptedException {
    PoissonControllerContainerModule m = build();
    Data result = solve(m);
    Double[] minMax = (Double[]) result.get("solution");
    // The minimum is 0, taken on the zero sides.
    assertEquals(0, minMax[0], 0);
    // Center value 0.5 * 0.5 * 0.5 * 0.5 = 0.0625.
    assertEquals(0.0625, minMax[1], 5e-5);
    int iterations = result.getData("inexactitude").getInt("iterationCount");
    assertTrue(iterations > 10 && iterations < 1000);
    assertTrue(result.getData("inexactitude").getDouble("deviationValue") < 1e-6);
  }

  /** Gauss's method gives the nodal values exactly: u(0.3, 0.2) = 0.21 * 0.16. */
  @Test
  public void directMethod() throws InterruptedException {
    PoissonControllerContainerModule m = build();
    linSolver(m, "direct");
    Data result = solve(m);
    // -1: a direct method counts no iterations.
    assertEquals(-1, result.getData("inexactitude").getInt("iterationCount"));
    // Node index is j * 11 + i, x fastest: i = 3, j = 2 is (0.3, 0.2), and 0.3 * 0.7 * 0.2 * 0.8 =
    // 0.0336.
    assertEquals(0.0336, solution(m).get(2 * 11 + 3).doubleValue(), 1e-12);
    // Index 60 is (5, 5), the center.
    assertEquals(0.0625, solution(m).get(5 * 11 + 5).doubleValue(), 1e-12);
  }

  /** 21 x 11 and 11 x 21 nodes: the x-neighbours are weighed by 1/hx^2, the y-neighbours by 1/hy^2; u(0.5, 0.5) = 1/16. */
  @Test
  public void unequalSteps() throws InterruptedException {
    PoissonControllerContainerModule m = build();
    linSolver(m, "direct");
    MutableData grid = (MutableData) ((DataList) problem(m).getData("method").getDataSet("grid")).getData(0);
    for (int nx : new int[] {21, 11}) {
      grid.set(Integer.valueOf(nx), "nodesCountX");
      // 32 - nx swaps the counts: 21 x 11, then 11 x 21, 231 nodes each time.
      grid.set(Integer.valueOf(32 - nx), "nodesCountY");
      solve(m);
      // Index 115 is the center both ways: i = 10, j = 5 with 21 per row, and i = 5, j = 10 with
      // 11 per row.
      assertEquals(nx + " x " + (32 - nx), 0.0625, solution(m).get(5 * 21 + 10).doubleValue(), 1e-12); // the center, x fastest
    }
  }

  /** Over-relaxation (1.5) needs fewer iterations than Seidel's method; without the iterations' info none are counted. */
  @Test
  public void iterativeOptions() throws InterruptedException {
    PoissonControllerContainerModule m = build();
    int seidel = solve(m).getData("inexactitude").getInt("iterationCount");
    Data iterative = linSolver(m, "iterative");
    select(iterative, "algorithm", "relaxation");
    int relaxation = solve(m).getData("inexactitude").getInt("iterationCount");
    // Over-relaxation must need fewer than half of Seidel's iterations.
    assertTrue(relaxation + " < " + seidel, relaxation < seidel / 2);
    ((MutableData) iterative).setBoolean(false, "createInexactSolution");
    Data result = solve(m);
    assertEquals(-1, result.getData("inexactitude").getInt("iterationCount"));
    // Index 60 is the center of the 11 x 11 grid; without the iterations' info the result is held
    // to 1e-6 only.
    assertEquals(0.0625, solution(m).get(60).doubleValue(), 1e-6);
  }

  /** The sides of the rectangle [0, 2] x [1, 2] with u = x + y on them: the harmonic u is found at every node. */
  @Test
  public void rectangleAndSides() throws InterruptedException {
    PoissonControllerContainerModule m = build();
    linSolver(m, "direct");
    // The boundary problem lies under "problem" inside the lab's own "problem" data.
    Data problem = problem(m).getData("problem");
    set(problem, "rightPart.constructor", "0");
    // Each side's formula is x + y on that side, in the boundary formulas' variables y1 and y2:
    // left x = 0 gives y2, bottom (y = 2) gives y1 + 2.
    String[][] sides = {{"right", "2"}, {"top", "1"}, {"bottom", "2"}, {"leftCondition.constructor", "y2"},
        {"rightCondition.constructor", "2+y2"}, {"topCondition.constructor", "y1+1"}, {"bottomCondition.constructor", "y1+2"}};
    for (String[] side : sides) set(problem, "boundaryConditions." + side[0] + ".constructor", side[1]);
    solve(m);
    // The five-point scheme is exact for a linear u. On the 11 x 11 grid, k = 27 is i = 5, j = 2,
    // so u = 1.0 + 1.2 = 2.2; k = 120 is the corner (2, 2), where u = 4.
    Vector u = solution(m);
    // node (i, j) is x = 0.2 i, y = 1 + 0.1 j
    for (int k : new int[] {0, 10, 27, 60, 120})
      assertEquals("u[" + k + "]", 0.2 * (k % 11) + 1 + 0.1 * (k / 11), u.get(k).doubleValue(), 1e-9);
  }
}
