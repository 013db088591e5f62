package mipt.math.arg.func.formula.simplification;

/**
 * Интерфейс, с помощью которого оповещаются заинтересованные лица
 * об изменении формулы при ее анализе и упрощении.
 */
public interface SimplificationListener {
  
  /**
   * Called each time a step rewrites part of the formula.
   */
  void formulaChanged();
  
  boolean isFormulaChanged();
  
}
