/*
 * Computes and caches the first and second derivatives of one formula with respect to one named
 * variable, using a lazily created DependenceDifferentiator. A formula may come in as a
 * DefaultDependence, an Argument, or any other object whose toString text is parsed by
 * FormulaDependenceAnalyzer. A new formula always clears both cached results, and a new variable
 * name clears them only if it differs from the current one. The second derivative is found by
 * differentiating the cached first derivative again. Until both a formula and a variable name are
 * set, every derivative getter yields null.
 */
package mipt.math.arg.func.diff;

import mipt.math.arg.Argument;
import mipt.math.arg.func.DefaultDependence;
import mipt.math.arg.func.formula.FormulaDependenceAnalyzer;

public class SimpleDifferentiatorFacade
{
  protected DefaultDependence dependence = null;

  private DependenceDifferentiator differentiator = null;
  protected DefaultDependence result = null;
  protected DefaultDependence result2 = null;

  protected String variableName = null;

  public SimpleDifferentiatorFacade()
  {
  }

  public SimpleDifferentiatorFacade(String varname, Object formula)
  {
    this();
    setVariableName(varname);
    setFormula(formula);
  }

  public final DependenceDifferentiator getDifferentiator()
  {
    // Created on first use through the overridable initDifferentiator, so subclasses can supply
    // their own differentiator.
    if (differentiator == null) differentiator = initDifferentiator();
    return differentiator;
  }

  protected DependenceDifferentiator initDifferentiator()
  {
    return new DependenceDifferentiator();
  }

  /**
   * Cached results are kept here; they are only cleared by setFormula or a changed variable name.
   */
  public void setDifferentiator(DependenceDifferentiator differentiator)
  {
    this.differentiator = differentiator;
  }

  public void setVariableName(String varname)
  {
    if (variableName == null) {
      variableName = varname;
    } else {
      // Calling this with the same name keeps the cached derivatives. Calling it with null after a
      // name was set counts as a change, since equals(null) is false.
      if (!variableName.equals(varname)) discardResult();
      variableName = varname;
    }
  }

  public final String getVariableName()
  {
    return variableName;
  }

  public void setFormula(Object formula)
  {
    discardResult();
    if (formula instanceof DefaultDependence) {
      dependence = (DefaultDependence)formula;
    } else if (formula instanceof Argument) {
      dependence = new DefaultDependence((Argument)formula);
    } else {
      FormulaDependenceAnalyzer fdAnalyser = new FormulaDependenceAnalyzer();
      fdAnalyser.setFormula(formula.toString());
      dependence = (DefaultDependence)(fdAnalyser.getDependence());
    }
  }

  public final DefaultDependence getFormula()
  {
    return dependence;
  }

  protected void discardResult()
  {
    result = null;
    result2 = null;
  }

  // ================================================
  /* Interface part */
  // ================================================
  public String getDerivativeAsString()
  {
    return getDerivative().toString();
  }

  public String getSecondDerivativeAsString()
  {
    return getSecondDerivative().toString();
  }

  public Argument getDerivativeAsTreeRoot()
  {
    return getDerivative().getArgument();
  }

  public Argument getSecondDerivativeAsTreeRoot()
  {
    return getSecondDerivative().getArgument();
  }

  public DefaultDependence getDerivativeAsDependence()
  {
    return getDerivative();
  }

  public DefaultDependence getSecondDerivativeAsDependencet()
  {
    return getSecondDerivative();
  }

  protected DefaultDependence getDerivative()
  {
    if (result == null) {
      // Nothing is cached on this early return, so the next call tries again once both values are
      // set.
      if (variableName == null || dependence == null) return null;
      getDifferentiator().setVarName(variableName);
      getDifferentiator().setDependence(dependence);
      result = getDifferentiator().getDerivativeDependence();
    }
    return result;
  }

  protected DefaultDependence getSecondDerivative()
  {
    if (result2 == null) {
      getDerivative();
      if (result == null) return null;
      // The shared differentiator now holds the first derivative instead of the original formula.
      // It keeps the variable name that getDerivative gave it.
      getDifferentiator().setDependence(result);
      result2 = getDifferentiator().getDerivativeDependence();
    }
    return result2;
  }

  public void setCreatePowFunction(boolean flg)
  {
    // Cached derivatives are not cleared, so a changed flag affects only results computed
    // afterwards.
    getDifferentiator().setCreatePowFunction(flg);
  }
}
