package mipt.math.sys.pde.scheme;

import mipt.math.Number;
import mipt.math.array.Array;
import mipt.math.array.Matrix;
import mipt.math.array.Vector;
import mipt.math.sys.num.Method;
import mipt.math.sys.pde.grid.Grid;

/**
 * Base of difference schemes: a pattern on a grid with the scheme coefficients (initScheme()).
 */
public abstract class AbstractScheme<P extends Pattern> implements Scheme<P> {

  protected P pattern = null;

  /**
   * The scheme coefficients (see getScheme()); null means they are to be (re)initialized.
   */
  protected Array scheme = null;

  private Grid<Vector, Matrix> grid = null;

  private int dimension = -1;

  public AbstractScheme() {
  }

  public AbstractScheme(Grid grid) {
    setGrid(grid);
  }

  public AbstractScheme(int gridDimension) {
    setDimension(gridDimension);
  }

  public AbstractScheme(P pattern) {
    setPattern(pattern);
  }

  public AbstractScheme(P pattern, Grid grid) {
    this(pattern);
    setGrid(grid);
  }

  public AbstractScheme(P pattern, int gridDimension) {
    this(pattern);
    setDimension(gridDimension);
  }

  /**
   * Initializes the scheme coefficients for the current grid.
   */
  protected abstract Array initScheme();

  /**
   * Returns the scheme coefficient for the node shifted by coordinates from the central one.
   */
  protected abstract Number getMultiplier(int... coordinates);

  public Array getScheme() {
    if (scheme == null) scheme = initScheme();
    return scheme;
  }

  public Grid<Vector, Matrix> getGrid() {
    return grid;
  }

  /**
   * Sets the grid and resets the scheme coefficients that depend on its steps.
   */
  public void setGrid(Grid grid) {
    this.grid = grid;
    scheme = null;
  }

  public P getPattern() {
    return pattern;
  }

  public void setPattern(P pattern) {
    this.pattern = pattern;
  }

  /**
   * Returns the dimension set or else the grid's one.
   */
  public int getDimension() {
    return dimension > 0 ? dimension : getGrid().getDimension();
  }

  public void setDimension(int dimension) {
    this.dimension = dimension;
  }

  /**
   * Sets the pattern if method is a Pattern.
   */
  @SuppressWarnings("unchecked")
  public void setMethod(Method method) {
    if (method instanceof Pattern) setPattern((P) method);
  }

  /**
   * The zero constant of schemes: the same instance as the zero elements of patterns and scheme arrays.
   */
  public static Number getZero() {
    return Number.zero();
  }
}
