/*
 * Holds an ordered list of formulas and a list of variable names kept by a
 * MultiDifferentiatorFacade, and builds the matrix of partial derivatives lazily. A successful add
 * or remove of either a formula or a variable clears the matrix. getJacobiMatrix then rebuilds it
 * by pointing the shared multi-differentiator at each formula in turn.
 */
package mipt.math.arg.func.diff;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mipt.math.arg.func.DefaultDependence;

// =========================================================================
/** Differentiate system of formulas into their Jacobi matrix */
// =========================================================================
public class SystemDifferentiatorFacade
{
  protected List formulas = null;
  protected DefaultDependence[][] jacobi = null;
  protected MultiDifferentiatorFacade multiDifferentiator = null;

  public SystemDifferentiatorFacade()
  {
    formulas = new ArrayList();
    multiDifferentiator = new MultiDifferentiatorFacade();
  }

  public boolean addVariable(String varname)
  {
    boolean res = multiDifferentiator.addVariable(varname);
    if (res) discardResult();
    return res;
  }

  public boolean removeVariable(String varname)
  {
    boolean res = multiDifferentiator.removeVariable(varname);
    if (res) discardResult();
    return res;
  }

  public final List getVariableList()
  {
    return multiDifferentiator.getVariableList();
  }

  public boolean addFormula(Object formula)
  {
    // Because res starts true, every formula is appended and the matrix cleared, even a duplicate.
    boolean res = true;
    if (res) {
      formulas.add(formula);
      discardResult();
    }
    return res;
  }

  public boolean removeFormula(Object formula)
  {
    // List.remove drops only the first element equal to the argument.
    boolean res = formulas.remove(formula);
    if (res) discardResult();
    return res;
  }

  public final List getListOfFormula()
  {
    return formulas;
  }

  protected void discardResult()
  {
    jacobi = null;
  }

  protected void getDerivative()
  {
    if (jacobi == null) {
      // one row per formula, one column per variable
      List vl = multiDifferentiator.getVariableList();
      // Rows follow formula order and columns follow variable order; three formulas in x and y
      // give a 3x2 array, and no formulas give zero rows.
      jacobi = new DefaultDependence[formulas.size()][vl.size()];
      Iterator it = formulas.iterator();
      Iterator vit;
      int y = 0;
      while (it.hasNext()) {
        Object formula = it.next();
        // The shared multi-differentiator is repointed at this formula before its row is filled.
        multiDifferentiator.setFormula(formula);
        vit = vl.iterator();
        int x = 0;
        while (vit.hasNext()) {
          String varname = (String)(vit.next());
          jacobi[y][x] = multiDifferentiator.getDerivative(varname);
          x++;
        }
        y++;
      }
    }
  }

  // ================================================
  /* Interface part */
  // ================================================
  public DefaultDependence[][] getJacobiMatrix()
  {
    getDerivative();
    return jacobi;
  }
}
